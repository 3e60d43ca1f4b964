/*
 * Runs a self-update check on the main thread against the foreground activity and decides from its
 * callbacks whether the init chain continues. A static skipIntercept flag, shared by all
 * instances, lets the step pass straight through; it becomes true once the update flow reports
 * onDone, so later passes through the chain skip the check. The chain continues on onDone or when
 * onToggle reports no new version, while onError hands the failure to the APICallback instead.
 * Each of those three outcomes logs a scene-load event with the time elapsed since the check was
 * scheduled.
 */
package com.hihonor.gamecenter.lcore.intercept;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.interceptor.base.Interceptor;
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter;
import com.hihonor.gamecenter.lcore.lib.callback.SwitchCallback;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;
import com.hihonor.gamecenter.lcore.plugin.AppInfoRequester;

import kotlin.jvm.internal.Intrinsics;

/**
 * 检查更新逻辑
 */
public final class CpUpdateIntercept implements Interceptor {
    /**
     * APICallback
     */
    private final APICallback callback;

    public CpUpdateIntercept(APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    /**
     * true -> 跳过逻辑
     */
    private static boolean skipIntercept = false;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * 设置是否跳过该逻辑，跳过后继续执行后续流程
         */
        public final void setSkipIntercept(boolean skip) {
            // Writes the class-level field, affecting all CpUpdateIntercept instances, not only
            // one.
            skipIntercept = skip;
        }
    }

    @Override
    public void intercept(Interceptor.Next next) {
        GCLog.Companion.i("sdkInit", "CPUpdateIntercept intercept");
        if (skipIntercept) {
            if (next != null) {
                next.proceed();
            }
            return;
        }
        // Taken before posting to the main thread, so reported durations include the wait to get
        // onto it.
        final long startTime = System.currentTimeMillis();
        // Passes this so the static checkUpdate can reach the instance's callback.
        MultipleExecutor.runOnMainThread(() -> checkUpdate(next, startTime, this));
    }

    private static void checkUpdate(final Interceptor.Next next, final long startTime, final CpUpdateIntercept intercept) {
        Intrinsics.checkNotNullParameter(intercept, "");
        Activity foregroundActivity = AppTraces.INSTANCE.getForegroundActivity();
        // Throws if no activity is in the foreground, so this step needs a visible activity when
        // it runs on the main thread.
        Intrinsics.checkNotNull(foregroundActivity);
        AppInfoRequester.INSTANCE.autoUpdateSelfCheck(
                foregroundActivity,
                new SwitchCallback() {
                    @Override
                    public void onDone() {
                        GCLog.Companion.i("sdkInit", "CPUpdateIntercept onCancel");
                        // Set before proceeding, so any later pass through this interceptor goes
                        // straight to next.
                        CpUpdateIntercept.Companion.setSkipIntercept(true);
                        if (next != null) {
                            next.proceed();
                        }
                        EventReporter.INSTANCE.reportSceneLoad(
                                "1",
                                "3",
                                System.currentTimeMillis() - startTime
                        );
                    }

                    @Override
                    public void onError(int code, String message) {
                        Intrinsics.checkNotNullParameter(message, "message");
                        GCLog.Companion.i("sdkInit", "LoginIntercept is onFail->code:" + code + ",message:" + message);
                        // The failure is reported and next is never called, which ends the chain
                        // at this step.
                        intercept.callback.onFailure(code, message);
                        EventReporter.INSTANCE.reportSceneLoad(
                                "1",
                                "3",
                                System.currentTimeMillis() - startTime
                        );
                    }

                    @Override
                    public void onToggle(boolean isNewVersion) {
                        GCLog.Companion.i("sdkInit", "CPUpdateIntercept onSuccess isNewVersion->" + isNewVersion);
                        // With isNewVersion true this callback neither proceeds nor reports,
                        // leaving the outcome to onDone or onError.
                        if (!isNewVersion) {
                            if (next != null) {
                                next.proceed();
                            }
                            EventReporter.INSTANCE.reportSceneLoad(
                                    "1",
                                    "3",
                                    System.currentTimeMillis() - startTime
                            );
                        }
                    }
                }
        );
    }
}
