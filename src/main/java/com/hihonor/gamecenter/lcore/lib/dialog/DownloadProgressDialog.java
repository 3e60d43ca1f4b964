/*
 * Shows a download or install progress dialog that the user cannot dismiss with the back key.
 * Callers update its text and bar through the chaining setters setMessage and setProgress. The
 * constructor configures one inflated view in two ways: isUpdate shows the title row with the
 * install title, and isWaitDialog hides the cancel button. Tapping cancel only forwards the tap to
 * the listener stored by setClickListener. Closing the dialog is left to that listener, or to
 * dismissDelayed, which later runs an optional cancel listener and then dismisses.
 */
package com.hihonor.gamecenter.lcore.lib.dialog;

import android.content.Context;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.gamecenter.constraintlayout.widget.ConstraintLayout;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;

import java.util.Arrays;

public final class DownloadProgressDialog extends BaseDialog {

    /**
     * Read when cancel is tapped, so a listener set after construction still takes effect; while
     * it is null, tapping cancel does nothing.
     */
    private View.OnClickListener clickListener;

    private ConstraintLayout titleLayout;

    private TextView messageView;

    private TextView progressView;

    private Button cancelButton;

    private ProgressBar progressBar;

    public DownloadProgressDialog(Context context, boolean isWaitDialog, boolean isUpdate) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(AppTraces.INSTANCE.getResources().getDrawable(R.color.transparent));
        }
        View view = LayoutInflater.from(context).inflate(R.layout.gcjoint_sdk_dialog_download_progress, null);
        setContentView(view);
        // The back key and outside touches cannot close the dialog, so it stays open until code
        // calls dismiss.
        setCancelable(false);
        this.titleLayout = (ConstraintLayout) view.findViewById(R.id.layout_title);
        this.messageView = (TextView) view.findViewById(R.id.tv_message);
        this.progressView = (TextView) view.findViewById(R.id.tv_progress);
        this.cancelButton = (Button) view.findViewById(R.id.tv_cancel);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        View findViewById = view.findViewById(R.id.hwdialogpattern_title);
        TextView titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.hwdialogpattern_summary);
        ((TextView) findViewById2).setVisibility(View.GONE);
        View findViewById3 = view.findViewById(R.id.tv_cancel);
        // This is the same view as the cancelButton field, cast to TextView; inside the
        // constructor this local shadows the field.
        TextView cancelButton = (TextView) findViewById3;
        if (isUpdate) {
            ConstraintLayout constraintLayout = this.titleLayout;
            if (constraintLayout != null) {
                // 0 is VISIBLE; the title row appears only in the update/install case, and 8
                // (GONE) removes it otherwise.
                constraintLayout.setVisibility(View.VISIBLE);
            }
            titleView.setText(R.string.service_apk_install);
        } else {
            ConstraintLayout constraintLayout2 = this.titleLayout;
            if (constraintLayout2 != null) {
                constraintLayout2.setVisibility(View.GONE);
            }
        }
        if (isWaitDialog) {
            // 4 is INVISIBLE: the button gets no listener and cannot be seen, but it still keeps
            // its space in the layout.
            cancelButton.setVisibility(View.INVISIBLE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(clicked -> onCancelClick(this, view, clicked));
        }
    }

    /**
     * Runs the optional cancel listener first and then dismisses, so the caller's cleanup runs
     * while the dialog is still attached.
     */
    private static final void invokeCancelAndDismiss(CancellationSignal.OnCancelListener onCancelListener, DownloadProgressDialog downloadProgressDialog) {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
        downloadProgressDialog.dismiss();
    }

    // The registered listener receives the dialog's root view, not the clicked button.
    private static final void onCancelClick(DownloadProgressDialog downloadProgressDialog, View view, View clicked) {
        View.OnClickListener onClickListener = downloadProgressDialog.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public final DownloadProgressDialog setMessage(int content) {
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText(AppTraces.INSTANCE.getResources().getText(content));
        }
        return this;
    }

    public final void dismissDelayed(long delayTime) {
        dismissDelayed(delayTime, null);
    }

    /**
     * The task is posted through MultipleExecutor and no handle is kept, so it cannot be withdrawn
     * once posted.
     */
    public final void dismissDelayed(final long delayTime, final CancellationSignal.OnCancelListener onCancelListener) {
        MultipleExecutor.INSTANCE.postDelayed(() -> invokeCancelAndDismiss(onCancelListener, this), delayTime);
    }

    public final void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The same value goes to the text and to the bar. For 42, the progress string resource is
     * formatted with 42 as its only argument, and setProgress(42) is called. Returns this for
     * chaining.
     */
    public final DownloadProgressDialog setProgress(int progress) {
        TextView textView = this.progressView;
        if (textView != null) {
            String string = AppTraces.INSTANCE.getResources().getString(R.string.progress);
            // Arrays.copyOf only copies the one-element array, so this is the same as formatting
            // with a single Integer argument.
            String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(progress)}, 1));
            textView.setText(format);
        }
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        return this;
    }
}
