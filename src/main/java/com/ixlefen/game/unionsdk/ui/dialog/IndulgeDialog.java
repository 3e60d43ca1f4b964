/*
 * The anti-addiction notice: the server's text and one button, which can't be dismissed otherwise.
 * HeartBateTask shows it.
 */
package com.ixlefen.game.unionsdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ixlefen.game.unionsdk.R;

/**
 * createDialog must run before setContent or show, because both use the dialog and text view that
 * it creates.
 */
public class IndulgeDialog {
    private final Activity activity;
    private Dialog dialog;
    private TextView alertText;
    private ClickListener listener;

    public IndulgeDialog(Activity activity) {
        this.activity = activity;
    }

    public IndulgeDialog createDialog() {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_indulge);
        dialog.setCancelable(false);
        alertText = dialog.findViewById(R.id.tv_alert_text);
        // The dialog is dismissed before the listener runs, so the listener finds it already
        // closed; with no listener set, the click only closes the dialog.
        dialog.findViewById(R.id.bt_sure).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.click();
            }
        });
        return this;
    }

    public IndulgeDialog setContent(String content) {
        alertText.setText(content);
        return this;
    }

    /**
     * This may be called before or after createDialog, because the click handler reads the field
     * only when the button is pressed.
     */
    public IndulgeDialog setListener(ClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface ClickListener {
        void click();
    }
}
