/*
 * Message dialog with an optional cancel button and a submit button, set up by chained calls. Used
 * by the login and user-center screens and SGGameProxyCommon.
 */
package com.dalritor.sdk.weight;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Wraps an AlertDialog.Builder; the setters only record values and show builds and shows the
 * dialog, so setters called after show do not change it.
 */
public class DalriTorDialog {
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public interface OnCancelClickListener {
        void onCancel(DalriTorDialog dialog);
    }

    public interface OnSubmitClickListener {
        void onSubmit(DalriTorDialog dialog);
    }

    private String cancelText = "取消";
    private String submitText = "确定";
    private OnCancelClickListener cancelClickListener;
    private OnSubmitClickListener submitClickListener;
    private boolean canTouchOutside;

    private DalriTorDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static DalriTorDialog getInstance(Context context) {
        return new DalriTorDialog(context);
    }

    public DalriTorDialog setTitle(String title) {
        // The text goes in as the dialog's message, so it shows as body text and the dialog has no
        // title bar.
        builder.setMessage(title);
        return this;
    }

    public DalriTorDialog setTitleCharSequence(CharSequence title) {
        builder.setMessage(title);
        return this;
    }

    public DalriTorDialog setCanTouchOutside(boolean canTouchOutside) {
        this.canTouchOutside = canTouchOutside;
        return this;
    }

    public DalriTorDialog setCancelBtnText(String text) {
        cancelText = text;
        return this;
    }

    public DalriTorDialog setSubmitBtnText(String text) {
        submitText = text;
        return this;
    }

    public DalriTorDialog setCancelClickListener(OnCancelClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public DalriTorDialog setSubmitClickListener(OnSubmitClickListener listener) {
        submitClickListener = listener;
        return this;
    }

    /** The cancel button is shown only when a cancel listener is set. */
    public void show() {
        // With a submit listener set, the listener receives this wrapper and can call dismiss on
        // it; without one the button just dismisses.
        builder.setPositiveButton(submitText, (d, which) -> {
            if (submitClickListener != null) {
                submitClickListener.onSubmit(this);
            } else {
                dismiss();
            }
        });
        if (cancelClickListener != null) {
            // A text set through setCancelBtnText is used only on this path, so without a cancel
            // listener it is never shown.
            builder.setNegativeButton(cancelText, (d, which) -> cancelClickListener.onCancel(this));
        }
        // Each call to show makes a new AlertDialog from the builder, and dismiss reaches only the
        // latest one.
        dialog = builder.create();
        // Outside taps and the back key both follow canTouchOutside, which is false by default, so
        // a default dialog closes only through a button.
        dialog.setCanceledOnTouchOutside(canTouchOutside);
        dialog.setCancelable(canTouchOutside);
        dialog.show();
    }

    public void dismiss() {
        // Before show there is no dialog yet, so dismiss does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
