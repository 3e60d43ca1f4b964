/*
 * Borderless spinner shown while a request runs. Shown by the login screens, the payment screen and
 * DalriTorGameSDK.
 */
package com.dalritor.sdk.weight;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class DalriTorProgressDialog extends Dialog {
    private DalriTorProgressDialog(Context context) {
        super(context);
    }

    public static DalriTorProgressDialog createDialog(Context context) {
        DalriTorProgressDialog dialog = new DalriTorProgressDialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
