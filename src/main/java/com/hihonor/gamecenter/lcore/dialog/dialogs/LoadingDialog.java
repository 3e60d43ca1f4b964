/*
 * Cancelable loading spinner on a transparent window that closes itself after a delay. show()
 * stores a timeout task and posts it on MultipleExecutor. dismiss() removes any stored task and
 * clears the field before closing. The task closes the dialog only while the field is still set
 * and the dialog is showing.
 */
package com.hihonor.gamecenter.lcore.dialog.dialogs;

import com.hihonor.gamecenter.lcore.lib.dialog.BaseDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;

public final class LoadingDialog extends BaseDialog {
    private ProgressBar progressBar;
    private Runnable timeoutTask;

    public LoadingDialog(Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(AppTraces.INSTANCE.getResources().getDrawable(R.color.transparent));
        }
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.gcjoint_sdk_dialog_loading_progress, null);
        setContentView(viewInflate);
        // Cancelable, unlike builder dialogs. Android's Dialog.cancel() ends in dismiss(), so a
        // back-press cancel also removes the pending timeout.
        setCancelable(true);
        this.progressBar = (ProgressBar) viewInflate.findViewById(R.id.loading_view);
    }

    /**
     * Does nothing if it runs after dismiss() cleared timeoutTask or after the dialog closed
     * another way.
     */
    private static final void onTimeout(LoadingDialog loadingDialog) {
        if (loadingDialog.timeoutTask == null || !loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.dismiss();
    }

    /**
     * Changing the field does not touch a task already posted; dismiss() removes only the task
     * stored at that moment.
     */
    public final void setTimeoutTask(Runnable runnable) {
        this.timeoutTask = runnable;
    }

    @Override
    public void dismiss() {
        // The task is removed and the field cleared before super.dismiss(), so a timeout that
        // fires later finds null and stops.
        Runnable runnable = this.timeoutTask;
        if (runnable != null) {
            MultipleExecutor.INSTANCE.removeCallbacks(runnable);
            setTimeoutTask(null);
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // dismiss automatically if still showing after 20 seconds
        if (this.timeoutTask != null) {
            MultipleExecutor.INSTANCE.removeCallbacks(this.timeoutTask);
        }
        this.timeoutTask = () -> onTimeout(this);
        MultipleExecutor multipleExecutor = MultipleExecutor.INSTANCE;
        Runnable runnable = this.timeoutTask;
        multipleExecutor.postDelayed(runnable, 20000L);
    }
}
