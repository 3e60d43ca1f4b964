/*
 * Receives the customer-chat (Sobot) broadcasts: a tapped chat notification opens the chat on the
 * game's activity. DALRITORActivityStubImpl registers it.
 */
package com.dalritor.sdk.zhichi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalritor.sdk.DalriTorGameSDK;

public class SGZCReceiver extends BroadcastReceiver {
    private final Activity activity;

    public SGZCReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("sobot_notification_click".equals(intent.getAction())) {
            DalriTorGameSDK.getInstance().openZcChat(activity);
        }
    }
}
