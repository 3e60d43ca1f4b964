/*
 * Forwards activity lifecycle events to DalriTorGameSDK after the base class has handled them. On
 * create it also initialises the SDK wrapper, subscribes the user manager to logoutSuc events and
 * registers a broadcast receiver for two chat actions. On destroy these are undone: the receiver
 * is unregistered, the SDK is notified and the event listener is removed. It is a holder-based
 * singleton, so the one receiver field is shared by every activity that forwards here.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dalritor.game.SGActivityStubBase;
import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.utils.event.CXEventCenter;
import com.dalritor.sdk.zhichi.SGZCReceiver;

public class DALRITORActivityStubImpl extends SGActivityStubBase {

    private static DALRITORActivityStubImpl uniqueInstance;

    private DALRITORActivityStubImpl() {
    }

    private SGZCReceiver mZCReceiver;

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * lazily and thread-safely by JVM class initialisation.
     */
    private static class DALRITORActivityStubImplHolder {
        private final static DALRITORActivityStubImpl INSTANCE = new DALRITORActivityStubImpl();
    }

    public static DALRITORActivityStubImpl getInstance() {
        return DALRITORActivityStubImplHolder.INSTANCE;
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        DalriTorGameSDK.getInstance().onActivityResult(context, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        DalriTorGameSDK.getInstance().onCreate(activity);
        // DALRITORWrapper.init builds the settings from SGVar and starts SDK init; its callback
        // reports the result through SGGameProxy.initCallBack.
        DALRITORWrapper.getInstance().init(activity);
        // This registration is what lets DALRITORUserManagerImpl start login again after a logoutSuc
        // event while an account switch is pending.
        CXEventCenter.registerEventListener(DALRITORUserManagerImpl.getInstance(), "logoutSuc");
        IntentFilter oIntentAnti = new IntentFilter();
        oIntentAnti.addAction("sobot_notification_click");
        oIntentAnti.addAction("sobot_unreadCountBrocast");
        // The receiver is kept in a field so that onDestroy can unregister the same object.
        mZCReceiver = new SGZCReceiver(activity);
        // Context.RECEIVER_NOT_EXPORTED exists from API 33, so older versions use the two-argument
        // overload, which takes no export flag.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(mZCReceiver, oIntentAnti, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(mZCReceiver, oIntentAnti);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // unregisterReceiver throws if the receiver is not registered; catching here keeps the SDK
        // and event-center teardown below running.
        try {
            if (null != mZCReceiver)
                activity.unregisterReceiver(mZCReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DalriTorGameSDK.getInstance().onDestroy(activity);
        CXEventCenter.unregisterEventListener(DALRITORUserManagerImpl.getInstance(), "logoutSuc");
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        DalriTorGameSDK.getInstance().onPause(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        // Only the base class sees permission results; DalriTorGameSDK is not told of them.
        super.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        DalriTorGameSDK.getInstance().onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        DalriTorGameSDK.getInstance().onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        DalriTorGameSDK.getInstance().onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        DalriTorGameSDK.getInstance().onStop(activity);
    }

}
