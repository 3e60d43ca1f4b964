/*
 * Connects the host activity's lifecycle and the YWCommonSDK channel SDK to the game proxy layer.
 * onCreate registers one YWUnionHandler before the wrapper calls YWCommonSDK.init, so the handler
 * is already in place when onInitComplete arrives. A successful init then requests base info, and
 * that reply fills channelId, subChannelId and channelDeviceId on the shared YUEWENAPPWrapper
 * singleton. Login, logout and pay replies go to listeners kept in static fields of
 * YUEWENAPPUserManagerImpl and YUEWENAPPCharger, so those fields must be set before the SDK
 * answers.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dalritor.game.SGActivityStubBase;
import com.dalritor.game.SGGameProxy;
import com.dalritor.game.interf.SGPayCallBackInf;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorRoleParam;
import com.dalritor.sdk.utils.DalriTorLog;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.utils.SGToast;
import com.ixlefen.game.unionsdk.YWCommonSDK;
import com.ixlefen.game.unionsdk.YWUnionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class YUEWENAPPActivityStubImpl extends SGActivityStubBase {

    /**
     * Holds the retry button while it is attached; null means none is shown, so removeLoginButton
     * does nothing when called again.
     */
    private ImageButton floatingButton;

    /** Shows a login button over the content view so the user can retry after cancelling login. */
    private void addLoginButton() {
        removeLoginButton();
        FrameLayout root = (FrameLayout) DalriTorConfig.s_Activity.getWindow().getDecorView().findViewById(android.R.id.content);
        floatingButton = new ImageButton(DalriTorConfig.s_Activity);
        floatingButton.setImageResource(DalriTorResourceUtil.getDrawable(DalriTorConfig.s_Activity, "lx_iv_login"));
        floatingButton.setBackground(null);
        floatingButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The size comes from the content view's current size. A 1080-pixel-wide root gives a
        // 450-pixel button, and 450 / 3.66 gives 122 pixels of height after the int cast. Before
        // layout, the root's width and height are 0, so the button would be 0 by 0.
        int buttonW = (int) (root.getWidth() / 2.4);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(buttonW, (int) (buttonW / 3.66));
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The margin is 24% of the root height. For example, a 1920-pixel root gives 460 pixels
        // after truncation.
        params.bottomMargin = (int) (root.getHeight() * 0.24);
        floatingButton.setLayoutParams(params);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the button starts a new login through the proxy and then removes the
                // button. If that login is cancelled too, onLoginComplete adds a fresh button.
                SGGameProxy.instance().login(DalriTorConfig.s_Activity, null);
                removeLoginButton();
            }
        });

        root.addView(floatingButton);
    }

    private void removeLoginButton() {
        if (floatingButton != null) {
            FrameLayout root = (FrameLayout) DalriTorConfig.s_Activity.getWindow().getDecorView().findViewById(android.R.id.content);
            root.removeView(floatingButton);
            // Clearing the field makes any later call a no-op until addLoginButton runs again.
            floatingButton = null;
        }
    }

    /**
     * Builds a login event from the wrapper's channel params plus the current role and sends it as
     * event type 1. Level and create time are fixed at 0 here, while initServer sends the role's
     * real creation time.
     */
    private void reportLoginEvent() {
        DalriTorRoleParam param = SGVar.sgUser.getRoleParam();
        JSONObject object = YUEWENAPPWrapper.getInstance().getPublicParams();
        // This default stays if the package lookup throws NameNotFoundException.
        String versionName = "V1.0";
        try {
            versionName = DalriTorConfig.s_Activity.getPackageManager().getPackageInfo(DalriTorConfig.s_Activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        // If a put throws, the keys after it are skipped, but the partly filled object is still
        // reported below.
        try {
            object.put("server_id", param.getServer_id());
            object.put("role_id", param.getRole_id());
            object.put("role_name", param.getRole_name());
            object.put("language", "CN");
            object.put("fight", 0);
            object.put("ver", versionName);
            object.put("res_ver", versionName);
            object.put("event", "login");
            object.put("event_type", "user");
            object.put("event_time", DalriTorUtils.timestamp());
            object.put("role_level_id1", 0);
            object.put("role_level_id2", 0);
            object.put("create_time", 0);
            object.put("game_language", "zh_CN");
            object.put("open_id", YUEWENAPPUserManagerImpl.openId);
        } catch (JSONException e) {
            Log.e("", "reportLoginEvent: ", e);
        }
        YWCommonSDK.reportGameEvent(DalriTorConfig.s_Activity, 1, object);
    }

    private void setChannelCallback() {
        // All channel results arrive through this one handler, which replaces any handler set
        // before.
        YWCommonSDK.setCallBack(new YWUnionHandler() {
            @Override
            public void onInitComplete(int code, String msg) {
                // Code 0 counts as success and reports 1000 to the proxy. Any other code passes
                // the SDK's message on with -990000.
                if (code == 0) {
                    SGResult result = SGResult.withCode(1000);
                    SGGameProxy.instance().initCallBack(result);
                    // Base info supplies the ids that getPublicParams adds to every report. Until
                    // onBaseInfoComplete runs, those fields keep their defaults of 0 and null.
                    YWCommonSDK.getBaseInfo(DalriTorConfig.s_Activity, null);
                } else {
                    SGResult result = SGResult.withCodeMsg(-990000, msg);
                    SGGameProxy.instance().initCallBack(result);
                }
            }

            @Override
            public void onLoginComplete(int code, String dataJsonStr) {
                // Code -1 is treated as a cancel: the retry button is shown, the listener is told,
                // and no JSON is parsed.
                if (code == -1) {
                    addLoginButton();
                    YUEWENAPPUserManagerImpl.userListener.onLoginCancel();
                    return;
                }
                Log.i("TAG", "onLoginComplete: code=" + code + ", channel=" + YUEWENAPPWrapper.getInstance().channelId);
                try {
                    // A success is the reply's JSON; a failure, the server's message. Malformed
                    // JSON or a missing key is only logged, so the listener hears nothing then.
                    if (code == 0) {
                        JSONObject object = new JSONObject(dataJsonStr);
                        // With no listener registered, a successful login is dropped and openId
                        // and the login flags stay unchanged.
                        if (YUEWENAPPUserManagerImpl.userListener != null) {
                            Bundle bundle = new Bundle();
                            String open_id = object.getString("openId");
                            // Stored statically so that later role and login reports can include
                            // open_id.
                            YUEWENAPPUserManagerImpl.openId = open_id;
                            bundle.putString("openId", open_id);
                            bundle.putString("token", object.getString("token"));
                            bundle.putInt("channel", YUEWENAPPWrapper.getInstance().channelId);
                            // The proxy turns the bundle of openId, token and channel into the
                            // string that is passed along with 1000.
                            String loginStr = SGGameProxy.instance().getLoginSuccString(bundle);

                            DalriTorConfig.channelOpenId = open_id;
                            DalriTorConfig.isLogin = true;
                            YUEWENAPPUserManagerImpl.userListener.onLogin(SGResult.withCodeMsg(1000, loginStr));
                        }
                    } else {
                        // For any code other than 0 and -1, the SDK's message is shown as a toast
                        // and passed to the listener with -990000.
                        SGToast.showMessage(DalriTorConfig.s_Activity, dataJsonStr);
                        YUEWENAPPUserManagerImpl.userListener.onLogin(SGResult.withCodeMsg(-990000, dataJsonStr));
                    }
                } catch (JSONException e) {
                    Log.e("IXLEFENActivityStubImpl", "onLoginComplete: ", e);
                }
            }

            @Override
            public void onLogoutComplete(String logoutJsonStr) {
                // Clears the login state in the config and on dalriTorUser before notifying the
                // listener. The logout JSON is not read.
                DalriTorConfig.isLogin = false;
                DalriTorConfig.dalriTorUser.logout();
                YUEWENAPPUserManagerImpl.userListener.onLogout(SGResult.withCode(1000));
            }

            @Override
            public void onPayComplete(int code, String msg) {
                SGResult result;
                SGPayCallBackInf payCallBack;
                // Both branches use the same callback stored by payFixed; only the result differs,
                // with 1000 for code 0 and -990000 with a fixed message otherwise.
                if (code == 0) {
                    payCallBack = YUEWENAPPCharger.payCallBack;
                    result = SGResult.withCode(1000);
                } else {
                    payCallBack = YUEWENAPPCharger.payCallBack;
                    result = SGResult.withCodeMsg(-990000, "支付失败");
                }
                payCallBack.onPay(result);
            }

            @Override
            public void onNoticeComplete(String noticeJsonStr) {
                DalriTorLog.d("onNoticeComplete " + noticeJsonStr);
            }

            @Override
            public void onWebCallBack(String callbackJsonStr) {

            }

            @Override
            public void onExitComplete(String exitJsonStr) {
                DalriTorLog.d("onExitComplete " + exitJsonStr);
                // Ends the process once the SDK's exit flow reports back; YUEWENAPPExiter passes
                // no callback of its own.
                System.exit(0);
            }

            @Override
            public void onBaseInfoComplete(String baseInfoStr) {
                try {
                    // All three values are read before any field is assigned. A missing key
                    // therefore leaves all three wrapper fields unchanged.
                    JSONObject base = new JSONObject(baseInfoStr);
                    String deviceId = base.getString("deviceId");
                    int channelId = base.getInt("channelId");
                    int subChannelId = base.getInt("subChannelId");
                    YUEWENAPPWrapper.getInstance().channelDeviceId = deviceId;
                    YUEWENAPPWrapper.getInstance().channelId = channelId;
                    YUEWENAPPWrapper.getInstance().subChannelId = subChannelId;
                } catch (JSONException e) {
                    Log.e("IXLEFENActivityStubImpl", "onBaseInfoComplete: ", e);
                }
                DalriTorLog.d("onBaseInfoComplete " + baseInfoStr);
            }
        });
    }

    @Override
    public void applicationInit(Activity activity) {
        super.applicationInit(activity);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);

        // The handler is registered before init so the init result cannot arrive without it.
        setChannelCallback();
        YUEWENAPPWrapper.getInstance().init(activity);
        YWCommonSDK.onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        // Each lifecycle hook forwards to the SDK first and then to the base class.
        YWCommonSDK.onStart(activity);
        super.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        YWCommonSDK.onResume(activity);
        super.onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        YWCommonSDK.onStop(activity);
        super.onStop(activity);
    }

    @Override
    public void onPause(Activity activity) {
        YWCommonSDK.onPause(activity);
        super.onPause(activity);
    }


    @Override
    public void onRestart(Activity activity) {
        YWCommonSDK.onRestart(activity);
        super.onRestart(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // This hook receives no activity, so the shared DalriTorConfig.s_Activity is passed instead.
        YWCommonSDK.onNewIntent(DalriTorConfig.s_Activity, intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy(Activity activity) {
        YWCommonSDK.onDestroy(activity);
        super.onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YWCommonSDK.onActivityResult(activity, requestCode, resultCode, data);
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        // This hook and the two below forward only to the SDK and do not call the base class.
        YWCommonSDK.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        YWCommonSDK.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        YWCommonSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
