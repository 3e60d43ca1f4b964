/* Stand-in for the Alipay SDK's payment task: billing is not rebuilt, so every payment comes back unpaid (cancelled). */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={};result={}";
    }
}
