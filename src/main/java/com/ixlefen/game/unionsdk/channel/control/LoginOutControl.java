/*
 * Logout: the channel signs out, then the heartbeat stops and the union account is forgotten.
 * YWChannelProvider calls it.
 */
package com.ixlefen.game.unionsdk.channel.control;

import android.app.Activity;

import com.ixlefen.game.base.api.IYWChannel;
import com.ixlefen.game.base.api.callback.OnChannelLogoutCallback;
import com.ixlefen.game.base.api.user.YWUserInfo;

import org.json.JSONObject;

/**
 * A lazily created single instance that runs a channel's logout and then clears the union-side
 * session state.
 */
public class LoginOutControl {
    private static LoginOutControl instance;

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized LoginOutControl getInstance() {
        if (null == instance) {
            instance = new LoginOutControl();
        }
        return instance;
    }

    public void logout(Activity activity, IYWChannel iywChannel, JSONObject jsonObject, ControlResult controlResult) {
        try {
            // The clean-up runs only inside the channel's onComplete, so if the channel never
            // calls back, the heartbeat keeps running and the ids stay set.
            iywChannel.logout(activity, jsonObject, new OnChannelLogoutCallback() {
                @Override
                public void onComplete(String resp) {
                    // The heartbeat is stopped and both ids are cleared before onSuccess runs, so
                    // the result handler already sees the account as gone.
                    LoginControl.getInstance().cancelBeatTask();
                    YWUserInfo.getUserInfo().setOpenId(null);
                    YWUserInfo.getUserInfo().setChannelUserId(null);
                    controlResult.onSuccess(0, resp);
                }
            });
        } catch (Exception e) {
            // This catches only exceptions thrown while logout is being called, and reports them
            // as code -1 with the exception text.
            controlResult.onError(-1, e.toString());
        }
    }
}
