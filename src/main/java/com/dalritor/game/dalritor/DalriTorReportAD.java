/*
 * The report helper SGGameProxyCommon loads by name: ad-attribution reports (activation,
 * registration, payment) through the SDK's report engine, under the platform configured on the
 * server. Lifecycle, level and logout hooks report nothing.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;
import android.content.Intent;

import com.dalritor.game.SGReportCommon;
import com.dalritor.game.model.SGVar;

public class DalriTorReportAD extends SGReportCommon {

    private DalriTorReportAD() {
    }

    private static final class DalriTorReportADHolder {
        private final static DalriTorReportAD INSTANCE = new DalriTorReportAD();
    }

    public static DalriTorReportAD getInstance() {
        return DalriTorReportADHolder.INSTANCE;
    }

    @Override
    protected void extendMethodInit(Activity activity) {
        setReadAMData(true);
    }

    @Override
    protected String setChannel() {
        return SGVar.platform;
    }

    @Override
    public void onLevel(Activity activity, String roleId, int account) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
    }
}
