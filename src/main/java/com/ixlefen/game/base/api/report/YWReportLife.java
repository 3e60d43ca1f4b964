/*
 * Init, login and charge milestones, sent to the report host (YWReportAction.LIFE). YWGameTools
 * starts it; UnionReportUtils reports through it.
 */
package com.ixlefen.game.base.api.report;

import org.json.JSONObject;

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
