/*
 * Adapts the ZgSdk channel SDK to the IYW channel interfaces. Init, login, logout, exit and pay
 * are posted to the UI thread and forwarded to ZgSdk, and ZgSdk listener results are turned into
 * the IYW callbacks. Activity lifecycle, permission, key and state events go one to one to
 * ZgActivity. The Activity saved in init is shared by later calls that take no Activity, so init
 * must run before onWindowFocusChanged, onKeyDown and any report. Role and server details from
 * setExtraData are kept in fields and sent by channelReport, which also runs when the back-key
 * exit dialog completes.
 */
package com.valrinex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;

import com.ixlefen.game.base.api.IYWChannel;
import com.ixlefen.game.base.api.IYWChannelLogout;
import com.ixlefen.game.base.api.IYWOfficialApi;
import com.ixlefen.game.base.api.IYWSDKFullLifecycle;
import com.ixlefen.game.base.api.IYWSDKLifecycle;
import com.ixlefen.game.base.api.callback.OnChannelExitCallback;
import com.ixlefen.game.base.api.callback.OnChannelInitedCallback;
import com.ixlefen.game.base.api.callback.OnChannelLoginCallback;
import com.ixlefen.game.base.api.callback.OnChannelLogoutCallback;
import com.ixlefen.game.base.api.callback.OnChannelPayCallback;
import com.ixlefen.game.base.api.callback.OnOtherFuncCallback;
import com.ixlefen.game.base.api.user.GameData;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.unionsdk.common.YWUnionSDK;
import com.talsaren.sdk.ZgActivity;
import com.talsaren.sdk.ZgSdk;
import com.talsaren.sdk.entity.PurchaseInfo;
import com.talsaren.sdk.entity.ReportingLogInfo;
import com.talsaren.sdk.entity.UserInfo;
import com.talsaren.sdk.listener.InitListener;
import com.talsaren.sdk.listener.LogoutListener;
import com.talsaren.sdk.listener.UserListener;

import java.util.HashMap;

import org.json.JSONObject;

