/*
 * Keeps one reusable UnionDialog and shows it for a fixed time, using a main-looper Handler whose
 * delayed message dismisses it. Each show first cancels every pending message, so only the latest
 * timeout applies. When the logging dialog's timeout fires, it also sets a block that stops all
 * later shows. The block lasts until showWelcomeDialog resets state and discards the dialog. A
 * single lazily created instance is reached through Companion.getInstance.
 */
package com.hihonor.gamecenter.lcore.dialog.dialogs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UnionDialogHelper {
    private static final Lazy<UnionDialogHelper> instanceLazy;
    /**
     * Set only when the logging timeout fires and cleared only by reset.
     */
    private boolean blocked;
    private UnionDialog dialog;
    private Context dialogContext;
    private final Handler handler;
    private boolean locked;
    public static final Companion Companion = new Companion(null);
    private final String tag = "UnionDialogHelper";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final UnionDialogHelper getInstance() {
            return UnionDialogHelper.instanceLazy.getValue();
        }
    }

    private UnionDialogHelper() {
        // Bound to the main looper, so dismissal runs on the UI thread whichever thread sent the
        // message.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                GCLog.Companion.i(UnionDialogHelper.this.tag, "msg.what " + msg.what);
                // Once the logging dialog times out, no further dialogs are shown.
                if (msg.what == 200) {
                    UnionDialogHelper.this.blocked = true;
                }
                UnionDialog unionDialog = UnionDialogHelper.this.dialog;
                if (unionDialog == null) {
                    return;
                }
                unionDialog.dismiss();
            }
        };
    }

    public UnionDialogHelper(DefaultConstructorMarker marker) {
        this();
    }

    private final void showDialog(Context context, String message, String info, String userInfo, int delayMillis, int what) {
        if (this.locked || this.blocked) {
            return;
        }
        // Drops any earlier timeout so it cannot close the content shown now; for example, a
        // logging dialog at t=0 followed by a show at t=2s closes at 2s plus the new delay, not at
        // 5s.
        this.handler.removeCallbacksAndMessages(null);
        // Reused only while callers pass the same context; a different context or reset discards it.
        if (this.dialog != null && this.dialogContext != context) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        if (this.dialog == null) {
            this.dialog = new UnionDialog(context);
            this.dialogContext = context;
        }
        UnionDialog unionDialog = this.dialog;
        if (unionDialog != null) {
            unionDialog.updateUserInfo(message, info, userInfo);
            // When already visible, only the text is updated in place.
            if (!unionDialog.isShowing()) {
                unionDialog.show();
            }
        }
        // The delayed message dismisses the dialog again.
        this.handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    private final void reset() {
        this.handler.removeCallbacksAndMessages(null);
        this.blocked = false;
        this.locked = false;
        UnionDialog unionDialog = this.dialog;
        if (unionDialog != null) {
            unionDialog.dismiss();
        }
        this.dialog = null;
        this.dialogContext = null;
    }

    public final void showLoggingDialog(Context context) {
        String loggingText = AppTraces.INSTANCE.getResources().getString(R.string.union_game_logging);
        // Stays up for 5000 ms; message 200 then dismisses it and blocks further dialogs.
        showDialog(context, loggingText, "", null, 5000, 200);
    }

    public final void showWelcomeDialog(Context context, String userInfo, String info) {
        // Dismisses and drops the current dialog and clears blocked, so a welcome is shown even
        // after a logging timeout and always uses a fresh UnionDialog built from this context.
        reset();
        this.handler.removeMessages(5000);
        String template = AppTraces.INSTANCE.getResources().getString(R.string.union_welcome, "");
        Object[] args = Arrays.copyOf(new Object[0], 0);
        String welcomeText = String.format(template, Arrays.copyOf(args, args.length));
        // A null userInfo becomes an empty string; message 100 closes the welcome after 3000 ms
        // without blocking later shows.
        showDialog(context, welcomeText, info, userInfo != null ? userInfo : "", 3000, 100);
    }

    static {
        // SYNCHRONIZED mode makes concurrent first calls to getInstance create exactly one helper.
        instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);
    }
}
