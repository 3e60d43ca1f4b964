/*
 * Serves as the single process-wide provider that connects the SDK's public calls to one channel
 * implementation loaded by reflection. init, or the two-argument onCreate, resolves the channel
 * class through ApiWraper and stores an instance in iywChannel. Most operations check that field
 * first and return silently while it is null, so one of those two must run before login, pay,
 * logout and the rest do anything. Business flows go through the InitControl, LoginControl,
 * PayControl and LoginOutControl singletons, whose ControlResult callbacks send report events,
 * close tracer spans and pass the outcome to YWUnionSDK's union handler. Lifecycle calls and
 * optional features reach the channel only when it also implements the matching capability
 * interface.
 */
package com.ixlefen.game.unionsdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ixlefen.game.base.api.IYWChannel;
import com.ixlefen.game.base.api.IYWChannelLogout;
import com.ixlefen.game.base.api.IYWChannelPermissition;
import com.ixlefen.game.base.api.IYWOfficialApi;
import com.ixlefen.game.base.api.IYWSDKFullLifecycle;
import com.ixlefen.game.base.api.IYWSDKLifecycle;
import com.ixlefen.game.base.api.IYWUpdateApi;
import com.ixlefen.game.base.api.callback.OnChannelExitCallback;
import com.ixlefen.game.base.api.callback.OnChannelLogoutCallback;
import com.ixlefen.game.base.api.callback.OnGameVIPCallback;
import com.ixlefen.game.base.api.callback.OnGetBalanceCallback;
import com.ixlefen.game.base.api.callback.OnLoginReportCallback;
import com.ixlefen.game.base.api.callback.OnOtherFuncCallback;
import com.ixlefen.game.base.api.callback.OnProductStatusCallback;
import com.ixlefen.game.base.api.callback.OnRealNameCallback;
import com.ixlefen.game.base.api.callback.OnShareCallback;
import com.ixlefen.game.base.api.callback.OnTapTapUpdateCallback;
import com.ixlefen.game.base.api.galileo.ITracerSpanCall;
import com.ixlefen.game.base.api.galileo.ITracerSpanEnd;
import com.ixlefen.game.base.api.galileo.TracerType;
import com.ixlefen.game.base.api.galileo.YWGalileoTracer;
import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.base.api.share.YWShareData;
import com.ixlefen.game.base.api.user.YWUserInfo;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.unionsdk.api.ApiWraper;
import com.ixlefen.game.unionsdk.api.IYWSDKProvider;
import com.ixlefen.game.unionsdk.channel.control.ControlResult;
import com.ixlefen.game.unionsdk.channel.control.InitControl;
import com.ixlefen.game.unionsdk.channel.control.LoginControl;
import com.ixlefen.game.unionsdk.channel.control.LoginOutControl;
import com.ixlefen.game.unionsdk.channel.control.PayControl;
import com.ixlefen.game.unionsdk.common.YWUnionSDK;
import com.ixlefen.game.unionsdk.utils.UnionReportUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YWChannelProvider implements IYWSDKProvider {
    private static final String TAG = "YWChannelProvider";

    /**
     * Created by initChannel and null until a channel class resolves. instanceof checks against
     * null are false, so lifecycle forwarding does nothing until then.
     */
    private IYWChannel iywChannel;

    /**
     * Initialization-on-demand holder: the JVM creates the instance the first time getInstance
     * touches Holder, and class initialization guarantees that happens once even with concurrent
     * callers.
     */
    private static class Holder {
        private static YWChannelProvider provider = new YWChannelProvider();
    }

    /**
     * Private, so getInstance is the only way to get the provider.
     */
    private YWChannelProvider() {

    }

    public static YWChannelProvider getInstance() {
        return Holder.provider;
    }

    /**
     * Resolves the channel class from the Activity and creates it with its no-argument
     * constructor, replacing any existing instance. If the class is null, or instantiation throws,
     * iywChannel keeps its previous value and the error is only logged or printed, so callers
     * recheck with checkApi.
     */
    private void initChannel(Activity activity) {
        try {
            Class aClass = ApiWraper.getChannelClass(activity);
            if (aClass != null) {
                iywChannel = (IYWChannel) aClass.newInstance();
            } else {
                LogUtil.e(TAG, "YW CHANNEL PROVIDER CLASS is NULL.");
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * True once a channel instance exists; this is the guard used by the flows below.
     */
    private boolean checkApi() {
        return iywChannel != null;
    }

    @Override
    public void init(final Activity activity, JSONObject params) {
        // The start report is sent even when no channel can be created and init returns early
        // below.
        UnionReportUtils.getInstance().InitStartReport(20000, 0, true);
        // Reuses a channel already created, for example by onCreate(Activity, Bundle), instead of
        // making a second instance.
        if (!checkApi()) {
            initChannel(activity);
        }

        // Checked again after the attempt: if the class could not be resolved, init ends without
        // ever calling onInitComplete.
        if (!checkApi()) {
            return;
        }

        // Channels that can log out on their own get a callback that always reports "success" to
        // the union handler, whatever args string they pass.
        if (iywChannel instanceof IYWChannelLogout) {
            ((IYWChannelLogout) iywChannel).setLogout(new OnChannelLogoutCallback() {

                @Override
                public void onComplete(String args) {
                    YWUnionSDK.getInstance().getUnionHandler().onLogoutComplete("success");
                }
            });
        }

        // Both outcomes are posted with runOnUiThread, so the union handler is called on the main
        // thread whichever thread InitControl calls back on. Success reports 21000, error reports
        // 20500 with 404, and both pass busiCode and the message to onInitComplete.
        InitControl.getInstance().init(activity, iywChannel, new ControlResult() {
            @Override
            public void onSuccess(int busiCode, String resp) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnionReportUtils.getInstance().InitStartReport(21000, 0, true);
                        YWUnionSDK.getInstance().getUnionHandler().onInitComplete(busiCode, resp);
                    }
                });
            }

            @Override
            public void onError(int busiCode, String errMsg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnionReportUtils.getInstance().InitStartReport(20500, 404, false);
                        YWUnionSDK.getInstance().getUnionHandler().onInitComplete(busiCode, errMsg);
                    }
                });
            }
        });
    }

    /**
     * Lets a channel that implements OnLoginReportCallback see the login outcome before the union
     * handler does; other channels are skipped.
     */
    private void reportChannelLoginSuccess(Activity activity, int busiCode, String resp) {
        if (iywChannel instanceof OnLoginReportCallback) {
            ((OnLoginReportCallback) iywChannel).reportLoginSuccess(activity, busiCode, resp);
        }
    }

    private void reportChannelLoginFailed(Activity activity, int busiCode, String errMsg) {
        if (iywChannel instanceof OnLoginReportCallback) {
            ((OnLoginReportCallback) iywChannel).reportLoginFailed(activity, busiCode, errMsg);
        }
    }

    @Override
    public void login(final Activity activity, final JSONObject params) {

        // Without a channel, login returns before any report or span, and onLoginComplete never
        // fires.
        if (!checkApi()) {
            return;
        }
        // The whole login runs inside a tracer span. The span is passed into the result callback
        // and closed there, with end on success or fail on error. It is tagged with the result
        // code ("0" on success, busiCode on error) and the message.
        YWGalileoTracer.tracerSpan(TracerType.Login, "start_login", new ITracerSpanCall() {
            @Override
            public void callBack(String spanName, final ITracerSpanEnd span) {
                UnionReportUtils.getInstance().LoginStartReport(30000, 0, true);
                YWReportAction.getInstance().reportLoginLog("start_login", "success", 0);

                LoginControl.getInstance().login(activity, iywChannel, params, new ControlResult() {
                    @Override
                    public void onSuccess(int busiCode, String resp) {
                        UnionReportUtils.getInstance().LoginStartReport(31000, 0, true);
                        span.setTag("yw_login_result_code", "0");
                        span.setTag("yw_login_msg", resp);
                        span.end();
                        // Order on success: report, close the span, notify the channel, then
                        // notify the union handler.
                        reportChannelLoginSuccess(activity, busiCode, resp);
                        YWUnionSDK.getInstance().getUnionHandler().onLoginComplete(busiCode, resp);
                    }

                    @Override
                    public void onError(int busiCode, String errMsg) {
                        UnionReportUtils.getInstance().LoginStartReport(30500, 404, false);
                        span.setTag("yw_login_result_code", busiCode + "");
                        span.setTag("yw_login_msg", errMsg);
                        span.fail(errMsg);
                        reportChannelLoginFailed(activity, busiCode, errMsg);
                        YWUnionSDK.getInstance().getUnionHandler().onLoginComplete(busiCode, errMsg);
                    }
                });
            }
        });
    }

    @Override
    public void pay(final Activity activity, final JSONObject params) {

        if (!checkApi()) {
            return;
        }

        // Unlike init, pay reports its start only after the channel check passes.
        UnionReportUtils.getInstance().ChargeStartReport(80000, 0, true);
        // Adds the current channel user id to the caller's own params object before PayControl
        // reads it. A JSONException is only printed, and payment continues without that key.
        try {
            params.put("channelUserId", YWUserInfo.getUserInfo().getChannelUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        YWGalileoTracer.tracerSpan(TracerType.Pay, "start_pay", new ITracerSpanCall() {
            @Override
            public void callBack(String spanName, final ITracerSpanEnd span) {
                PayControl.getInstance().pay(activity, iywChannel, params, new ControlResult() {
                    @Override
                    public void onSuccess(int busiCode, String resp) {
                        span.setTag("yw_pay_result_code", busiCode + "");
                        span.setTag("yw_pay_msg", resp);
                        span.end();
                        YWUnionSDK.getInstance().getUnionHandler().onPayComplete(busiCode, resp);
                    }

                    @Override
                    public void onError(int busiCode, String errMsg) {
                        // The handler call is wrapped so an exception from it cannot stop
                        // span.fail from running. On success there is no such guard, and the span
                        // is ended before the handler is called.
                        try {
                            YWUnionSDK.getInstance().getUnionHandler().onPayComplete(busiCode, errMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        span.fail(errMsg);
                    }
                });
            }
        });
    }

    /**
     * Does nothing here, so the supplied callback is never invoked.
     */
    @Override
    public void getYinYongBaoBalance(Activity activity, JSONObject params, OnGetBalanceCallback callback) {

    }

    @Override
    public void setExtraData(Activity activity, HashMap<String, Object> params) {
        // Copies role and server fields into the shared user info before forwarding the whole map.
        // The server id is read from the "zoneId" key. A missing key stores null, and a non-String
        // value makes its cast throw ClassCastException.
        YWUserInfo.getUserInfo().setRoleId((String) params.get("roleId"));
        YWUserInfo.getUserInfo().setRoleName((String) params.get("roleName"));
        YWUserInfo.getUserInfo().setServerId((String) params.get("zoneId"));
        if (!checkApi()) {
            return;
        }
        iywChannel.setExtraData(activity, params);
    }

    /**
     * Only channels implementing IYWUpdateApi handle updates; for any other channel, onUpdateCB is
     * never called.
     */
    public void updateGame(Activity activity, final OnTapTapUpdateCallback onUpdateCB) {
        if (iywChannel instanceof IYWUpdateApi) {
            ((IYWUpdateApi) iywChannel).update(activity, onUpdateCB);
        }
    }

    @Override
    public void share(Activity activity, YWShareData shareData, OnShareCallback shareCallback) {

    }

    @Override
    public void initShare(Activity activity) {

    }

    @Override
    public void showMenubar(Activity activity) {

    }

    @Override
    public void hideMenubar(Activity activity) {

    }

    @Override
    public void getGameVIPState(Activity activity, OnGameVIPCallback gameVIPCallback) {

    }

    @Override
    public void getRealNameInfo(Activity activity, OnRealNameCallback realNameCallback) {

    }

    @Override
    public void logout(final Activity activity, JSONObject params) {

        if (!checkApi()) {
            return;
        }

        // Success passes resp to onLogoutComplete. Failure shows a long toast on the UI thread and
        // does not notify the union handler at all.
        LoginOutControl.getInstance().logout(activity, iywChannel, params, new ControlResult() {
            @Override
            public void onSuccess(int busiCode, String resp) {
                YWUnionSDK.getInstance().getUnionHandler().onLogoutComplete(resp);
            }

            @Override
            public void onError(int busiCode, String errMsg) {
                activity.runOnUiThread(() -> Toast.makeText(activity, "账号注销失败", Toast.LENGTH_LONG).show());
            }
        });
    }

    /**
     * Returns false when no channel exists, otherwise the channel's own answer.
     */
    @Override
    public boolean hasLogout(Activity activity) {
        if (iywChannel != null) {
            return iywChannel.hasLogout(activity);
        }
        return false;
    }

    @Override
    public void exit(final Activity activity, JSONObject params) {
        if (!checkApi()) {
            return;
        }

        // The beat task is cancelled and the handler told only when the channel calls onComplete.
        // If the channel never completes, both are skipped and the beat task keeps running.
        iywChannel.exit(activity, params, new OnChannelExitCallback() {
            @Override
            public void onComplete(String resp) {
                LoginControl.getInstance().cancelBeatTask();
                YWUnionSDK.getInstance().getUnionHandler().onExitComplete(resp);
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (!checkApi()) {
            return;
        }

        if (iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) iywChannel).onActivityResult(activity, requestCode, resultCode, data);
        }

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

        if (iywChannel instanceof IYWSDKFullLifecycle) {
            ((IYWSDKFullLifecycle) iywChannel).onConfigurationChanged(activity, newConfig);
        }

    }

    @Override
    public void onCreate(Activity activity) {
        if (iywChannel instanceof IYWSDKFullLifecycle) {
            ((IYWSDKFullLifecycle) iywChannel).onCreate(activity);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        // Creates a fresh channel instance on every call, replacing any made earlier, so this
        // overload is a second way to satisfy checkApi before init. The super call only logs.
        initChannel(activity);
        IYWSDKProvider.super.onCreate(activity, bundle);
        if (iywChannel instanceof IYWSDKFullLifecycle) {
            ((IYWSDKFullLifecycle) iywChannel).onCreate(activity, bundle);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) iywChannel).onDestroy(activity);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The super call only logs. The result comes from a channel that implements
        // IYWSDKFullLifecycle; otherwise it is false, so the key event is not consumed.
        IYWSDKProvider.super.onKeyDown(keyCode, event);
        if (iywChannel instanceof IYWSDKFullLifecycle) {
            return ((IYWSDKFullLifecycle) iywChannel).onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

        if (iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) iywChannel).onNewIntent(activity, intent);
        }

    }

    @Override
    public void onPause(Activity activity) {

        if (iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) iywChannel).onPause(activity);
        }
        // LoginControl is paused here and resumed in onResume on every call, whether or not a
        // channel exists.
        LoginControl.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

        if (iywChannel instanceof IYWChannelPermissition) {
            ((IYWChannelPermissition) iywChannel).onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onRestart(Activity activity) {

        if (iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) iywChannel).onRestart(activity);
        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        IYWSDKProvider.super.onRestoreInstanceState(savedInstanceState);
        if (iywChannel instanceof IYWSDKFullLifecycle) {
            ((IYWSDKFullLifecycle) iywChannel).onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) iywChannel).onResume(activity);
        }
        LoginControl.getInstance().onResume();
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (iywChannel instanceof IYWSDKFullLifecycle) {
            ((IYWSDKFullLifecycle) iywChannel).onSaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) iywChannel).onStart(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) iywChannel).onStop(activity);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        IYWSDKProvider.super.onWindowFocusChanged(hasFocus);
        if (iywChannel instanceof IYWSDKFullLifecycle) {
            ((IYWSDKFullLifecycle) iywChannel).onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void getNotice(JSONObject params) {
        // Both outcomes go to onNoticeComplete, and busiCode is dropped. The handler gets either
        // the response or the error message through the same call and cannot tell them apart from
        // the callback alone.
        if (!checkApi()) {
            return;
        }

        LoginControl.getInstance().getNotice(params, new ControlResult() {
            @Override
            public void onSuccess(int busiCode, String resp) {
                YWUnionSDK.getInstance().getUnionHandler().onNoticeComplete(resp);
            }

            @Override
            public void onError(int busiCode, String errMsg) {
                YWUnionSDK.getInstance().getUnionHandler().onNoticeComplete(errMsg);
            }
        });

    }

    @Override
    public void getBaseInfo(Activity activity, JSONObject params) {

    }

    @Override
    public boolean isOpenFromGameCenter(Activity activity) {
        return false;
    }

    @Override
    public void openGameCenterApp(Activity activity, JSONObject params) {

    }

    @Override
    public void checkSubProductStatus(Activity activity, String product, OnProductStatusCallback productStatusCallback) {
        // Forwards only if the channel object itself also implements IYWSDKProvider; otherwise
        // productStatusCallback is never called.
        if (iywChannel instanceof IYWSDKProvider) {
            ((IYWSDKProvider) iywChannel).checkSubProductStatus(activity, product, productStatusCallback);
        }
    }

    @Override
    public void deleteAccount(Activity activity) {
        // Deletion reaches only channels implementing IYWOfficialApi; hasDelete below answers
        // false regardless.
        if (iywChannel instanceof IYWOfficialApi) {
            ((IYWOfficialApi) iywChannel).deleteAccount(activity);
        }
    }

    @Override
    public boolean hasDelete(Activity activity) {
        return false;
    }

    @Override
    public boolean isInitBugly(Context context) {
        return false;
    }

    /**
     * Passes the named function and params straight to the channel without checkApi, so init or
     * onCreate must already have created the channel.
     */
    public void otherFunction(String functionName, JSONObject params, OnOtherFuncCallback callback) {
        iywChannel.otherFunction(functionName, params, callback);
    }
}
