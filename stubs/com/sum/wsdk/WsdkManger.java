/*
 * Stand-in for the 28 SDK's manager (com.sum.wsdk.WsdkManger, vendor spelling), an outside
 * sign-in/billing SDK not available here. Sign-in gives this device's player (a name kept in
 * SharedPreferences) a fresh token; payment prints the order (its CP order id) to standard output
 * and always answers unpaid; it has no exit dialog of its own (-1). Results go to the listeners
 * at once. The sign-out listener is for sign-outs made in the SDK's own screens, which this
 * stand-in has none of, so LoginOut from the game does not call it.
 */
package com.sum.wsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.sum.wsdk.domain.PayInfor;
import com.sum.wsdk.domain.RoleInfo;
import com.sum.wsdk.domain.UserInfo;

import java.util.UUID;

public class WsdkManger {
    private static WsdkManger instance;
    private final Context context;
    private boolean initialized;
    private UserInfo user;
    private InitLinstener initLinstener;
    private LoginLinstener loginLinstener;
    private PayLinstener payLinstener;

    private WsdkManger(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WsdkManger getInstance(Context context) {
        if (instance == null) {
            instance = new WsdkManger(context);
        }
        return instance;
    }

    public void setInitLinstener(InitLinstener listener) {
        initLinstener = listener;
    }

    public void setLoginLinstener(LoginLinstener listener) {
        loginLinstener = listener;
    }

    public void setPayLinstener(PayLinstener listener) {
        payLinstener = listener;
    }

    public void setLoginOutLinstener(LoginOutLinstener listener) {
    }

    public void setSwitchUserLinstener(SwitchUserLinstener listener) {
    }

    public void setExitLinstener(ExitLinstener listener) {
    }

    public void onCreate(Activity activity) {
    }

    public void init(Activity activity) {
        initialized = true;
        if (initLinstener != null) {
            initLinstener.onSuccess();
        }
    }

    public void login(Activity activity) {
        if (!initialized) {
            loginLinstener.onFailed("not initialized");
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("wsdk_stand_in", Context.MODE_PRIVATE);
        String name = sp.getString("username", null);
        if (name == null) {
            name = "w" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            sp.edit().putString("username", name).apply();
        }
        user = new UserInfo(name, UUID.randomUUID().toString().replace("-", ""),
                String.valueOf(System.currentTimeMillis() / 1000));
        loginLinstener.onSuccess(user);
    }

    public void pay(Activity activity, PayInfor payInfor) {
        System.out.println("WsdkManger pay (unpaid), cpOrderId: " + payInfor.getCpOrderID());
        if (payLinstener != null) {
            payLinstener.onFailed(payInfor.getCpOrderID());
        }
    }

    public void LoginOut(Activity activity) {
        user = null;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
    }

    public int showExitDialod(Activity activity) {
        return -1;
    }

    public void onDestroy(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public interface InitLinstener {
        void onSuccess();

        void onFailed();
    }

    public interface LoginLinstener {
        void onSuccess(UserInfo userInfo);

        void onFailed(String error);
    }

    public interface PayLinstener {
        void onSuccess(String orderId);

        void onCancel(String orderId);

        void onFailed(String orderId);
    }

    public interface LoginOutLinstener {
        void onSuccess();

        void onFailed();
    }

    public interface SwitchUserLinstener {
        void onSuccess(UserInfo userInfo);

        void onFailed();
    }

    public interface ExitLinstener {
        void onSuccess();

        void onFailed();
    }
}
