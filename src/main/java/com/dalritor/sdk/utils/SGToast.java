package com.dalritor.sdk.utils;

import android.content.Context;

import com.dalritor.sdk.weight.DalriTorToast;

/**
 * The game framework's toast; the same as DalriTorToast.
 */
public class SGToast {
    public static void showMessage(Context context, String message) {
        DalriTorToast.showMessage(context, message);
    }
}
