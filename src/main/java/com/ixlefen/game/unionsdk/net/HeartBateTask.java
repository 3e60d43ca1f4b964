/*
 * Sends a heartbeat request every 300 seconds while a user has an open id. When the server answers
 * with the code held in MUST_DONE on an official channel, it shows a dialog whose button logs the
 * user out. start creates a one-thread scheduler and registers this Runnable at a fixed rate. stop
 * shuts that scheduler down and drops it, so a later start builds a new one. The dialog is built
 * inside the activity's runOnUiThread.
 */
package com.ixlefen.game.unionsdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.user.YWUserInfo;
import com.ixlefen.game.tools.ChannelSDKUtils;
import com.ixlefen.game.unionsdk.common.YWUnionSDK;
import com.ixlefen.game.unionsdk.ui.dialog.IndulgeDialog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 *     @description : 心跳管理类
 * </pre>
 */
public class HeartBateTask implements Runnable {

    private final Activity mActivity;
    private ScheduledExecutorService mExecutorService;
    /**
     * Set by start; stop clears it only when an executor exists.
     */
    public boolean isRun = false;

    private IndulgeDialog indulgeDialog;

    private final int MUST_DONE = 20020020;

    public HeartBateTask(Activity activity) {
        mActivity = activity;
    }

    private void showTipDialog(String str) {
        // Each call builds a fresh IndulgeDialog and overwrites indulgeDialog, so only the latest
        // reference is kept.
        mActivity.runOnUiThread(() -> {
            indulgeDialog = new IndulgeDialog(mActivity).createDialog();

            indulgeDialog.setContent(str)
                    .setListener(new IndulgeDialog.ClickListener() {
                        @Override
                        public void click() {
                            YWUnionSDK.getInstance().logout(mActivity, null);

                        }
                    }).show();
        });
    }

    @Override
    public void run() {
        // With no open id there is no user to report, so this tick is skipped and the schedule
        // keeps running.
        if (TextUtils.isEmpty(YWUserInfo.getUserInfo().getOpenId())) {
            return;
        }
        HttpRequest.getInstance().heartBeat("", new NetResponseCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailed(int code, String message) {
                // Only this one code triggers a reaction; every other failure and every success is
                // ignored.
                if (code == MUST_DONE) {
                    if (ChannelSDKUtils.isOfficial(mActivity)) {
                        showTipDialog(message);
                    }
                }
            }

        });
    }

    public void start() {
        isRun = true;
        if (mExecutorService == null) {
            mExecutorService = Executors.newScheduledThreadPool(1);
        }
        // The first run comes 300 seconds after start, then one every 300 seconds. Calling start
        // again without stop adds a second schedule on the same executor.
        mExecutorService.scheduleAtFixedRate(this, 300, 300,
                TimeUnit.SECONDS);
    }

    public void stop() {
        if (mExecutorService != null) {
            isRun = false;
            // A shut-down executor cannot take new tasks, so the field is nulled and the next
            // start creates a new one.
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }
}
