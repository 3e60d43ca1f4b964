/*
 * Bridges the game's generic login, purchase, logout, role-report and lifecycle calls onto the
 * WsdkManger singleton. It translates between the game-side entities (LoginInfo, PurchaseInfo,
 * ReportingLogInfo) and the WsdkManger domain types. All state lives in the static P28Params
 * instance, which appCreate or activityCreate creates lazily: the pending LoginListener, the last
 * UserInfo and a switch-account flag. activityCreate must run before login or purchase, because it
 * registers the callbacks through which login, logout, account-switch and exit results flow back.
 * Account switches and SDK-side logouts reach the game through ZgSdk.appLogoutListener.
 */
package com.talsaren.sdk.p28;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.KeyEvent;

import com.sum.wsdk.WsdkManger;
import com.sum.wsdk.domain.PayInfor;
import com.sum.wsdk.domain.RoleInfo;
import com.sum.wsdk.domain.UserInfo;
import com.talsaren.sdk.ZgSdk;
import com.talsaren.sdk.entity.LoginInfo;
import com.talsaren.sdk.entity.PurchaseInfo;
import com.talsaren.sdk.entity.ReportingLogInfo;
import com.talsaren.sdk.listener.LoginListener;
import com.talsaren.sdk.listener.LogoutListener;
import com.talsaren.sdk.utils.LogUtil;

import org.json.JSONObject;

public class Sdk28 {
    private static final String TAG = "【28SDK】Sdk28";
    /**
     * Shared by every call in this class; volatile so the double-checked creation in appCreate and
     * activityCreate hands other threads a fully constructed instance.
     */
    private static volatile P28Params p28Params;

    private static final String EMPTY_STRING = "";
    /**
     * gameLog forwards only reports whose type equals one of these three values; any other type is
     * logged and skipped.
     */
    private static final int TYPE_OUR_ENTER_GAME = 2;
    private static final int TYPE_OUR_CREATE_ROLE = 3;
    private static final int TYPE_OUR_LEVEL_UP = 4;

    // Dialog文本常量
    private static final String DIALOG_TITLE_EXIT = "退出";
    private static final String DIALOG_MESSAGE_EXIT = "是否退出游戏?";
    private static final String DIALOG_BUTTON_POSITIVE = "确定";
    private static final String DIALOG_BUTTON_NEGATIVE = "取消";

    /**
     * Application初始化
     */
    public static void appCreate(Context context) {
        // Double-checked lock: only the first caller of appCreate or activityCreate builds
        // P28Params, and later calls keep the existing instance and the Context it was built with.
        if (p28Params == null) {
            synchronized (Sdk28.class) {
                if (p28Params == null) {
                    p28Params = new P28Params(context);
                }
            }
        }
        LogUtil.i(TAG + ": appCreate, gameId:" + p28Params.getWsdkGameId());
    }

    /**
     * 游戏启动，执行初始化逻辑
     */
    public static void activityCreate(Activity activity) {
        // Same lazy creation as appCreate, so this still works if appCreate never ran; in that
        // case the Activity serves as the Context.
        if (p28Params == null) {
            synchronized (Sdk28.class) {
                if (p28Params == null) {
                    p28Params = new P28Params(activity);
                }
            }
        }

        // The listeners are registered before onCreate and init, so even the init result already
        // has a handler.
        WsdkManger w = WsdkManger.getInstance(activity);

        // 设置所有回调监听器
        setupListeners(activity, w);

        // SDK生命周期调用
        w.onCreate(activity);
        w.init(activity);
    }

    /**
     * 统一设置所有SDK回调监听器
     */
    private static void setupListeners(Activity activity, WsdkManger wsdkManger) {
        // 初始化回调
        wsdkManger.setInitLinstener(new WsdkManger.InitLinstener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG + ": sdk init success");
            }

