/*
 * The ZG aggregation SDK's core: the settings ZgApplication reads from the meta-data, and the
 * game's calls, each handed to the channel adapter that ChannelLoader loads. A channel login is
 * exchanged for the ZG account at the ZG server (InfoBean.sdkUrl, "user?act=login"). ZgApplication,
 * ZgActivity and the game's ValrinexChannelGameSDK call it.
 */
package com.talsaren.sdk;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.talsaren.sdk.entity.InfoBean;
import com.talsaren.sdk.entity.LoginInfo;
import com.talsaren.sdk.entity.PurchaseInfo;
import com.talsaren.sdk.entity.ReportingLogInfo;
import com.talsaren.sdk.entity.RewardVideoOrder;
import com.talsaren.sdk.entity.UserInfo;
import com.talsaren.sdk.listener.InitListener;
import com.talsaren.sdk.listener.Listener;
import com.talsaren.sdk.listener.LogoutListener;
import com.talsaren.sdk.listener.UserListener;
import com.talsaren.sdk.utils.HttpHelper;
import com.talsaren.sdk.utils.LogUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

import sdkimpl.internal.core.ActivityRegistry;
import sdkimpl.internal.core.ChannelLoader;

/**
 * All state is static and shared across the process; the private constructor means the class is
 * used only through its static members.
 */
public final class ZgSdk {
    private static final String TAG = "【ZGSDK】ZgSdk: ";
    public static FragmentManager fragmentManager;
    public static int topGameId;
    public static int gameId;
    public static int channelId;
    public static String channelName;
    public static String channelFullName;
    public static String channelAdFullName;
    public static String mainActivity;
    public static String oaidVer;
    /**
     * Both privacy addresses start empty, so the show methods open nothing until they are set.
     */
    public static String privacyUseragreement = "";
    public static String privacyPrivacypolicy = "";
    public static String showPrivacyList;
    public static String thirdSdkList;
    /**
     * isWithAD compares this without regard to case.
     */
    public static String withAD;
    public static SharedPreferences sharedPreferences;
    public static boolean isDebug;
    public static boolean isPrivacyRequired;
    /**
     * HttpHelper reads sdkUrl from this object on every request, so it must be set before login or
     * reward-video calls.
     */
    public static InfoBean infoBean = new InfoBean();
    /**
     * setAppLogoutListener keeps the listener here when no channel adapter is loaded yet.
     */
    public static LogoutListener appLogoutListener;
    /** The signed-in ZG account; null before login and after logout. */
    private static UserInfo userInfo;

    private ZgSdk() {
    }

    /**
     * Returns null both when the package cannot be found and when the app declares no meta-data.
     */
    public static Bundle getApplicationMataData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Lets the channel adapter set itself up on the game's activity, then tells the listener. */
    public static void initActivity(Activity activity, Bundle savedInstanceState, InitListener listener) {
        // Every entry point asks ChannelLoader again and treats null as meaning no adapter is
        // loaded.
        ChannelAdapter channel = ChannelLoader.getChannel();
        if (channel == null) {
            LogUtil.e(TAG + "no channel adapter " + channelFullName);
            if (listener != null) {
                listener.failed(-1, "channel adapter not found: " + channelFullName);
            }
            return;
        }
        // The adapter is set up before success is reported, so the listener can rely on it, and
        // success passes channelName.
        channel.activityCreate(activity, savedInstanceState);
        if (listener != null) {
            listener.success(channelName);
        }
    }

    /**
     * Clears only the ZG account; the channel adapter is not told.
     */
    public static void onDestory() {
        userInfo = null;
    }

    public static boolean isWithAD() {
        // For example, "YES" or "yes" gives true, and a null withAD gives false.
        return "yes".equalsIgnoreCase(withAD);
    }

    public static void createRewardVideoOrder(RewardVideoOrder order, Listener<ZgRewardVideoOrder.OrderHolder> listener) {
        // Without a signed-in account no request is sent; the order is wrapped in a holder so the
        // caller gets it back with code -1.
        if (userInfo == null) {
            ZgRewardVideoOrder.OrderHolder holder = new ZgRewardVideoOrder.OrderHolder();
            holder.order = order;
            listener.onFailed(-1, "未登录", holder);
            return;
        }
        // The top game id, the game id and the signed-in account go along with the game's order.
        new ZgRewardVideoOrder().createOrder(topGameId, gameId, userInfo, order, listener);
    }

    public static void checkRewardVideoOrder(RewardVideoOrder order) {
        // Only the order's bill number is used here.
        new ZgRewardVideoOrder().checkoutOrder(order.getBillno());
    }

    public static void setAppLogoutListener(Activity activity, LogoutListener listener) {
        ChannelAdapter channel = ChannelLoader.getChannel();
        if (channel == null) {
            appLogoutListener = listener;
            return;
        }
        // With an adapter loaded, the listener goes straight to it and appLogoutListener is left
        // unchanged.
        channel.setAppLogoutListener(activity, listener);
    }

