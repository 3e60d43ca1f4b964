/* Stand-in for the IPayNow plugin's loading dialog (see IpaynowPlugin). */
package com.ipaynow.plugin.view;

import android.app.ProgressDialog;
import android.content.Context;

public class IpaynowLoading {
    private final ProgressDialog dialog;

    public IpaynowLoading(Context context) {
        dialog = new ProgressDialog(context);
    }

    public void setLoadingMsg(String message) {
        dialog.setMessage(message);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
