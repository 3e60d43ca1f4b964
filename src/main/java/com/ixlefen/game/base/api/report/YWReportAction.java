/*
 * Flow and game-event logs of the union SDK. Each record goes to the report host as the heartbeat
 * goes (JSON with channel_header, the app headers), on the paths named here; Galileo logs go to the
 * tracer where one is loaded. Used by YWReportLife, the control classes and YWChannelProvider.
 */
package com.ixlefen.game.base.api.report;

import com.ixlefen.game.base.api.galileo.YWGalileoTracer;
import com.ixlefen.game.base.api.net.HttpBaseApi;
import com.ixlefen.game.base.api.net.ReportNetwork;
import com.ixlefen.game.base.api.user.GameData;
import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.excutor.ThreadPool;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YWReportAction {
    private static final String HEART_BEAT = "/sdk/v1/heartbeat";
    private static final String LOG = "/sdk/v1/log";
    private static final String GAME_REPORT = "/sdk/v1/game/report";
    private static final String ACTION_REPORT = "/sdk/v1/action/report";
    static final String LIFE = "/sdk/v1/life";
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
        try {
            send(LOG, new JSONObject().put("event", event).put("stage", stage).put("message", msg)
                    .put("code", code).put("params", params));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Sends a record to the report host, with the heartbeat's headers and body form. */
    void send(String path, JSONObject record) {
        Map<String, String> head = new TreeMap<>();
        head.put("app-sdk-version", "v1.0.0");
        head.put("app-id", GameData.get().getAppId());
        try {
            record.put("channel_header", HttpBaseApi.getCommonHead());
            ReportNetwork task = new ReportNetwork(reportHost + path,
                    ReportTransform.getInstance().transParam(record.toString()), null);
            task.setExtraHeader(head);
            ThreadPool.getInstance(0).execute(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportChannelErrLog(String event, String stage, String msg, int code, int channelCode, JSONObject params) {
        reportLog(event, stage, msg + " channel code:" + channelCode, code, params);
    }

    public void reyunError(JSONObject params) {
        reportLog("reyun_error", "init", "ad init error", -1, params);
    }

    public void gameReport(JSONObject params) {
        send(GAME_REPORT, params);
    }

    public void actionReport(JSONObject params) {
        send(ACTION_REPORT, params);
    }
}
