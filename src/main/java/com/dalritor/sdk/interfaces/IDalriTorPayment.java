/*
 * A pay channel; DalriTorPaymentMethodActivity loads the implementations by class name.
 */
package com.dalritor.sdk.interfaces;

import android.app.Activity;
import android.os.Bundle;

import com.dalritor.sdk.model.DalriTorPayInfo;

public interface IDalriTorPayment {
    void pay(Activity activity, DalriTorPayInfo payInfo, Bundle bundle, IDalriTorCallBack callBack);
}
