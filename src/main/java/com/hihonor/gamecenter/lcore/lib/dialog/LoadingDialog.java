/*
 * Shows a cancelable spinner dialog that closes itself after a timeout. show posts a delayed
 * self-dismiss task and keeps it in dismissTask. dismiss then removes that pending task and clears
 * the field, whether code, the timer or a user cancel triggers it, so a finished dialog leaves no
 * timer behind.
 */
package com.hihonor.gamecenter.lcore.lib.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;

import java.util.Objects;

public final class LoadingDialog extends BaseDialog {

    private Runnable dismissTask;

    private ProgressBar loadingView;

    public LoadingDialog(Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(AppTraces.INSTANCE.getResources().getDrawable(R.color.transparent));
        }
        View view = LayoutInflater.from(context).inflate(R.layout.gcjoint_sdk_dialog_loading_progress, null);
        setContentView(view);
        setCancelable(true);
        this.loadingView = (ProgressBar) view.findViewById(R.id.loading_view);
    }

    private static final void dismissIfShowing(LoadingDialog loadingDialog) {
        // A null dismissTask means dismiss has already run and cleared it, so a stale task does
        // nothing; a dialog that is not showing is also left alone.
        if (loadingDialog.dismissTask == null || !loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.dismiss();
    }

    public final void setDismissTask(Runnable runnable) {
        this.dismissTask = runnable;
    }

    @Override
    public void dismiss() {
        Runnable runnable = this.dismissTask;
        if (runnable != null) {
            // Removes the pending timeout so it cannot later close a dialog that is shown again
            // after this dismiss.
            MultipleExecutor.Companion.removeCallbacks(runnable);
            setDismissTask(null);
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Dismiss automatically if still showing after 20 seconds.
        if (this.dismissTask != null) {
            MultipleExecutor.Companion.removeCallbacks(this.dismissTask);
        }
        this.dismissTask = () -> dismissIfShowing(this);
        MultipleExecutor companion = MultipleExecutor.Companion;
        Runnable runnable = this.dismissTask;
        Objects.requireNonNull(runnable);
        // Calling show twice without a dismiss removes the earlier timer before replacing
        // dismissTask, so only the newest timer stays pending.
        companion.postDelayed(runnable, 20000L);
    }
}
