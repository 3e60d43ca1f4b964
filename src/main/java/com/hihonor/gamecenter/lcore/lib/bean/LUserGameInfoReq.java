/*
 * Role report request: the role data the game gave, with the terminal info. AccountModule sends it.
 */
package com.hihonor.gamecenter.lcore.lib.bean;

import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam;
import com.hihonor.gamecenter.lcore.lib.bean.base.LBaseReqs;
import com.hihonor.gamecenter.lcore.lib.bean.base.LSenderDataProviders;
import com.google.gson.Gson;

/**
 * Request body built only through Companion.obtainRequestJson, which sets the private fields; Gson
 * serializes them by their field names together with the terminal info set through the inherited
 * setter.
 */
public class LUserGameInfoReq extends LBaseReqs {
    public static final Companion Companion = new Companion();
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Copies the five role fields from the param as given, so a null getter result stays null
         * and Gson leaves that field out by default. It then attaches a freshly generated terminal
         * info and returns the Gson JSON text.
         */
        public String obtainRequestJson(UserGameInfoParam param) {
            LUserGameInfoReq req = new LUserGameInfoReq();
            req.roleId = param.getRoleId();
            req.roleName = param.getRoleName();
            req.roleLevel = param.getRoleLevel();
            req.serverId = param.getServerId();
            req.serverName = param.getServerName();
            req.setTerminalInfo(LSenderDataProviders.INSTANCE.generateTerminalInfo());
            return new Gson().toJson(req);
        }
    }
}
