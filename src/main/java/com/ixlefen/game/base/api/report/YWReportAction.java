package com.ixlefen.game.base.api.report;

import com.ixlefen.game.base.api.galileo.YWGalileoTracer;
import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.LogUtil;

import org.json.JSONObject;

/**
 * Flow and game-event logs of the union SDK. The log service behind them is not reached from
 * this build: each record goes to the log and, where a tracer is loaded, to the tracer. It also
 * names the heartbeat address on the report host.
 */
public class YWReportAction {
    private static final String TAG = "YWReportAction";
    private static final String HEART_BEAT = "/sdk/v1/heartbeat";
    private static final YWReportAction instance = new YWReportAction();
    private String reportHost = "";

    private YWReportAction() {
    }

    public static YWReportAction getInstance() {
        return instance;
    }

    /** Takes the report host from game_config.ini (YW_REPORT_HOST, else YW_API_HOST). */
    public void init() {
        String host = ConfigManager.getInstance().getYWReportHost();
        reportHost = host == null || host.isEmpty() ? ConfigManager.getInstance().getYWApiHost() : host;
    }

    public String getHeartBeat() {
        return reportHost + HEART_BEAT;
    }

    public void reportLogGalileo(JSONObject params, String module, String event) {
        YWGalileoTracer.tracerLog(module, event, params);
    }

    public void reportLoginLog(String event, String msg, int code) {
        reportLog(event, "login", msg, code, null);
    }

    public void reportPayLog(String event, String msg, int code) {
        reportLog(event, "pay", msg, code, null);
    }

    public void reportLog(String event, String stage, String msg, int code, JSONObject params) {
        LogUtil.i(TAG, stage + " " + event + " code:" + code + " msg:" + msg + " " + (params == null ? "" : params));
    }

    public void reportChannelErrLog(String event, String stage, String msg, int code, int channelCode, JSONObject params) {
        reportLog(event, stage, msg + " channel code:" + channelCode, code, params);
    }

    public void reyunError(JSONObject params) {
        reportLog("reyun_error", "init", "ad init error", -1, params);
    }

    public void gameReport(JSONObject params) {
        reportLog("game_report", "game", "", 0, params);
    }

    public void actionReport(JSONObject params) {
        reportLog("action_report", "game", "", 0, params);
    }
}
