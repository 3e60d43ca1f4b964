/*
 * Static bridge that the game's Activity calls from its own lifecycle callbacks. The onCreate
 * overloads set up the SDK itself: each stores the Activity's FragmentManager in ZgSdk, registers
 * the Activity with ActivityRegistry and hands off to ZgSdk.initActivity. Every other method looks
 * up the channel object through ChannelLoader.getChannel() and forwards the same arguments to its
 * method of the same name, doing nothing when no channel is loaded. Most of them log the call
 * first; onSaveInstanceState and onWindowFocusChanged do not. No state is held here; it lives in
 * ZgSdk, ActivityRegistry and ChannelLoader.
 */
package com.talsaren.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talsaren.sdk.listener.InitListener;
import com.talsaren.sdk.utils.LogUtil;

import sdkimpl.internal.core.ActivityRegistry;
import sdkimpl.internal.core.ChannelLoader;

/**
 * 渠道activity相关接口
 *
 */
public final class ZgActivity {


    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    public static void onConfigurationChanged(Activity activity, Configuration configuration) {
        LogUtil.i("【ZGSDK】ZgChannel: 【cp call ZgChannel.onConfigurationChanged method, activity:" + activity + ", configuration:" + configuration + "】");
        // The null guard makes the call a no-op before a channel is loaded, so callers need no
        // check of their own; each forwarding method below repeats this guard.
        if (ChannelLoader.getChannel() == null) {
            return;
        }
        ChannelLoader.getChannel().onConfigurationChanged(activity, configuration);
    }

    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    @SuppressWarnings("unused")
    public static void onCreate(Activity activity, Bundle savedInstanceState, InitListener listener) {
        // The FragmentManager is stored before initActivity runs, so code reached from
        // initialisation can already read ZgSdk.fragmentManager.
        ZgSdk.fragmentManager = activity.getFragmentManager();
        ActivityRegistry.getInstance().register(activity);
        // The listener is passed through as given; the two shorter overloads pass null for it, and
        // the shortest one also passes a null Bundle.
        ZgSdk.initActivity(activity, savedInstanceState, listener);
    }

    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        // Same three steps as the overload above, with no init listener.
        ZgSdk.fragmentManager = activity.getFragmentManager();
        ActivityRegistry.getInstance().register(activity);
        ZgSdk.initActivity(activity, savedInstanceState, null);
    }


    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    public static void onCreate(Activity activity) {
        // Same three steps again, with neither a saved Bundle nor a listener.
        ZgSdk.fragmentManager = activity.getFragmentManager();
        ActivityRegistry.getInstance().register(activity);
        ZgSdk.initActivity(activity, null, null);
    }

    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    public static void onDestroy(Activity activity) {
        // ZgSdk teardown runs before the channel check, so it happens even when no channel is
        // loaded; the channel's own onDestroy follows it.
        ZgSdk.onDestory();
        LogUtil.i("【ZGSDK】ZgChannel: 【cp call ZgChannel.onDestroy method】");
        if (ChannelLoader.getChannel() == null) {
            return;
        }
        ChannelLoader.getChannel().onDestroy(activity);
    }

    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i("【ZGSDK】ZgChannel: 【cp call ZgChannel.onActivityResult method, requestCode:" + requestCode + ",resultCode:" + resultCode + ",intent:" + data + "】");
        if (ChannelLoader.getChannel() == null) {
            return;
        }
        ChannelLoader.getChannel().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    @SuppressWarnings("all")
    public static boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        LogUtil.i("【ZGSDK】ZgChannel: 【cp call ZgChannel.onKeyDown method, activity:" + activity + ",keyCode:" + keyCode + "】");
        if (ChannelLoader.getChannel() == null) {
            // With no channel the key is reported as not handled, leaving the Activity to apply
            // its default handling.
            return false;
        }
        // The channel's answer is returned unchanged so the Activity can return it from its own
        // onKeyDown.
        return ChannelLoader.getChannel().onKeyDown(activity, keyCode, event);
    }

    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    @SuppressWarnings("unused")
    public static void onNewIntent(Activity activity, Intent intent) {
        LogUtil.i("【ZGSDK】ZgChannel: 【cp call ZgChannel.onNewIntent method, intent:" + intent + "】");
        if (ChannelLoader.getChannel() == null) {
            return;
        }
        ChannelLoader.getChannel().onNewIntent(activity, intent);
    }

    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    public static void onPause(Activity activity) {
        LogUtil.i("【ZGSDK】ZgChannel: 【cp call ZgChannel.onPause method】");
        if (ChannelLoader.getChannel() == null) {
            return;
        }
        ChannelLoader.getChannel().onPause(activity);
    }

    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    @SuppressWarnings("all")
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("【ZGSDK】ZgChannel: 【cp call ZgChannel.onRequestPermissionsResult method, requestCode:" + requestCode + ",permissions:" + permissions + ",grantResults:" + grantResults + "】");
        if (ChannelLoader.getChannel() == null) {
            return;
        }
        // The permission arrays are passed on unchanged; the log line above concatenates them
        // directly, so it shows array identities rather than their contents.
        ChannelLoader.getChannel().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    public static void onRestart(Activity activity) {
        LogUtil.i("【ZGSDK】ZgChannel: 【cp call ZgChannel.onRestart method, activity:" + activity + "】");
        if (ChannelLoader.getChannel() == null) {
            return;
        }
        ChannelLoader.getChannel().onRestart(activity);
    }

    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    public static void onRestoreInstanceState(Bundle savedInstState) {
        // Only the Bundle is forwarded, because the channel's onRestoreInstanceState takes no
        // Activity, unlike the other callbacks.
        LogUtil.i("【ZGSDK】ZgChannel: 【cp call ZgChannel.onRestoreInstanceState method, ,bundle:" + savedInstState + "】");
        if (ChannelLoader.getChannel() == null) {
            return;
        }
        ChannelLoader.getChannel().onRestoreInstanceState(savedInstState);
    }

    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    public static void onResume(Activity activity) {
        LogUtil.i("【ZGSDK】ZgChannel: 【cp call ZgChannel.onResume method, activity:" + activity + "】");
        if (ChannelLoader.getChannel() == null) {
            return;
        }
        ChannelLoader.getChannel().onResume(activity);
    }

    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        // This callback and onWindowFocusChanged forward without writing a log line.
        if (ChannelLoader.getChannel() == null) {
            return;
        }
        ChannelLoader.getChannel().onSaveInstanceState(activity, outState);
    }

    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    public static void onStart(Activity activity) {
        LogUtil.i("【ZGSDK】ZgChannel: 【cp call ZgChannel.onStart method, activity:" + activity + "】");
        if (ChannelLoader.getChannel() == null) {
            return;
        }
        ChannelLoader.getChannel().onStart(activity);
    }

    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    public static void onStop(Activity activity) {
        LogUtil.i("【ZGSDK】ZgChannel: 【cp call ZgChannel.onStop method, activity:" + activity + "】");
        if (ChannelLoader.getChannel() == null) {
            return;
        }
        ChannelLoader.getChannel().onStop(activity);
    }

    /**
     * Activity中的对应方法，务必调用 不要删除 直接传 this
     */
    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (ChannelLoader.getChannel() == null) {
            return;
        }
        ChannelLoader.getChannel().onWindowFocusChanged(activity, hasFocus);
    }
}
