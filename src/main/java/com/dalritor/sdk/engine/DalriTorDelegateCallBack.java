/*
 * Defines the callback base that receives a parsed DalriTorDataJson plus a Bundle, with a default
 * error handler that shows a toast.
 */
package com.dalritor.sdk.engine;

import android.content.Context;
import android.os.Bundle;

import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.weight.DalriTorToast;

public class DalriTorDelegateCallBack {

    public static abstract class CommonResult {
        public abstract void onComplete(DalriTorDataJson dataJson, Bundle bundle);

        /**
         * Passes a fresh empty Bundle, so implementations never get a null bundle through this
         * path.
         */
        public final void onComplete(DalriTorDataJson dataJson) {
            onComplete(dataJson, new Bundle());
        }

        public void onError(Context context, int code, String msg) {
            // With an empty msg the text falls back to the "cx_server_error" string resource; for
            // example, code 500 gives "500:" followed by that text.
            String errorMessage = DalriTorUtils.isNullOrEmpty(msg) ? code + ":" + context.getString(DalriTorResourceUtil.getString(context,
                    "cx_server_error")) : code + ":" + msg;
            DalriTorToast.showMessage(context, errorMessage);
        }
    }

}