    /** Channel login, then the ZG account for it; any failure answers status 1. */
    public static void gameLogin(Activity activity, UserListener listener) {
        ChannelAdapter channel = ChannelLoader.getChannel();
        if (channel == null) {
            // With no adapter, the call fails at once with status 1 and the channel is never
            // asked.
            listener.callback(new UserInfo(1));
            return;
        }
        channel.gameLogin(activity, loginInfo -> {
            // A failed or empty channel login also gives status 1 without contacting the ZG
            // server.
            if (loginInfo.getStatus() != 0 || loginInfo.getData() == null) {
                listener.callback(new UserInfo(1));
                return;
            }
            verifyLogin(loginInfo, listener);
        });
    }

    private static void verifyLogin(LoginInfo loginInfo, UserListener listener) {
        JSONObject data = loginInfo.getData();
        // For example, channel "abc", tgid 1 and gid 2 build
        // "&channel=abc&tgid=1&gid=2&username=…&token=…&logintime=…&gameid=…"; a missing key is
        // sent with an empty value because optString gives "".
        StringBuilder form = new StringBuilder();
        form.append("&channel=").append(encode(channelName));
        form.append("&tgid=").append(topGameId);
        form.append("&gid=").append(gameId);
        for (String key : new String[]{"username", "token", "logintime", "gameid"}) {
            form.append('&').append(key).append('=').append(encode(data.optString(key)));
        }
        // The handler is bound to the main looper, so handleMessage and the game's listener run on
        // the main thread whichever worker thread HttpHelper posts from.
        HttpHelper.getInstance().post(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The result starts as failure status 1 and is replaced only on transport 0, reply
                // code 0 and a data object.
                UserInfo user = new UserInfo(1);
                if (msg.what == 0) {
                    // A body that cannot be parsed becomes an empty object, whose optInt falls
                    // back to -1, so it is logged as refused.
                    JSONObject reply = toJson(msg.obj.toString());
                    JSONObject account = reply.optJSONObject("data");
                    if (reply.optInt("code", -1) == 0 && account != null) {
                        // The four-argument constructor leaves status at 0, meaning signed in, and
                        // absent fields come through as 0 or "".
                        user = new UserInfo(account.optInt("uid"), account.optInt("gid"),
                                account.optString("token"), account.optString("uname"));
                        // The account is stored only on success; createRewardVideoOrder relies on
                        // it.
                        userInfo = user;
                    } else {
                        LogUtil.e(TAG + "login refused: " + msg.obj);
                    }
                }
                listener.callback(user);
            }
        }, "user?act=login", form.toString());
    }

    public static void gameLogout(Activity activity, LogoutListener listener) {
        // The account is cleared before the channel is asked, so it is gone even if the channel
        // never calls back.
        userInfo = null;
        ChannelAdapter channel = ChannelLoader.getChannel();
        if (channel == null) {
            listener.callback();
            return;
        }
        channel.gameLogout(activity, listener);
    }

    /**
     * With no adapter, the purchase is dropped and no callback follows; gameLog, onPurchase and
     * logoff behave the same.
     */
    public static void gamePurchase(Activity activity, PurchaseInfo purchaseInfo) {
        ChannelAdapter channel = ChannelLoader.getChannel();
        if (channel != null) {
            channel.gamePurchase(activity, purchaseInfo);
        }
    }

    public static void gameLog(Activity activity, ReportingLogInfo reportingLogInfo) {
        ChannelAdapter channel = ChannelLoader.getChannel();
        if (channel != null) {
            channel.gameLog(activity, reportingLogInfo);
        }
    }

    public static void onPurchase(Activity activity, int amount) {
        ChannelAdapter channel = ChannelLoader.getChannel();
        if (channel != null) {
            channel.onPurchase(activity, amount);
        }
    }

    public static void showPrivacyUseragreement() {
        openUrl(privacyUseragreement);
    }

    public static void showPrivacyPrivacypolicy() {
        openUrl(privacyPrivacypolicy);
    }

    public static boolean isSupport(String functionName) {
        ChannelAdapter channel = ChannelLoader.getChannel();
        // Reports false whenever no adapter is loaded.
        return channel != null && channel.isSupport(functionName);
    }

    public static void logoff(Activity activity) {
        ChannelAdapter channel = ChannelLoader.getChannel();
        if (channel != null) {
            channel.logoff(activity);
        }
    }

    private static void openUrl(String url) {
        // The address opens in whichever app handles ACTION_VIEW; nothing happens when there is no
        // current activity or the address is empty.
        Activity activity = ActivityRegistry.getInstance().getCurrent();
        if (activity != null && !TextUtils.isEmpty(url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * A null value is sent as "", and, for example, "a b&c" becomes "a+b%26c".
     */
    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Any parse failure gives an empty object instead of throwing, so callers read the fallback
     * values from opt methods.
     */
    private static JSONObject toJson(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
