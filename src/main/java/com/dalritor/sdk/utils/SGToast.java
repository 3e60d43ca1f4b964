/*
 * The game framework's toast; the same as DalriTorToast. Used by SGGameProxyCommon and the game's
 * activities.
 */
package com.dalritor.sdk.utils;

import android.content.Context;

import com.dalritor.sdk.weight.DalriTorToast;

public class SGToast {
    public static void showMessage(Context context, String message) {
        DalriTorToast.showMessage(context, message);
    }
}
