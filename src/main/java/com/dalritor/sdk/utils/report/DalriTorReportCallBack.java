/*
 * Results of the report engine's queries; each caller overrides the ones it waits for.
 * DalriTorBaseReportEngine and DalriTorBaseReportMethod answer through it.
 */
package com.dalritor.sdk.utils.report;

public abstract class DalriTorReportCallBack {
    public void onActComplete(boolean actReport) {
    }

    public void onOffReport() {
    }

    public void onOpenReport() {
    }

    public void onPayComplete(boolean actReport, boolean regReport, boolean payReport, int money) {
    }

    public void onRegComplete(boolean actReport, boolean regReport) {
    }
}