public class ValrinexChannelGameSDK implements IYWChannel,
        IYWChannelLogout, IYWSDKLifecycle, IYWSDKFullLifecycle,
        IYWOfficialApi {
    /**
     * Set by init and reused by onWindowFocusChanged, onKeyDown and channelReport, which receive
     * no Activity of their own; it stays null until init runs.
     */
    private Activity mActivity;
    /**
     * 主APP日志标识
     */
    private static final String TAG = ValrinexChannelGameSDK.class.getCanonicalName();
    /**
     * 保存状态
     */
    private Bundle mSavedInstanceState;
    /**
     * 渠道是否处理了返回键
     */
    private boolean mIsChannelSupportExit;

    /**
     * 角色ID
     */
    private String roleId;

    //角色等级
    private String roleLevel;

    /**
     * 区服ID
     */
    private String serverId;

    /**
     * 角色名称
     */
    private String roleName;

    //角色创建时间(秒)
    private String roleCreateTime="0";
    /**
     * 区服名称
     */
    private String serverName;

    /**
     * The app logout listener registered in init calls this when ZgSdk fires, so setLogout or
     * logout must have stored it by then.
     */
    OnChannelLogoutCallback onChannelLogoutCallback;

    /**
     * 初始化: (在UI线程中执行)
     * @param activity 是App的Activity主游戏窗体。
     * @param callback 是channel初始化回调。
     */
    @Override
    public void init(final Activity activity, final OnChannelInitedCallback callback) {
        //此处 UI线程
        mActivity = activity;
        // mSavedInstanceState is read when this runnable runs, so onCreate(Activity, Bundle) must
        // come first for the saved bundle to be passed; otherwise null is passed.
        mActivity.runOnUiThread(() -> {
            ZgActivity.onCreate(activity, mSavedInstanceState, new InitListener() {
                @Override
                public void failed(int i, String s) {
                    //初始化失败
                    if (callback != null) {
                        // Failure goes to onError, with code and message in the text, e.g. code
                        // 3 and "timeout" give "init fail errorCode 3 errorMsg
                        // timeout".
                        callback.onError("init fail errorCode "+i+" errorMsg "+s);
                    }
                }
                @Override
                public void success(String s) {
                    //初始化成功
                    if (callback != null) {
                        callback.onSuccess("init success");
                    }
                }
            });

            //应用登出监听
            ZgSdk.setAppLogoutListener(activity, new LogoutListener() {
                public void callback() {
                    // Fires on logouts started by ZgSdk itself and routes them to whichever
                    // callback setLogout or logout stored last.
                    onChannelLogoutCallback.onComplete("logout success");
                }
            });
        });
    }
    /**
     * 登录:
     * @param activity 是App的Activity主游戏窗体。
     * @param json     是可能存在的扩展参数。
     * @param callback 是登录回调，用来返回登录状态信息。
     */
    @Override
    public void login(final Activity activity, JSONObject json, final OnChannelLoginCallback callback) {
        //登录接口UI线程
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZgSdk.gameLogin(activity, new UserListener() {
                    @Override
                    public void callback(UserInfo userInfo) {
                        // Status 0 is the only success case; any other status reaches onFailed
                        // with -1000001.
                        if (userInfo.getStatus() == 0) {
                            try {
                                LogUtil.i("登录成功");

                                userInfo.getUname();
                                int uid = userInfo.getUid();
                                int gid = userInfo.getGid();

                                String token = userInfo.getToken();//Token

                                //构造返回参数 request
                                JSONObject request = new JSONObject();
                                // The success payload is a JSON string of token, uid (also as
                                // channelUserId) and gameId, e.g.
                                // {"token":"t","uid":12,"channelUserId":12,"gameId":3}.
                                request.put("token", token);
                                request.put("uid", uid);
                                request.put("channelUserId", uid);
                                request.put("gameId", gid);

                                if (callback != null) {
                                    LogUtil.d("登录成功");
                                    callback.onSuccess(request.toString());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.e(e.toString());
                                // A failure while building the JSON is reported with the same
                                // -1000001 code, using the exception text as the message.
                                callback.onFailed(-1000001, e.toString());
                            }
                        } else {
                            LogUtil.i("登录失败");
                            callback.onFailed(-1000001, "登录失败");
                        }
                    }
                });
            }
        });

    }
    @Override
    public void logout(final Activity activity, JSONObject json, final OnChannelLogoutCallback callback) {
        // Stored so that the app logout listener registered in init also reaches this callback
        // later.
        onChannelLogoutCallback=callback;
        activity.runOnUiThread(() -> ZgSdk.gameLogout(activity, new LogoutListener() {
            public void callback() {
                // The callback passed to this call completes only when ZgSdk reports the logout.
                callback.onComplete("logout success");
            }
        }));

    }

    /**
     * 退出
     * @param activity 是App的Activity主游戏窗体。
     * @param json     是可能存在的扩展参数。
     * @param callback 是退出回调。
     */
    @Override
    public void exit(final Activity activity, JSONObject json, final OnChannelExitCallback callback) {
        //退出接口 UI线程
        activity.runOnUiThread(() -> ZgSdk.gameLogout(activity, new LogoutListener() {
            public void callback() {
                // Exit runs a ZgSdk logout and then completes the exit callback.
                callback.onComplete("exit success");
            }
        }));
    }
    @Override
    public boolean hasLogout(Activity activity) {
        //是否有登出
        return true;
    }

    /**
     * 界面周期回调
     * 收到任意一个activity界面创建事件。
     * @param activity 是App的Activity主游戏窗体。
     */
    @Override
    public void onCreate(Activity activity) {
    }
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Runs the interface default, then keeps the bundle that init later hands to
        // ZgActivity.onCreate.
        IYWSDKFullLifecycle.super.onCreate(activity, savedInstanceState);

        mSavedInstanceState = savedInstanceState;
    }
    /**
     * 界面周期回调
     * 需要转发
     * 收到任意一个activity界面重启事件。
     * @param activity 是App的Activity主游戏窗体。
     */
    @Override
    public void onRestart(Activity activity) {
        // This and the lifecycle methods below pass each event unchanged to the matching
        // ZgActivity method.
        ZgActivity.onRestart(activity);
    }
    /**
     * 界面周期回调
     * 需要转发
     * 收到任意一个activity界面启动事件。
     * @param activity 是App的Activity主游戏窗体。
     */
    @Override
    public void onStart(Activity activity) {
        ZgActivity.onStart(activity);
    }
    /**
     * 界面周期回调
     * 需要转发
     * 收到任意一个activity界面恢复事件。
     * @param activity 是App的Activity主游戏窗体。
     */
    @Override
    public void onResume(Activity activity) {
        ZgActivity.onResume(activity);
    }
    /**
     * 界面周期回调
     * 需要转发
     * 收到任意一个activity界面暂停事件。
     * @param activity 是App的Activity主游戏窗体。
     */
    @Override
    public void onPause(Activity activity) {
        ZgActivity.onPause(activity);
    }

    /**
     * 界面周期回调
     * 需要转发
     * 收到任意一个activity界面停止事件。
     * @param activity 是App的Activity主游戏窗体。
     */
    @Override
    public void onStop(Activity activity) {
        ZgActivity.onStop(activity);
    }
    /**
     * 界面周期回调
     * 需要转发
     * 收到任意一个activity界面销毁事件。
     * @param activity 是App的Activity主游戏窗体。
     */
    @Override
    public void onDestroy(Activity activity) {
        ZgActivity.onDestroy(activity);
    }
    /**
     * 界面周期回调
     * 需要转发
     * @param activity    是App的Activity主游戏窗体。
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ZgActivity.onActivityResult(activity, requestCode, resultCode, data);
    }
    /**
     * 权限请求回调
     * @param activity
     * @param requestCode  请求码
     * @param permissions  请求的权限，String数组
     * @param grantResults 结果，int数组
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        ZgActivity.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
    /**
     * 收到任意一个activity配置更改事件。
     * @param activity 是App的Activity主游戏窗体。
     * @param newConfig 配置。
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        ZgActivity.onConfigurationChanged(activity, newConfig);
    }
    /**
     * 存储数据。
     * @param activity 是App的Activity主游戏窗体。
     * @param outState 存储参数。
     */
    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        ZgActivity.onSaveInstanceState(activity, outState);
    }

    /**
     * 收到onWindowFocusChanged事件。
     * @param hasFocus true:获取焦点 false:失去焦点。
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        IYWSDKFullLifecycle.super.onWindowFocusChanged(hasFocus);

        // Uses the Activity kept from init, since this callback receives none.
        ZgActivity.onWindowFocusChanged(mActivity, hasFocus);
    }
    /**
     * 恢复状态。
     * @param savedInstanceState 保存的状态。
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        IYWSDKFullLifecycle.super.onRestoreInstanceState(savedInstanceState);

        ZgActivity.onRestoreInstanceState(savedInstanceState);
    }
    /**
     * 收到任意一个activity意图跳转事件。
     * @param newIntent 新意图。
     */
    @Override
    public void onNewIntent(Activity activity, Intent newIntent) {
        ZgActivity.onNewIntent(activity, newIntent);
    }
    /**
     * 收到app按键事件。
     * @param keyCode 是按键值
     * @param event   是按键事件
     * @return boolean true=返回键被消费，false=返回键未消费。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The interface default runs first; its return value is ignored and this method decides
        // the result.
        IYWSDKFullLifecycle.super.onKeyDown(keyCode, event);

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // ZgActivity reports whether it consumed the back key.
            mIsChannelSupportExit = ZgActivity.onKeyDown(mActivity, keyCode, event);
            if (!mIsChannelSupportExit) {
                //渠道未处理返回键时，显示退出弹窗
                GameData.get().showExitDialog(mActivity, new GameData.OnExitCallback() {
                    @Override
                    public void onComplete() {
                        // Type 5 is passed directly, bypassing the eventCode mapping, before the
                        // union handler is told the exit finished.
                        channelReport(5);
                        YWUnionSDK.getInstance().getUnionHandler().onExitComplete("exit complete");
                    }
                });
            }
            // The back key is consumed either way, whether ZgActivity handled it or the dialog was
            // shown.
            return true; //返回true，屏蔽Android应用的按键事件
        }
        // All other keys are left to the app.
        return false;
    }

    @Override
    public void setLogout(OnChannelLogoutCallback callback) {
        // Replaces any callback stored by an earlier logout call.
        onChannelLogoutCallback = callback;
    }


    /**
     * 支付:
     * @param activity  是App的Activity主游戏窗体。
     * @param orderInfo 请求订单信息参数。
     * @param callback  是支付回调，用来返回支付状态信息。
     */
    @Override
    public void pay(final Activity activity, final JSONObject orderInfo, final OnChannelPayCallback callback) {
        //支付接口 UI线程
        activity.runOnUiThread(() -> {
            try {
                // optString returns an empty string for missing keys, so absent fields are passed
                // on as empty.
                String serverId = orderInfo.optString("serverId");//服务器ID
                String serverName = orderInfo.optString("serverName");//服务器名称
                String playRname = orderInfo.optString("roleName");//角色名称
                String rolesId = orderInfo.optString("roleId");//角色ID
                String levelRolesId = orderInfo.optString("roleLevel");//角色等级
                String outTradeNo = orderInfo.optString("sdkOrderId");//外部交易单号
                String goodsName = orderInfo.optString("productName");//商品名
                String goodsId = orderInfo.optString("productId");//商品ID
                // amount is in hundredths of a yuan (possibly with decimals, e.g. "600.00"), and
                // integer division drops the remainder: "650" gives 6 and "99" gives 0. A missing
                // or non-numeric amount throws NumberFormatException, which the catch below
                // absorbs, so no purchase starts and callback is not called.
                int price = new java.math.BigDecimal(orderInfo.optString("amount")).intValue() / 100;//商品价格（元）
                JSONObject info = new JSONObject();
                info.put("order_id", outTradeNo);

                PurchaseInfo gamePurchase = new PurchaseInfo();
                gamePurchase.setGoodsName(goodsName);               //商品名称
                gamePurchase.setGoodsId(goodsId);              //商品ID
                // The order id travels as Base64 of {"order_id":...}; NO_WRAP keeps the encoding
                // on one line.
                gamePurchase.setCallback(Base64.encodeToString(info.toString().getBytes(), Base64.NO_WRAP));    //订单号
                gamePurchase.setPlayerId(rolesId);            //角色ID
                gamePurchase.setPlayerName(playRname);               //角色名
                gamePurchase.setAmount(price);              //支付金额，单位：元
                gamePurchase.setServerId(serverId);              //区服ID
                gamePurchase.setServerName(serverName);             //区服名字
                gamePurchase.setLevel(levelRolesId);             //角色等级
                gamePurchase.setVipLevel("0");       //vip等级

                PurchaseInfo purchaseInfo = gamePurchase;
                ZgSdk.gamePurchase(activity, purchaseInfo);

                if (callback != null) {
                    // onSuccess is sent as soon as gamePurchase has been called; no purchase
                    // result is awaited here.
                    callback.onSuccess("pay success");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
    @Override
    public void setExtraData(Activity activity, final HashMap<String, Object> extension) {
        activity.runOnUiThread(() -> {
            //游戏角色信息上传 UI线程
            if (extension != null) {
                roleId = (String) extension.get("roleId");
                roleName = (String) extension.get("roleName");
                // The zoneId and zoneName keys fill the server fields that channelReport sends.
                serverId = (String) extension.get("zoneId");
                serverName = (String) extension.get("zoneName");
                roleLevel = (String) extension.get("roleLevel");
                //秒
                roleCreateTime = (String) extension.get("roleCTime");
                // A null or empty creation time becomes "0", so Long.parseLong in channelReport
                // gets a number.
                if(TextUtils.isEmpty(roleCreateTime)){
                    roleCreateTime="0";
                }
                try {
                    // A missing or non-integer type makes parsing fail (null becomes "null"), and
                    // eventCode then keeps its previous value.
                    eventCode= Integer.parseInt(String.valueOf(extension.get("type")));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Runs even when extension is null, and then reports the fields kept from earlier
            // calls.
            channelReport(-1);
        });

    }

    /**
     * Chooses which report types channelReport sends when called with -1. It starts at 0 and
     * changes only through a parsable type in setExtraData.
     */
    private int eventCode = 0;
    /**
     * @param type  -1不用处理,根据 eventCode上传
     *  上传数据
     */
    private void channelReport(int type){
        // Any exception, such as a non-numeric roleCreateTime, ends the report after printing the
        // stack trace.
        try {
            ReportingLogInfo mRportingLogInfo = new ReportingLogInfo();
            mRportingLogInfo.setPlayerId(roleId);                     //角色id
            mRportingLogInfo.setPlayerName(roleName);                 //角色名称
            mRportingLogInfo.setPlayerTime(Long.parseLong(roleCreateTime));                     //角色创建时间,单位s
            mRportingLogInfo.setServerId(serverId);                   //区服ID
            mRportingLogInfo.setServerName(serverName);               //区服名称

            mRportingLogInfo.setLevel(roleLevel);  //角色等级
            // VIP level, power, amounts and online times are always sent as fixed zeros.
            mRportingLogInfo.setVipLevel("0");                   //VIP等级
            mRportingLogInfo.setPower(0);                       //战力值
            mRportingLogInfo.setFirstAmount(0);                    //首充金额
            mRportingLogInfo.setTotalAmount(0);                     //总计消费
            mRportingLogInfo.setOnlineSecond(0);       //当前进度在线时长
            mRportingLogInfo.setRoleOnlieTime(0);                      //角色累计在线时长

            //eventCode 0: 先上报类型1，再上报类型2
            //eventCode 1: 上报类型3
            //eventCode 2: 上报类型4
            if(type==-1) {
                if (eventCode==1) {
                    type = 3;
                }else if(eventCode==0){
                    mRportingLogInfo.setType(1);
                    // The type 1 report goes out here, and the final send below reuses the same
                    // object with type 2.
                    ZgSdk.gameLog(mActivity, mRportingLogInfo);
                    type =2;
                }else if(eventCode==2){
                    type=4;
                }
            }
            mRportingLogInfo.setType(type);
            ZgSdk.gameLog(mActivity, mRportingLogInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void otherFunction(String function, JSONObject param,
                              OnOtherFuncCallback callback) {
        // The interface default runs first for every function name, before the cases below.
        IYWChannelLogout.super.otherFunction(function,param,callback);
        try {
            // Names not listed do nothing, and the callback is not invoked for them.
            switch (function){
                case "PurchaseReport":
                    // A missing or non-integer amount throws JSONException, which is caught below,
                    // so nothing is reported.
                    int amount = param.getInt("amount");
                    ZgSdk.onPurchase(mActivity,amount);
                    break;

                case "showPrivacyUserAgreement":
                    ZgSdk.showPrivacyUseragreement();
                    break;

                case "showPrivacyPrivacyPolicy":
                    ZgSdk.showPrivacyPrivacypolicy();
                    break;

                case "isSupportLogoff":
                    boolean support = ZgSdk.isSupport("logoff");
                    JSONObject json = new JSONObject();
                    // Replies with a JSON string such as {"isSupportLogoff":true}; this is the
                    // only case that calls the callback.
                    json.put("isSupportLogoff",support);
                    callback.onComplete(json.toString());
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //   删除账号
    @Override
    public void deleteAccount(Activity activity) {
        // Account deletion runs only when ZgSdk reports the logoff feature; otherwise the call
        // does nothing.
        if (ZgSdk.isSupport("logoff")) {
            ZgSdk.logoff(activity);
        }
    }
}
