package com.ixlefen.game.base.api.report;

import org.json.JSONObject;

/** Init, login and charge milestones, sent to the report host (YWReportAction.LIFE). */
public class YWReportLife {
    private static final YWReportLife instance = new YWReportLife();

    private YWReportLife() {
    }

    public static YWReportLife getInstance() {
        return instance;
    }

    public void init() {
    }

    public void report(JSONObject params) {
        YWReportAction.getInstance().send(YWReportAction.LIFE, params);
    }
}
