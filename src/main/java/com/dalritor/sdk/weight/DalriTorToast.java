/*
 * Short toast, shown on the main thread whatever thread asks. Used by the SDK's screens and
 * SGGameProxyCommon.
 */
package com.dalritor.sdk.weight;

import android.content.Context;
import android.widget.Toast;

import com.dalritor.sdk.utils.DalriTorThreadUtils;

public class DalriTorToast {
    public static void showMessage(Context context, String message) {
        if (context == null) {
            return;
        }
        DalriTorThreadUtils.INSTANCE.excuteInMainThread(() -> Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show());
    }
}
