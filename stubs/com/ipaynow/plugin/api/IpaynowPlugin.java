/* Stand-in for the IPayNow payment plugin: billing is not rebuilt, so every payment comes back unpaid (cancelled). */
package com.ipaynow.plugin.api;

import android.app.Activity;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;

public class IpaynowPlugin {
    private static final IpaynowPlugin instance = new IpaynowPlugin();
    private Activity activity;
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return instance;
    }

    public IpaynowPlugin init(Activity activity) {
        this.activity = activity;
        return this;
    }

    public IpaynowLoading getDefaultLoading() {
        return new IpaynowLoading(activity);
    }

    /**
     * The loading dialog passed in is ignored, unlike the plugin, which shows it during payment.
     */
    public IpaynowPlugin setCustomLoading(IpaynowLoading loading) {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    /**
     * The order string is never read, so any value, even a malformed one, gets the same cancelled
     * result.
     */
    public void pay(String postString) {
        ResponseParams params = new ResponseParams();
        params.respCode = "02";
        params.respMsg = "cancelled";
        receiver.onIpaynowTransResult(params);
    }

    public void onActivityDestroy() {
        activity = null;
    }
}
