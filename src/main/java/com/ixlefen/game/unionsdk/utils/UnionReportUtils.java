/*
 * Builds JSON events for three stages (init, login, charge) and sends them to YWReportLife, and
 * passes caller-built game events to YWReportAction. Each stage method fills a fixed set of fields
 * from the node, code and isCo arguments plus the current user's ids. It skips failure nodes when
 * the configured game id equals one fixed value. Exceptions are printed and swallowed, so callers
 * get no sign of a failed report. The object is a lazily created singleton that keeps no
 * per-instance state.
 */
package com.ixlefen.game.unionsdk.utils;

import android.app.Activity;

import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.base.api.report.YWReportLife;
import com.ixlefen.game.base.api.user.YWUserInfo;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.DateUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *Description 联运上报
 */
public class UnionReportUtils {


    private static UnionReportUtils instance;

    public static UnionReportUtils getInstance() {
        if (instance == null) {
            instance = new UnionReportUtils();
        }
        return instance;
    }



    public static final int REPORT_ERROR = 404;   //上报失败
    public static final int REPORT_SUCCESS = 0;   //上报成功

    /**
     * Charge-stage nodes; the two x500 values are the failure nodes that ChargeStartReport skips
     * for the fixed game id.
     */
    public static final int NODE_CHARGE_OPEN=80000; //充值界面打开:打开充值界面
    public static final int NODE_CHARGE_FAIL=80500; //充值界面打开:打开失败
    public static final int NODE_PAY_OPEN=81000;    //充值支付打开:调用充值支付
    public static final int NODE_PAY_FAIL=81500;    //充值支付打开：充值支付失败


    /**
     * 充值发起上报
     *
     * @param node
     * @param code
     * @param isCo
     */
    public void ChargeStartReport(int node, int code, boolean isCo) {
        // Failure nodes are skipped for this one game id; for example, node 81500 with that id
        // returns without reporting, while 81000 with it is still sent.
        if ((node==NODE_CHARGE_FAIL || node==NODE_PAY_FAIL) && "10000002".equals(ConfigManager.getInstance().getYWGameId())){
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            // The three stage methods build the same fourteen keys. They differ only in stage,
            // event_id, message, and whether the role fields carry the user's role or empty
            // strings.
            obj.put("header_type", 2);
            obj.put("code", code);
            // isCo is sent as an integer flag: true becomes 1, false 0.
            obj.put("is_core", isCo ? 1 : 0);
            obj.put("node_id", node);
            obj.put("stage", "charge");
            obj.put("event_id", "charge");
            obj.put("message", "充值");
            // Any exception while reading user info or sending the report is caught below, and the
            // event is dropped.
            obj.put("open_id", YWUserInfo.getUserInfo().getOpenId());
            obj.put("channel_user_id", YWUserInfo.getUserInfo().getChannelUserId());
            obj.put("role_id", YWUserInfo.getUserInfo().getRoleId());
            obj.put("role_name", YWUserInfo.getUserInfo().getRoleName());
            // The three device flags are sent as fixed zeros, not read from the device.
            obj.put("new_device", 0);
            obj.put("is_visitor", 0);
            obj.put("is_emulator", 0);
            YWReportLife.getInstance().report(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int NODE_INIT_START=20000; //初始化发起
    public static final int NODE_INIT_SUCCESS=21000; //初始化成功

    public static final int NODE_INIT_FAIL=20500;  //初始化失败

    /**
     * 初始化上报
     *
     * @param node
     * @param code
     * @param isCo
     */
    public void InitStartReport(int node,int code, boolean isCo) {
        // Only NODE_INIT_FAIL is skipped for that game id; the start and success nodes are still
        // sent.
        if (node==NODE_INIT_FAIL && "10000002".equals(ConfigManager.getInstance().getYWGameId())){
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("header_type", 2);
            obj.put("code", code);
            obj.put("is_core", isCo ? 1 : 0);
            obj.put("node_id", node);
            obj.put("stage", "init");
            obj.put("event_id", "init");
            obj.put("message", "初始化");
            obj.put("open_id", YWUserInfo.getUserInfo().getOpenId());
            obj.put("channel_user_id", YWUserInfo.getUserInfo().getChannelUserId());
            // Init and login send empty role fields rather than leaving the keys out; only charge
            // fills them from the user.
            obj.put("role_id", "");
            obj.put("role_name", "");
            obj.put("new_device", 0);
            obj.put("is_visitor", 0);
            obj.put("is_emulator", 0);
            YWReportLife.getInstance().report(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int NODE_LOGIN_OPEN=30000; //登录界面打开
    public static final int NODE_LOGIN_FAIL=30500; //登录界面fail
    public static final int NODE_LOGIN_SUCCESS=31000; //登录界面成功
    /**
     * 登录上报
     * @param node
     * @param code
     * @param isCo
     */
    public void LoginStartReport(int node,int code, boolean isCo) {
        if (node==NODE_LOGIN_FAIL && "10000002".equals(ConfigManager.getInstance().getYWGameId())){
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("header_type", 2);
            obj.put("code", code);
            obj.put("is_core", isCo ? 1 : 0);
            obj.put("node_id", node);
            obj.put("stage", "login");
            obj.put("event_id", "login");
            obj.put("message", "登录");
            obj.put("open_id", YWUserInfo.getUserInfo().getOpenId());
            obj.put("channel_user_id", YWUserInfo.getUserInfo().getChannelUserId());
            obj.put("role_id","");
            obj.put("role_name", "");
            obj.put("new_device", 0);
            obj.put("is_visitor", 0);
            obj.put("is_emulator",0);
            YWReportLife.getInstance().report(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏基础事件上报 1：游戏活跃上报，2：游戏行为上报，其它类型不上报
     *
     * @param context
     */
    public void GameReportEvent(Activity context, int type, JSONObject obj) {
        // Type 1 adds the user's ids and sends through gameReport. Type 2 adds the game id and a
        // creation timestamp and sends through actionReport. Any other type sends nothing. Keys
        // are written into the caller's obj, so that object is modified and any existing key of
        // the same name is overwritten.
        switch (type) {
            case 1:
                try {
                    obj.put("open_id", YWUserInfo.getUserInfo().getOpenId());
                    obj.put("channel_user_id", YWUserInfo.getUserInfo().getChannelUserId());
                    YWReportAction.getInstance().gameReport(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                try {
                    obj.put("game_id", YWGameTools.getInstance().getGameId());
                    obj.put("created_time", DateUtil.timeStamp());
                    YWReportAction.getInstance().actionReport(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

}
