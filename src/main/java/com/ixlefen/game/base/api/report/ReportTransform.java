/*
 * Turns a heartbeat body into what the report host reads; it reads plain JSON. HttpRequest and
 * YWReportAction call it.
 */
package com.ixlefen.game.base.api.report;

public class ReportTransform {
    private static final ReportTransform instance = new ReportTransform();

    private ReportTransform() {
    }

    public static ReportTransform getInstance() {
        return instance;
    }

    public String transParam(String params) {
        return params;
    }
}
