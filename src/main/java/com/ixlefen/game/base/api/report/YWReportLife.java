package com.ixlefen.game.base.api.report;

import com.ixlefen.game.tools.LogUtil;

import org.json.JSONObject;

/** Init, login and charge milestones; the life-cycle log service is not reached, so they are logged. */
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
        LogUtil.i("YWReportLife", String.valueOf(params));
    }
}