            @Override
            public void onFailed() {
                LogUtil.e(TAG + ": sdk init failed");
            }
        });

        // 登录回调
        wsdkManger.setLoginLinstener(new WsdkManger.LoginLinstener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // The user is stored before forwarding, so gamePurchase's logged-in check passes
                // from now until onDestroy clears it.
                LogUtil.i(TAG + ": login success, username:" + userInfo.getUsername());
                // 登录成功，保存用户信息
                if (p28Params != null) {
                    p28Params.setUserInfo(userInfo);
                }
                handleLoginSuccess(userInfo);
            }

            @Override
            public void onFailed(String error) {
                LogUtil.e(TAG + ": login failed:" + error);
                // Status 1 marks failure for the game, and no data is attached.
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setStatus(1);
                // The listener is the one saved by the most recent gameLogin; if none is pending,
                // the failure is only logged.
                if (p28Params.getCurrentLoginListener() != null) {
                    p28Params.getCurrentLoginListener().callback(loginInfo);
                }
            }
        });

        // 支付回调
        wsdkManger.setPayLinstener(new WsdkManger.PayLinstener() {
            @Override
            public void onSuccess(String orderId) {
                // Payment results are only logged; no game listener is notified from these
                // callbacks.
                LogUtil.i(TAG + ": pay success, cpOrderId:" + orderId);
            }

            @Override
            public void onCancel(String orderId) {
                LogUtil.i(TAG + ": pay cancel, cpOrderId:" + orderId);
            }

            @Override
            public void onFailed(String orderId) {
                LogUtil.e(TAG + ": pay failed, cpOrderId:" + orderId);
            }
        });

        // 登出回调
        wsdkManger.setLoginOutLinstener(new WsdkManger.LoginOutLinstener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG + ": logout success");
                // 调用统一的登出监听器
                if (ZgSdk.appLogoutListener != null) {
                    ZgSdk.appLogoutListener.callback();
                }
            }

            @Override
            public void onFailed() {
                LogUtil.e(TAG + ": logout failed");
            }
        });

        // 切换账号回调
        wsdkManger.setSwitchUserLinstener(new WsdkManger.SwitchUserLinstener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                LogUtil.i(TAG + ": switch account success, username:" + userInfo.getUsername());
                // 设置切换账号标识
                if (p28Params != null) {
                    // The new user is kept and the flag is set, so the next gameLogin returns this
                    // user directly instead of starting another SDK login.
                    p28Params.setUserInfo(userInfo);
                    p28Params.setSwitchAccount(true);
                }

                // 触发AppLogoutListener回调
                if (ZgSdk.appLogoutListener != null) {
                    ZgSdk.appLogoutListener.callback();
                }
            }

            @Override
            public void onFailed() {
                LogUtil.e(TAG + ": switch account failed");
            }
        });

        // 退出回调
        wsdkManger.setExitLinstener(new WsdkManger.ExitLinstener() {
            @Override
            public void onSuccess() {
                LogUtil.i(TAG + ": exit success");
                // The Activity is finished only if it is still alive, but the current process is
                // killed in every case.
                if (!isActivityDestroyed(activity)) {
                    activity.finish();
                }
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onFailed() {
                LogUtil.e(TAG + ": exit failed");
            }
        });
    }


    /**
     * 处理登录成功的统一逻辑
     */
    private static void handleLoginSuccess(UserInfo userInfo) {
        // Shared by the SDK login callback and the switch-account shortcut in gameLogin; with no
        // pending listener, the result is dropped silently.
        LoginListener listener = p28Params.getCurrentLoginListener();
        if (listener == null) {
            return;
        }

        LoginInfo loginInfo = new LoginInfo();
        // The success payload is a JSON object holding username, token, login time and game id. If
        // any put throws, the status is downgraded to 1 and the listener is still called, with no
        // data set by this method.
        try {
            loginInfo.setStatus(0);
            JSONObject data = new JSONObject();
            data.put("username", userInfo.getUsername());
            data.put("token", userInfo.getToken());
            data.put("logintime", userInfo.getLogin_time());
            data.put("gameid", p28Params.getWsdkGameId());
            loginInfo.setData(data);
        } catch (Exception e) {
            LogUtil.e(TAG + ": login success callback error:" + e.toString());
            loginInfo.setStatus(1);
        }

        listener.callback(loginInfo);
    }

    /**
     * 检查Activity是否已销毁
     */
    private static boolean isActivityDestroyed(Activity activity) {
        // A null or finishing Activity counts as destroyed, so callers skip SDK and dialog work on
        // it.
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        // Android 4.2+ 才有 isDestroyed()
        if (Build.VERSION.SDK_INT >= 17) {
            return activity.isDestroyed();
        }
        return false;
    }


    /**
     * 游戏登录
     * <p>
     * 流程：
     * 1. 检查是否是切换账号后的登录，如果是直接返回用户信息
     * 2. 否则调用SDK登录
     * 3. 登录成功后通过LoginListener回调
     * 4. 登录失败通过LoginListener返回错误
     */
    public static void gameLogin(final Activity activity, final LoginListener loginListener) {
        LogUtil.i(TAG + ": gameLogin method");

        // On invalid arguments the method only logs and returns, and no listener is ever called.
        if (activity == null || loginListener == null) {
            LogUtil.e(TAG + ": gameLogin error: activity or listener is null");
            return;
        }

        // 保存本次登录的listener
        p28Params.setCurrentLoginListener(loginListener);

        // 检查是否是切换账号后的登录，如果是则直接返回用户信息
        if (p28Params.isSwitchAccount() && p28Params.getUserInfo() != null) {
            p28Params.setSwitchAccount(false); // 重置标识
            // The flag is cleared first so that only one login consumes the stored switch user;
            // here the listener is called synchronously, before gameLogin returns.
            handleLoginSuccess(p28Params.getUserInfo());
        } else {
            // In the normal path the result arrives later through the login callbacks registered
            // in activityCreate.
            WsdkManger.getInstance(activity).login(activity);
        }
    }

    /**
     * 游戏支付
     */
    public static void gamePurchase(final Activity activity, PurchaseInfo purchaseInfo) {
        LogUtil.i(TAG + ": gamePurchase method");

        // 参数验证
        if (p28Params == null) {
            LogUtil.e(TAG + ": pay error: p28Params is null");
            return;
        }

        // A UserInfo exists only after a login or switch-account success callback, and until
        // onDestroy clears it.
        if (p28Params.getUserInfo() == null) {
            LogUtil.e(TAG + ": pay error: user not logged in");
            return;
        }

        if (isActivityDestroyed(activity)) {
            LogUtil.e(TAG + ": pay error: activity is null or destroyed");
            return;
        }

        if (purchaseInfo.getAmount() <= 0) {
            LogUtil.e(TAG + ": pay error: invalid amount:" + purchaseInfo.getAmount());
            return;
        }

        // Nothing is returned to the caller; the outcome shows up only in the pay callback logs.
        PayInfor payInfo = buildPayInfor(purchaseInfo);
        WsdkManger.getInstance(activity).pay(activity, payInfo);
    }

    /**
     * 构建支付信息对象
     */
    private static PayInfor buildPayInfor(PurchaseInfo purchaseInfo) {
        // Maps one purchase onto a single-item order. The count is fixed at 1, the goods name
        // doubles as the description, the game's order id becomes the CP order id, and its
        // callback string travels as the extras.
        PayInfor payInfo = new PayInfor();
        payInfo.setAmount(purchaseInfo.getAmount());
        payInfo.setCount(1);
        payInfo.setCpOrderID(purchaseInfo.getOrderId());
        payInfo.setExtrasParams(purchaseInfo.getCallback());
        payInfo.setGoodsdesc(purchaseInfo.getGoodsName());
        payInfo.setGoodsID(purchaseInfo.getGoodsId());
        payInfo.setGoodsName(purchaseInfo.getGoodsName());
        payInfo.setRoleId(purchaseInfo.getPlayerId());
        payInfo.setRoleName(purchaseInfo.getPlayerName());
        payInfo.setServerId(purchaseInfo.getServerId());
        payInfo.setServerName(purchaseInfo.getServerName());
        return payInfo;
    }

    /**
     * 游戏登出
     */
    public static void gameLogout(final Activity activity, final LogoutListener logoutListener) {
        LogUtil.i(TAG + ": gameLogout method");
        // The caller's listener is invoked right after the SDK logout is requested, without
        // waiting for the SDK's logout callback. If that callback later succeeds,
        // ZgSdk.appLogoutListener is called as well.
        WsdkManger.getInstance(activity).LoginOut(activity);
        if (logoutListener != null) {
            logoutListener.callback();
        }
    }

    /**
     * 游戏角色信息上报
     */
    public static void gameLog(Activity activity, ReportingLogInfo reportingLogInfo) {
        LogUtil.i(TAG + ": gameLog method");

        if (isActivityDestroyed(activity)) {
            LogUtil.e(TAG + ": gameLog error: activity is null or destroyed");
            return;
        }

        // Any exception from reading the report or from the SDK call is logged and swallowed, so a
        // failed report never reaches the game.
        try {
            int type = reportingLogInfo.getType();
            // For example, types 2, 3 and 4 are forwarded, while type 1 returns here without
            // touching the SDK.
            if (type != TYPE_OUR_ENTER_GAME && type != TYPE_OUR_CREATE_ROLE && type != TYPE_OUR_LEVEL_UP) {
                LogUtil.i(TAG + ": gameLog skip, unsupported type:" + type);
                return;
            }

            RoleInfo roleInfo = buildRoleInfo(reportingLogInfo);
            WsdkManger.getInstance(activity).setRoleInfo(roleInfo);

        } catch (Exception e) {
            LogUtil.e(TAG + ": gameLog method exception:" + e.toString());
        }
    }

    /**
     * 构建角色信息对象 - 使用默认值填充可选字段
     */
    private static RoleInfo buildRoleInfo(ReportingLogInfo reportingLogInfo) {
        RoleInfo roleInfo = new RoleInfo();

        roleInfo.setRoleId(reportingLogInfo.getPlayerId());
        roleInfo.setRoleName(reportingLogInfo.getPlayerName());
        // Numeric fields are sent as decimal strings; for example, level 35 becomes "35".
        roleInfo.setRoleLevel(String.valueOf(reportingLogInfo.getLevel()));
        roleInfo.setServerId(reportingLogInfo.getServerId());
        roleInfo.setServerName(reportingLogInfo.getServerName());

        // 角色创建时间：秒级时间戳
        roleInfo.setRoleCreateTime(String.valueOf(convertToSeconds(reportingLogInfo.getPlayerTime())));
        // The role creation time above goes through convertToSeconds, so the SDK always gets
        // seconds whether the report held seconds or milliseconds.
        roleInfo.setGameRolePower(String.valueOf(reportingLogInfo.getPower()));

        roleInfo.setVipLevel(String.valueOf(reportingLogInfo.getVipLevel()));
        // Balance and all the gender, party, profession and friend fields are always sent as empty
        // strings.
        roleInfo.setGameRoleBalance(EMPTY_STRING);

        // 其余字段填充空字符串
        roleInfo.setGameRoleGender(EMPTY_STRING);
        roleInfo.setPartyId(EMPTY_STRING);
        roleInfo.setPartyName(EMPTY_STRING);
        roleInfo.setPartyRoleId(EMPTY_STRING);
        roleInfo.setPartyRoleName(EMPTY_STRING);
        roleInfo.setProfession(EMPTY_STRING);
        roleInfo.setProfessionId(EMPTY_STRING);
        roleInfo.setFriendlist(EMPTY_STRING);

        return roleInfo;
    }



    /**
     * 设置登出成功监听
     */
    public static void setAppLogoutListener(Activity activity, final LogoutListener appLogoutListener) {
        LogUtil.i(TAG + ": setAppLogoutListener method");
        // Stored in the shared static on ZgSdk, replacing any earlier listener; the logout and
        // switch-account callbacks read it from there.
        ZgSdk.appLogoutListener = appLogoutListener;
    }

    /**
     * 应用退出
     */
    public static void appLogout(Activity activity) {
        LogUtil.i(TAG + ": appLogout method");
        showQuitDialog(activity);
    }

    /**
     * 显示退出确认对话框
     */
    private static void showQuitDialog(final Activity activity) {
        if (isActivityDestroyed(activity)) {
            return;
        }

        // The SDK is asked to show its own exit dialog first. Only a return value of -1 makes this
        // code show a local confirm dialog; any other value shows nothing here.
        int ret = WsdkManger.getInstance(activity).showExitDialod(activity);
        if (ret == -1) {
            new AlertDialog.Builder(activity)
                    .setTitle(DIALOG_TITLE_EXIT)
                    .setMessage(DIALOG_MESSAGE_EXIT)
                    .setPositiveButton(DIALOG_BUTTON_POSITIVE, (dialog, which) -> {
                        // Confirming logs out of the SDK, finishes the Activity and kills the
                        // process; the negative button only dismisses the dialog.
                        WsdkManger.getInstance(activity).LoginOut(activity);
                        activity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    })
                    .setNegativeButton(DIALOG_BUTTON_NEGATIVE, null)
                    .show();
        }
    }

    /**
     * 生命周期：activity destroy
     */
    public static void onDestroy(Activity activity) {
        LogUtil.i(TAG + ": onDestroy method");
        WsdkManger.getInstance(activity).onDestroy(activity);
        // 清空监听器引用和用户信息
        if (p28Params != null) {
            // Clearing the listener and user means later purchases are rejected until a new login,
            // and the old listener is no longer held. The switch-account flag is left unchanged.
            p28Params.setCurrentLoginListener(null);
            p28Params.setUserInfo(null);
        }
    }

    /**
     * 生命周期：activity pause
     */
    public static void onPause(Activity activity) {
        LogUtil.i(TAG + ": onPause method");
        WsdkManger.getInstance(activity).onPause(activity);
    }

    /**
     * 生命周期：activity start
     */
    public static void onStart(Activity activity) {
        LogUtil.i(TAG + ": onStart method");
        WsdkManger.getInstance(activity).onStart(activity);
    }

    /**
     * 生命周期：activity restart
     */
    public static void onRestart(Activity activity) {
        LogUtil.i(TAG + ": onRestart method");
        WsdkManger.getInstance(activity).onRestart(activity);
    }

    /**
     * 生命周期：activity resume
     */
    public static void onResume(Activity activity) {
        LogUtil.i(TAG + ": onResume method");
        WsdkManger.getInstance(activity).onResume(activity);
    }

    /**
     * 生命周期：activity stop
     */
    public static void onStop(Activity activity) {
        LogUtil.i(TAG + ": onStop method");
        WsdkManger.getInstance(activity).onStop(activity);
    }

    /**
     * 生命周期：按键事件
     */
    public static boolean onKeyDown(final Activity activity, int keyCode, KeyEvent event) {
        LogUtil.i(TAG + ": onKeyDown method, keyCode:" + keyCode);

        // Back is always consumed and turned into the quit flow; other keys return false, so the
        // Activity handles them normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showQuitDialog(activity);
            return true;
        }
        return false;
    }

    /**
     * 生命周期：activity result
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG + ": onActivityResult method, requestCode:" + requestCode + ", resultCode:" + resultCode);
        WsdkManger.getInstance(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 生命周期：new intent
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        LogUtil.i(TAG + ": onNewIntent method");
        WsdkManger.getInstance(activity).onNewIntent(intent);
    }

    /**
     * 生命周期：configuration changed
     */
    public static void onConfigurationChanged(Activity activity, Configuration configuration) {
        LogUtil.i(TAG + ": onConfigurationChanged method");
        WsdkManger.getInstance(activity).onConfigurationChanged(configuration);
    }

    /**
     * 生命周期：权限请求结果
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i(TAG + ": onRequestPermissionsResult method");
        WsdkManger.getInstance(activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // ================= 工具方法 =================

    /**
     * 毫秒级转为秒级（如果输入是毫秒，自动转秒）
     */
    private static long convertToSeconds(long timestamp) {
        // Non-positive input yields 0. Values above 10^12 are treated as milliseconds, so
        // 1_500_000_000_000 becomes 1_500_000_000, while smaller values such as 1_500_000_000 are
        // returned unchanged as seconds.
        if (timestamp <= 0) return 0;
        // 判断是否为毫秒级（> 1e12）
        return (timestamp > 1_000_000_000_000L) ? timestamp / 1000 : timestamp;
    }
}
