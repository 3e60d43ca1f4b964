/*
 * Drives login in two traced stages: the channel's own login, then an account lookup on the union
 * server using the channel's login data. A successful lookup stores the user ids and registers
 * push for the user. It also passes the reply to the reyun and solar ad controls and starts a
 * heartbeat. The shared instance owns that heartbeat task, so cancelBeatTask, onPause and onResume
 * all act on the task kept from the first successful login.
 */
package com.ixlefen.game.unionsdk.channel.control;

import android.app.Activity;

import com.ixlefen.game.base.api.IYWChannel;
import com.ixlefen.game.base.api.ad.YWRYAdControl;
import com.ixlefen.game.base.api.ad.YWSolarAdControl;
import com.ixlefen.game.base.api.callback.OnChannelLoginCallback;
import com.ixlefen.game.base.api.galileo.ITracerSpanCall;
import com.ixlefen.game.base.api.galileo.ITracerSpanEnd;
import com.ixlefen.game.base.api.galileo.TracerType;
import com.ixlefen.game.base.api.galileo.YWGalileoTracer;
import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.push.DpBindAliasCallback;
import com.ixlefen.game.base.api.push.DpPushRegisterCallback;
import com.ixlefen.game.base.api.push.DpPushSetTagsCallback;
import com.ixlefen.game.base.api.push.DpPushUtil;
import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.base.api.user.YWUserInfo;
import com.ixlefen.game.tools.DeviceUtil;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.tools.PackageInfoUtil;
import com.ixlefen.game.unionsdk.net.HeartBateTask;
import com.ixlefen.game.unionsdk.net.HttpRequest;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginControl {
    private static LoginControl instance = null;
    /**
     * Created on the first successful account lookup and reused on later logins. It is null until
     * then, which is why every use checks for null.
     */
    private HeartBateTask heartBateTask;

    /**
     * Creates the single instance on first use; both locks use the class monitor.
     */
    public static synchronized LoginControl getInstance() {
        LoginControl loginControl;
        synchronized (LoginControl.class) {
            if (instance == null) {
                instance = new LoginControl();
            }
            loginControl = instance;
        }
        return loginControl;
    }

    /**
     * Runs inside a "union_login" tracer span, which is ended on success and failed on any error
     * path. The raw channel data is stored before the request, so it is kept even if the lookup
     * fails.
     */
    private void getUserAccount(final Activity activity, final String jsonData, final ControlResult controlResult) {
        YWGalileoTracer.tracerSpan(TracerType.Login, "union_login", new ITracerSpanCall() {
            @Override
            public void callBack(final String spanId, final ITracerSpanEnd iTracerSpanEnd) {
                YWUserInfo.getUserInfo().setChannelUserInfo(jsonData);
                HttpRequest.getInstance().getUserAccount(jsonData, new NetResponseCallback() {
                    @Override
                    public void onSuccess(String error) {
                        try {
                            // The reply is parsed once here and once more for each ad control.
                            // Each control gets its own copy, so the deviceId added below reaches
                            // only the caller's result.
                            JSONObject obj = new JSONObject(error);
                            String channelUserId = obj.optString("channelUserId");
                            String openId = obj.optString("openId");
                            YWUserInfo.getUserInfo().setChannelUserId(channelUserId);
                            YWUserInfo.getUserInfo().setOpenId(openId);
                            YWGalileoTracer.addBaseInfo("uid", openId);
                            YWGalileoTracer.addBaseInfo("channelUserId", channelUserId);
                            // Push registration starts here and finishes asynchronously; its
                            // outcome does not affect the login result.
                            LoginControl.this.initPush(activity, openId);
                            YWRYAdControl.get().setLoginData(new JSONObject(error));
                            YWSolarAdControl.get().setLoginData(new JSONObject(error));
                            String deviceId = DeviceUtil.getDeviceId(activity);
                            obj.put("deviceId", deviceId);
                            YWGalileoTracer.tracerLog("login success " + error, spanId, null);
                            iTracerSpanEnd.setTag("yw_union_login_code", "0");
                            iTracerSpanEnd.end();
                            // The caller gets the server reply plus deviceId. For example,
                            // {"openId":"u1"} becomes {"openId":"u1","deviceId":…}.
                            controlResult.onSuccess(0, obj.toString());
                            // Restart the heartbeat for the newly logged-in account
                            if (LoginControl.this.heartBateTask != null) {
                                LoginControl.this.heartBateTask.stop();
                            }
                            // On the first login a new task is created and started. On later
                            // logins the existing task, just stopped, is started again only if its
                            // isRun flag is false.
                            if (LoginControl.this.heartBateTask == null) {
                                LoginControl.this.heartBateTask = new HeartBateTask(activity);
                                LoginControl.this.heartBateTask.start();
                                return;
                            } else if (!LoginControl.this.heartBateTask.isRun) {
                                LoginControl.this.heartBateTask.start();
                            }
                        } catch (Exception e) {
                            // Any exception, such as a reply that is not JSON, fails the span and
                            // reports -1 to the caller with the exception text.
                            iTracerSpanEnd.setTag("yw_union_login_code", "-1");
                            iTracerSpanEnd.setTag("yw_union_login_msg", e.toString());
                            iTracerSpanEnd.fail(e.toString());
                            controlResult.onError(-1, e.toString());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        // The server's error code reaches the span tag and the caller unchanged.
                        String errorLog = "union login error :  code:" + errorCode + " msg:" + message;
                        YWGalileoTracer.tracerLog(errorLog, spanId, null);
                        iTracerSpanEnd.setTag("yw_union_login_code", "" + errorCode);
                        iTracerSpanEnd.setTag("yw_union_login_msg", message);
                        iTracerSpanEnd.fail(errorLog);
                        controlResult.onError(errorCode, message);
                    }
                });
            }
        });
    }

    /**
     * Registers the device for push with its device id, IMEI, the user id and the app version.
     * Tags and alias are set only after a successful registration, since initPushTags runs from
     * the success callback. A failed registration is only logged.
     */
    private void initPush(Activity activity, String userId) {
        final Activity contextActivity = activity;
        String imei = DeviceUtil.getIMEI(activity);
        int versionCode = PackageInfoUtil.getVersionCode(activity);
        String versionName = PackageInfoUtil.getVersionName(activity);
        String devId = DeviceUtil.getDeviceId(activity);
        final String deviceId = devId;
        final String str = userId;
        DpPushUtil.getInstance().regis(contextActivity, devId, imei, str, versionName, versionCode, new DpPushRegisterCallback() {
            @Override
            public void onSuccess(String error) {
                LogUtil.d("初始化推送" + error);
                LoginControl.this.initPushTags(contextActivity, deviceId, str);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                LogUtil.d("初始化推送" + message);
            }
        });
    }

    /**
     * Tags the device with its own device id and binds the user id as its alias. Both calls go out
     * at once, and their results are ignored.
     */
    private void initPushTags(Activity activity, String deviceId, String userId) {
        Set<String> tags = new HashSet<>();
        tags.add(deviceId);
        DpPushUtil.getInstance().setTags(activity, tags, new DpPushSetTagsCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int errorCode, String message) {
            }
        });
        DpPushUtil.getInstance().bindAlias(activity, userId, new DpBindAliasCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int errorCode, String message) {
            }
        });
    }

    /**
     * Stops the heartbeat if one exists but keeps the task, so onResume or the next login can
     * start it again.
     */
    public void cancelBeatTask() {
        HeartBateTask heartBateTask = this.heartBateTask;
        if (heartBateTask != null) {
            heartBateTask.stop();
        }
    }

    /**
     * Sends data as the notice request and forwards the server message unchanged, with code 0 on
     * success and the server's code on failure.
     */
    public void getNotice(JSONObject data, final ControlResult controlResult) {
        HttpRequest.getInstance().unionNotice(data, new NetResponseCallback() {
            @Override
            public void onSuccess(String message) {
                controlResult.onSuccess(0, message);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                controlResult.onError(errorCode, message);
            }
        });
    }

    /**
     * Public login entry. The "channel_login" span covers only the channel's login. It is ended
     * before getUserAccount opens its own "union_login" span, so the two stages are traced
     * separately.
     */
    public void login(final Activity activity, final IYWChannel iywChannel, final JSONObject jsonObject, final ControlResult controlResult) {
        YWGalileoTracer.tracerSpan(TracerType.Login, "channel_login", new ITracerSpanCall() {
            @Override
            public void callBack(final String spanId, final ITracerSpanEnd iTracerSpanEnd) {
                iywChannel.login(activity, jsonObject, new OnChannelLoginCallback() {
                    @Override
                    public void onSuccess(String loginData) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("result", loginData);
                            json.put("span_id", spanId);
                            // The span id goes into the success report so the report can be
                            // matched with the trace.
                            YWReportAction.getInstance().reportLog("channel_login_success", "login", "success", 0, json);
                            iTracerSpanEnd.setTag("yw_channel_login_code", "0");
                            iTracerSpanEnd.end();
                            LoginControl.this.getUserAccount(activity, loginData, controlResult);
                        } catch (Exception e) {
                            iTracerSpanEnd.setTag("yw_channel_login_code", "-1");
                            iTracerSpanEnd.setTag("yw_channel_login_msg", e.toString());
                            iTracerSpanEnd.fail(e.toString());
                            controlResult.onError(-1, e.toString());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String error) {
                        // The caller always gets -1, not the channel's code. The channel code goes
                        // to the span tags and, unless it is -1 itself, to the channel error
                        // report under the fixed code -6001.
                        controlResult.onError(-1, error);
                        LogUtil.e("channel login error  errorCode=" + errorCode + "/errorMsg=" + error);
                        try {
                            JSONObject logJson = new JSONObject();
                            logJson.put("result", "channel login error :" + error);
                            logJson.put("span_id", spanId);
                            if (-1 != errorCode) {
                                YWReportAction.getInstance().reportChannelErrLog("channel_login_fail", "login", "channel login error :" + error, -6001, errorCode, logJson);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // This sits in finally, so the span is failed even when building the
                            // report JSON throws.
                            String errorLog = "channel login error :  code:" + errorCode + " msg:" + error;
                            YWGalileoTracer.tracerLog(errorLog, spanId, null);
                            iTracerSpanEnd.setTag("yw_channel_login_code", "" + errorCode);
                            iTracerSpanEnd.setTag("yw_channel_login_msg", error);
                            iTracerSpanEnd.fail(errorLog);
                        }
                    }

                    @Override
                    public void onLogReport(String json) {
                        // A log report from the channel counts as a failed login: the caller gets
                        // -1 with the channel's JSON text, and that text is reported under code
                        // -6002.
                        controlResult.onError(-1, json);
                        try {
                            JSONObject logJson = new JSONObject();
                            logJson.put("result", "channel login log:" + json);
                            logJson.put("span_id", spanId);
                            YWReportAction.getInstance().reportLog("channel_login_log", "login", "channel login log:" + json, -6002, logJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Stops the heartbeat while the activity is paused.
     */
    public void onPause() {
        cancelBeatTask();
    }

    /**
     * Restarts the heartbeat only if a login has created it and it is not running. Before any
     * successful login this does nothing.
     */
    public void onResume() {
        HeartBateTask heartBateTask = this.heartBateTask;
        if (heartBateTask != null && !heartBateTask.isRun) {
            this.heartBateTask.start();
        }
    }
}
