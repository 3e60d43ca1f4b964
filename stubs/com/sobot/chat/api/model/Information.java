/*
 * Stand-in for the Sobot customer-chat SDK's visitor information (see ZCSobotApi): keeps the app
 * key, the visitor and their details for the chat screen.
 */
package com.sobot.chat.api.model;

import java.io.Serializable;
import java.util.Map;

public class Information implements Serializable {
    private String app_key;
    private String partnerid;
    private String isVip;
    private String vip_level;
    private Map params;

    public void setApp_key(String appKey) {
        app_key = appKey;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setPartnerid(String partnerId) {
        partnerid = partnerId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setVip_level(String vipLevel) {
        vip_level = vipLevel;
    }

    public String getVip_level() {
        return vip_level;
    }

    /**
     * These six setters drop their values, unlike Sobot's Information, which keeps them to shape
     * the chat; only the app key, visitor id, VIP fields and params reach SobotChatActivity.
     */
    public void setShowSatisfaction(boolean show) {
    }

    public void setShowLeftBackPop(boolean show) {
    }

    public void setArtificialIntelligence(boolean on) {
    }

    public void setHideMenuSatisfaction(boolean hide) {
    }

    public void setTranReceptionistFlag(int flag) {
    }

    public void setArtificialIntelligenceNum(int count) {
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public Map getParams() {
        return params;
    }
}
