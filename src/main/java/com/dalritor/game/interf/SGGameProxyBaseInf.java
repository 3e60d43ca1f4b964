/*
 * Declares the full set of operations a game-facing proxy exposes. These cover accounts (login,
 * logout, account switching, the user listener), role and event reporting passed as String-keyed
 * maps, payment, reward ads, APK update and download, customer chat, the floating menu, and
 * forwarding of activity lifecycle events. Results come back through the callback interfaces
 * passed in, not as return values. The exceptions are the boolean capability checks, the unread
 * message count and the two channel strings.
 */
package com.dalritor.game.interf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dalritor.sdk.interfaces.IDalriTorInitAdCallBack;
import com.dalritor.sdk.interfaces.IDalriTorRewardAdListener;

import java.util.HashMap;

public interface SGGameProxyBaseInf {
    void setOpenLog(boolean openLog);

    void initServer(Activity activity, HashMap<String, Object> hashMap);

    void login(Activity activity, Bundle params);

    void logout(Activity activity, Bundle params);

    void logoutServer(Activity activity);

    void upRoleVipLevel(Activity activity, HashMap<String, Object> hashMap);

    void gateReport(Activity activity, HashMap<String, Object> hashMap);

    void createRole(Activity activity, HashMap<String, Object> hashMap, SGRoleOptCallBackInf callback);

    void upgradeRole(Activity activity, HashMap<String, Object> hashMap, SGRoleOptCallBackInf callback);

    void setUserListener(Activity activity, SGUserListenerInf userListener);

    void upEventLog(Activity activity, HashMap<String, Object> hashMap);

    /**
     * Unlike most account calls this returns a value, so the caller can test for switching support
     * before calling changeAccount.
     */
    boolean isSupportChangeAccount(Activity activity, Bundle params);

    void changeAccount(Activity activity, Bundle params);

    boolean userCenter(Activity activity);

    void applicationInit(Activity activity);

    void onNewIntent(Intent intent);

    void applicationDestroy(Activity activity);

    void exit(Activity activity, SGExitCallbackInf exitCallback);

    void showFloatMenu(Activity activity);

    void hideFloatMenu(Activity activity);

    void openZCChat(Activity activity);

    int postZCUnReadMessage(Activity activity);

    /**
     * Load outcomes go to the listener set here, while showRewardAd takes its own display listener
     * per call, so loading and displaying report on separate listeners.
     */
    void setLoadRewardAdListener(IDalriTorRewardAdListener.LoadListener loadRewardAdListener);

    void initRewardAd(Context context, IDalriTorInitAdCallBack initAdCallBack);

    void loadRewardAd();

    void showRewardAd(Activity activity, String adPlacemenId, IDalriTorRewardAdListener.DisplayListener displayListener);

    /**
     * Order, product, delivery URL and extension data are separate strings and the amount is an
     * int; the result arrives only through payCallBackInf.
     */
    void payFixed(Activity activity, String orderId, String productId, String productName, int payAmount, int quantity, String deliver_url, String pay_ext, boolean openPayLimit, SGPayCallBackInf payCallBackInf);

    boolean hasUpdateApk();

    void updateApk(Activity activity);

    void downloadApk(Activity activity, String apkUrl);

    void onRestart(Activity activity);

    void onStop(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onConfigurationChanged(Activity context, Configuration newConfig);

    void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Activity context, Bundle outState);

    String getUserChannel();

    String getChannelOpenId();
}
