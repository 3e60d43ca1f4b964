/*
 * Shows short toasts from the application context, taking either text or a string resource id. It
 * posts the toast through MultipleExecutor.runOnMainThread, so callers on any thread can use it.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import kotlin.jvm.internal.Intrinsics;

import android.widget.Toast;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

/**
 * Utility for showing short toast messages; the toast is always shown on the main thread.
 */
public final class ToastUtil {

    public static final ToastUtil INSTANCE = new ToastUtil();

    private ToastUtil() {
    }

    private static void makeToast(String text) {
        Toast.makeText(AppTraces.INSTANCE.getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    public final void showToastById(int id) {
        String string = AppTraces.INSTANCE.getApplication().getString(id);
        if (string != null) {
            INSTANCE.postToast(string);
        }
    }

    public final void postToast(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // The lambda captures text, and makeToast fetches the application only when the posted
        // task runs.
        MultipleExecutor.runOnMainThread(() -> makeToast(text));
    }
}
