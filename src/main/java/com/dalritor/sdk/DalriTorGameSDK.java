/*
 * Serves as the game's single entry point into the SDK, using static flags on DalriTorConfig: init
 * sets isInit, which login checks, and a successful login sets isLogin, which logout and showFloat
 * check. Login and payment pass the game's callback to their activities through static fields and
 * then start them. Logout, VIP lookup and client switching go through DalriTorCore requests whose
 * results arrive in anonymous callbacks. The floating button keeps its view and window manager in
 * instance fields that show and hide share. The APK update path runs a network check, a download
 * reported through a main-looper Handler, a version comparison, a permission request and the
 * install, and it can end the process.
 */
package com.dalritor.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.interfaces.IDalriTorCallBack;
import com.dalritor.sdk.interfaces.IDalriTorPermissionsCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorGameSetting;
import com.dalritor.sdk.model.DalriTorPayInfo;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorDownloadUtils;
import com.dalritor.sdk.utils.DalriTorLog;
import com.dalritor.sdk.utils.DalriTorMPermissions;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.utils.DalriTorWriteUserMessage;
import com.dalritor.sdk.utils.event.CXEventCenter;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.view.activity.DalriTorPaymentMethodActivity;
import com.dalritor.sdk.view.activity.DalriTorUserCenterActivity;
import com.dalritor.sdk.weight.FloatView;
import com.dalritor.sdk.weight.DalriTorProgressDialog;
import com.dalritor.sdk.weight.DalriTorToast;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.model.Information;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DalriTorGameSDK extends DalriTorGameCommon {

    /**
     * Holder idiom: the nested class is loaded, and the instance built, only on the first
     * getInstance call, and JVM class initialization runs that creation once even when several
     * threads make the first call together.
     */
    private static class DalriTorGameSDKHolder {
        private static final DalriTorGameSDK instance = new DalriTorGameSDK();
    }

    public static DalriTorGameSDK getInstance() {
        return DalriTorGameSDKHolder.instance;
    }

    /**
     * A private constructor leaves getInstance as the only way to reach the object.
     */
    private DalriTorGameSDK() {
    }


    /**
     * isInit changes only when this.callBack is non-null after initConfig, so the callback field
     * decides whether the flag is set. Any exception from initConfig or the core init becomes
     * CODE_INIT_ERR, with the exception message appended after a colon.
     */
    public void init(Activity context, DalriTorGameSetting dalriTorGameSetting, IDalriTorCallBack callBack) {
        try {
            this.initConfig(dalriTorGameSetting, callBack);
            // The application context is passed rather than the activity.
            DalriTorCore.getInstance().init(context.getApplicationContext());
            if (this.callBack != null) {
                DalriTorConfig.isInit = true;
                this.callBack.callBack(DalriTorGameSDKStatusCode.CODE_INIT_SUCC, context.getString(DalriTorResourceUtil.getString(context, "cx_code_init_succ")));
            }

        } catch (Exception e) {
            if (this.callBack != null) {
                DalriTorConfig.isInit = false;
                this.callBack.callBack(DalriTorGameSDKStatusCode.CODE_INIT_ERR, context.getString(DalriTorResourceUtil.getString(context, "cx_code_init_err")) + ":" + e.getMessage());
            }
        }
    }

    public void login(final Activity context) {
        if (!DalriTorConfig.isInit) {
            DalriTorToast.showMessage(context, context.getString(DalriTorResourceUtil.getString(context, "cx_code_no_init")));
            return;
        }
        //设置回调
        DalriTorMainActivity.callBack = (code, data) -> {
            if (code == DalriTorGameSDKStatusCode.CODE_LOGIN_SUCC)
                DalriTorConfig.isLogin = true;
            if (callBack != null)
                callBack.callBack(code, data);
        };
        //启动主界面
        Intent intent = new Intent(context, DalriTorMainActivity.class);
        context.startActivity(intent);
    }

    public void logout(final Activity context) {
        // The cast picks the overload that takes a user-center parent, and passing null makes the
        // progress dialog attach to the calling activity.
        this.logout(context, (DalriTorUserCenterActivity) null);
    }

    public void logout(final Activity act, final DalriTorUserCenterActivity parentActivity) {
        if (!DalriTorConfig.isLogin) {
            DalriTorToast.showMessage(act, act.getString(DalriTorResourceUtil.getString(act, "cx_code_no_login")));
            return;
        }
        // The dialog goes on the user-center parent when one is given, so that the parent is the
        // activity showing it and the one finished on success.
        DalriTorProgressDialog dialog;
        if (parentActivity == null)
            dialog = DalriTorProgressDialog.createDialog(act);
        else
            dialog = DalriTorProgressDialog.createDialog(parentActivity);
        // The dialog cannot be cancelled, so the user waits until the core reports success or
        // error.
        dialog.setCancelable(false);
        dialog.show();

        DalriTorCore.getInstance().logout(act, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson request, Bundle bundle) {
                // On success the order is: close the dialog, finish the parent, drop the stored
                // token and report flag, delete the token file, reset the user object, clear the
                // chat library's user data, notify the game, and last broadcast "logoutSuc".
                dialog.dismiss();
                if (parentActivity != null) {
                    parentActivity.finish();
                }
                DalriTorSharedPUtils.remove(act, "user_token");
                DalriTorSharedPUtils.remove(act, "isReport");
                DalriTorWriteUserMessage.getInstance().deleteFileToken();
                //清除本地保存的登陆状态
                DalriTorConfig.dalriTorUser.logout();
                //清除智齿及推送数据
                ZCSobotApi.outCurrentUserZCLibInfo(act);
                if (callBack != null)
                    callBack.callBack(DalriTorGameSDKStatusCode.CODE_LOGOUT_SUCC, null);
                CXEventCenter.dispatchEvent("logoutSuc", 0, 0, null);
            }

            @Override
            public void onError(Context context, int errorCode, String errorMsg) {
                // On failure only the dialog closes, and the game receives CODE_LOGOUT_ERR with
                // the server message. The stored token and user data are left as they were.
                dialog.dismiss();
                if (callBack != null) {
                    callBack.callBack(DalriTorGameSDKStatusCode.CODE_LOGOUT_ERR, errorMsg);
                }
            }
        });
    }

    /**
     * The override only forwards to the base class.
     */
    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(act, requestCode, resultCode, data);
    }

    public void pay(final Context context, final DalriTorPayInfo payInfo) {
        // A null payInfo or an empty deliver URL gets only a toast, and the game callback is not
        // called.
        if (payInfo == null || DalriTorUtils.isNullOrEmpty(payInfo.getDeliver_url())) {
            DalriTorToast.showMessage(context, context.getString(DalriTorResourceUtil.getString(context, "cx_code_param_err")));
            return;
        }
        //设置回调
        DalriTorPaymentMethodActivity.callBack = callBack;
        //启动支付界面
        Intent intent = new Intent(context, DalriTorPaymentMethodActivity.class);
        Bundle bundle = new Bundle();
        // The order travels as a Parcelable under the key "info", and the callback is handed over
        // through a static field before the activity starts.
        bundle.putParcelable("info", payInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * With a non-empty uid, the chat opens only inside the VIP request's onComplete. If that
     * request fails, onError defers to the base handler and no chat opens. Without a uid, the chat
     * opens at once with empty params and a null user id.
     */
    public void openZcChat(Activity context) {
        final Information information = new Information();
        information.setApp_key(context.getString(DalriTorResourceUtil.getString(context, "cx_zhichi_appkey")));
        if (!DalriTorUtils.isNullOrEmpty(DalriTorConfig.dalriTorUser.getUid())) {
            // 16 is only an initial capacity.
            final Map customInfo = new HashMap(16);
            getZCCustonInfoParms(context, customInfo);
            DalriTorCore.getInstance().getVipInfo(new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson request, Bundle bundle) {
                    JSONObject jsonObject = request.getJsonObject();
                    int amount = jsonObject.optInt("amount", 0);
                    int vip = jsonObject.optInt("vip", 0);
                    String phone = jsonObject.optString("phone", "");
                    String account_id = jsonObject.optString("account_id", "");
                    // amount is divided as an integer by 100 and the remainder is dropped, so
                    // 12345 becomes "123元" and 99 becomes "0元".
                    customInfo.put("total_pay_amount", (amount / 100) + "元");
                    customInfo.put("vip_level", "VIP" + vip);
                    customInfo.put("bind_phone_number", phone.isEmpty() ? "" : phone);
                    information.setPartnerid(account_id);
                    // vip 0 sends isVip "0". Values 1 to 16 set isVip "1" and map to a fixed level
                    // identifier. Any other non-zero value sets isVip "1" and leaves the level
                    // unset.
                    if (vip != 0) {
                        information.setIsVip("1");
                        switch (vip) {
                            case 1:
                                information.setVip_level("10030b5065154fe78c5b7f5dc141124c");//vip1
                                break;
                            case 2:
                                information.setVip_level("591093021641029");//vip2
                                break;
                            case 3:
                                information.setVip_level("591151634552761");//vip3
                                break;
                            case 4:
                                information.setVip_level("591151634554723");//vip4
                                break;
                            case 5:
                                information.setVip_level("591151634556261");//vip5
                                break;
                            case 6:
                                information.setVip_level("591250014900604");//vip6
                                break;
                            case 7:
                                information.setVip_level("591250014902625");//vip7
                                break;
                            case 8:
                                information.setVip_level("655115348326820");//vip8
                                break;
                            case 9:
                                information.setVip_level("655115348327430");//vip9
                                break;
                            case 10:
                                information.setVip_level("655115348328986");//vip10
                                break;
                            case 11:
                                information.setVip_level("655115348330013");//vip11
                                break;
                            case 12:
                                information.setVip_level("655115348331464");//vip12
                                break;
                            case 13:
                                information.setVip_level("655115348332355");//vip13
                                break;
                            case 14:
                                information.setVip_level("655115348333235");//vip14
                                break;
                            case 15:
                                information.setVip_level("655115348334373");//vip15
                                break;
                            case 16:
                                information.setVip_level("655117055154558");//vip16
                                break;
                        }
                    } else {
                        information.setIsVip("0");
                    }
                    // The same display options are repeated in the anonymous branch below, so a
                    // change here must be mirrored there.
                    information.setShowSatisfaction(true);
                    information.setShowLeftBackPop(true);
                    information.setTranReceptionistFlag(1);
                    information.setArtificialIntelligence(true);//是否从头开始转人工
                    information.setArtificialIntelligenceNum(0);//从第几次开始转人工
                    information.setHideMenuSatisfaction(true); // 隐藏满意度评价按钮
                    information.setParams(customInfo);
                    ZCSobotApi.setEvaluationCompletedExit(context, true);
                    // The connection check and the unread query are keyed by uid, and both run
                    // before the chat screen opens.
                    ZCSobotApi.checkIMConnected(context.getApplicationContext(), DalriTorConfig.dalriTorUser.getUid());
                    ZCSobotApi.getUnReadMessage(context, DalriTorConfig.dalriTorUser.getUid());
                    ZCSobotApi.openZCChat(context, information);
                }

                @Override
                public void onError(Context context, int errorCode, String errorMsg) {
                    super.onError(context, errorCode, errorMsg);
                }
            });
        } else {
            information.setShowSatisfaction(true);
            information.setShowLeftBackPop(true);
            information.setTranReceptionistFlag(1);
            information.setArtificialIntelligence(true);//是否从头开始转人工
            information.setArtificialIntelligenceNum(0);//从第几次开始转人工
            information.setHideMenuSatisfaction(true); // 隐藏满意度评价按钮
            information.setParams(new HashMap());
            ZCSobotApi.setEvaluationCompletedExit(context, true);
            ZCSobotApi.checkIMConnected(context.getApplicationContext(), null);
            ZCSobotApi.getUnReadMessage(context, null);
            ZCSobotApi.openZCChat(context, information);
        }
    }


    /**
     * Fills the chat's custom fields. The device id falls back to a fixed Chinese placeholder when
     * it is null or empty. The uid and the trimmed account id are added only when uid is
     * non-empty.
     */
    private void getZCCustonInfoParms(final Context context, Map<String, String> resultMap) {
        resultMap.put("platform", DalriTorConfig.dalriTorGameSetting.getPlatform());
        String id = DalriTorDeviceUtils.getOpenUDID(context);
        resultMap.put("device_id", (id != null && !id.isEmpty()) ? id : "未获取到设备号");
        if (!DalriTorUtils.isNullOrEmpty(DalriTorConfig.dalriTorUser.getUid())) {
            resultMap.put("uid", DalriTorConfig.dalriTorUser.getUid());
            resultMap.put("account_id", DalriTorConfig.dalriTorUser.getUser_id().trim());
        }
        // "".equals(null) is false, so a null role id passes the first test but fails the second.
        // Role fields are therefore added only for a non-null, non-empty role id.
        if (!"".equals(DalriTorConfig.dalriTorRoleParam.getRole_id()) && DalriTorConfig.dalriTorRoleParam.getRole_id() != null) {
            resultMap.put("server_id", DalriTorConfig.dalriTorRoleParam.getServer_id());
            resultMap.put("role_name", DalriTorConfig.dalriTorRoleParam.getRole_name());
            resultMap.put("role_id", DalriTorConfig.dalriTorRoleParam.getRole_id());
            resultMap.put("role_level", Integer.toString(DalriTorConfig.dalriTorRoleParam.getLevel()));
        }
    }

    /**
     * Returns the chat library's unread count. uid stays null when no user is logged in.
     */
    public int postZCUnReadMessage(Context context) {
        String uid = null;
        if (!DalriTorUtils.isNullOrEmpty(DalriTorConfig.dalriTorUser.getUid())) {
            uid = DalriTorConfig.dalriTorUser.getUid();
        }
        return ZCSobotApi.getUnReadMessage(context, uid);
    }

    public void switchClient() {
        // Only the onComplete path is overridden here.
        DalriTorCore.getInstance().getTurnop(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson request, Bundle bundle) {
                JSONObject jsonObject = request.getJsonObject();
                try {
                    // getBoolean and getString throw when a key is missing. For example, with no
                    // "is_bind" key, status is already set, bind, mandatory and the page URL keep
                    // their old values, and the activity is not started.
                    DalriTorConfig.switchClient.setStatus(jsonObject.getBoolean("status"));
                    if (DalriTorConfig.switchClient.isStatus()) {
                        DalriTorConfig.switchClient.setBind(jsonObject.getBoolean("is_bind"));
                        DalriTorConfig.switchClient.setMandatory(jsonObject.getBoolean("mandatory"));
                        DalriTorConfig.switchClient.setPageUrl(jsonObject.getString("page_url"));
                        Bundle bd = new Bundle();
                        bd.putString("switchClient", "true");
                        // The activity is started from the stored DalriTorConfig.s_Activity rather
                        // than from a caller-supplied context, and the extra "switchClient"="true"
                        // goes with it.
                        Intent intent = new Intent(DalriTorConfig.s_Activity, DalriTorMainActivity.class);
                        intent.putExtras(bd);
                        DalriTorConfig.s_Activity.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One static LayoutParams object is reused and overwritten on every createFloatView call.
     */
    public static WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    /**
     * The window manager and float view are set by createFloatView and read by hideFloat. They
     * remain non-null after hiding.
     */
    private WindowManager windowManager = null;
    private FloatView floatView = null;

    /**
     * There are three gates: the login flag, the already-shown flag (so repeated calls add no
     * second view), and a non-empty uid.
     */
    public void showFloat(Activity context) {
        if (!DalriTorConfig.isLogin) {
            DalriTorToast.showMessage(context, context.getString(DalriTorResourceUtil.getString(context, "cx_code_no_login")));
            return;
        }
        if (DalriTorConfig.isShowFloat) {
            return;
        }
        if (!DalriTorUtils.isNullOrEmpty(DalriTorConfig.dalriTorUser.getUid())) {
            createFloatView(context);
        } else {
            DalriTorToast.showMessage(context, "请先完成登录校验");
        }
    }

    public void hideFloat(final Activity context) {
        if (floatView != null && windowManager != null) {
            if (!DalriTorConfig.isShowFloat) {
                return;
            }
            try {
                // Removal is posted to the main thread. isShowFloat is cleared right after, so a
                // later showFloat can build a fresh view.
                DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        floatView.remove();
                        windowManager.removeViewImmediate(floatView);
                    }
                });
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            DalriTorConfig.isShowFloat = false;
        }
    }

    /**
     * Clicking the button opens the user center with FLAG_ACTIVITY_NEW_TASK.
     */
    private void createFloatView(final Activity activity) {
        floatView = new FloatView(activity);
        floatView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, DalriTorUserCenterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        });
        windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        int screenHeight = outPoint.y;
        // A panel-type window is tied to the activity's window token. If that token is not valid,
        // addView throws BadTokenException, which is logged below.
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        windowParams.format = 1;
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and touches outside the button reach the
        // game.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        windowParams.gravity = Gravity.START | Gravity.TOP;
        windowParams.x = 0;
        // The vertical offset is a fraction of screen height: 1920 gives 112 in portrait. A
        // landscape setting centres it instead, so 1080 gives 540.
        windowParams.y = screenHeight / 17;
        if (DalriTorConfig.dalriTorGameSetting.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            windowParams.y = screenHeight / 2;
        }
        windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (windowManager != null) {
            try {
                windowManager.addView(floatView, windowParams);
                // isShowFloat is set only after addView succeeds, so a failed add can be retried.
                DalriTorConfig.isShowFloat = true;
            } catch (WindowManager.BadTokenException e) {
                DalriTorLog.e("createFloatView: " + e);
            }

        }
    }

    public void realDowloadApk(Activity context, String url) {
        // type becomes 1 for a non-empty URL. State 1 makes declining the mobile-data prompt, a
        // failed download or a started install end the game. With an empty URL, state 0 leads to a
        // dialog that closes at once.
        int type = 0;
        if (!DalriTorUtils.isNullOrEmpty(url)) {
            type = 1;
            this.checkNetwork(context, url, type);
        } else {
            this.checkNetwork(context, url, type);
        }
    }

    private void checkNetwork(final Activity activity, final String url, final int state) {
        ConnectivityManager connectivityMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectivityMgr.getActiveNetworkInfo();
        // Only Wi-Fi downloads without asking. No active network (null info) and every other type
        // get the prompt.
        if (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            this.startDownloadApk(activity, url);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage("检测到当前未处于wifi环境，是否继续下载？");
            // The prompt cannot be cancelled, so the user must pick one of the two buttons.
            builder.setCancelable(false);
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (state == 1) {
                        exitGame(activity);
                    }
                }
            });
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    startDownloadApk(activity, url);
                }
            });
            builder.create().show();
        }
    }

    private void startDownloadApk(final Activity activity, String url) {
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("下载中，请稍后...");
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Download callbacks are relayed as messages to a Handler on the main looper, so the
        // progress dialog and later UI steps run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                update(activity, progressDialog, msg);
            }
        };
        if (!DalriTorUtils.isNullOrEmpty(url)) {
            // State is passed as 1, which matches what realDowloadApk sets for a non-empty URL.
            this.downloadApk(progressDialog, url, handler, 1);
        } else {
            progressDialog.dismiss();
        }
    }

    private void update(Activity activity, ProgressDialog progressDialog, Message msg) {
        // Message protocol: 0 carries an Integer percent in obj; 1 carries the File in obj and the
        // state in arg1; -1 carries the exception in obj and the state in arg1.
        switch (msg.what) {
            case 0:
                progressDialog.setProgress((int) msg.obj);
                break;
            case 1:
                checkFileApkMessages(activity, (File) msg.obj, msg.arg1);
                break;
            case -1:
                if (msg.arg1 == 1) {
                    exitGame(activity);
                }
                DalriTorToast.showMessage(activity, "下载出错，请重试" + msg.obj);
                break;
        }
    }

    private void checkFileApkMessages(final Activity activity, final File apkFile, final int state) {
        // A file whose archive cannot be parsed yields null, and nothing more happens.
        PackageInfo info = activity.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(),
                PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            int result = this.checkAppInstall(activity, appInfo.packageName, info.versionName);
            // When the installed copy is the same or newer, the download is deleted instead of
            // installed.
            if (1 == result) {
                DalriTorToast.showMessage(activity, "已安装最新版本");
                DalriTorDownloadUtils.getInstance().deleteFileApk();
            } else {
                // The install proceeds at once if the permission is already granted. Otherwise it
                // waits for the request callback, and a refusal only shows a toast.
                if (DalriTorMPermissions.getInstance().RequestPermissionState(activity, Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
                    this.installApk(activity, apkFile, state);
                } else {
                    DalriTorMPermissions.getInstance().RequestPermissions(activity, Manifest.permission.REQUEST_INSTALL_PACKAGES, false, new IDalriTorPermissionsCallBack() {
                        @Override
                        public void PermissionsOk(List<String> PermissionList, boolean one) {
                            installApk(activity, apkFile, state);
                        }

                        @Override
                        public void PermissonsFailed(List<String> PermissionList, boolean one) {
                            DalriTorToast.showMessage(activity, "授予权限失败，安装程序结束");
                        }
                    });
                }
            }
        }
    }

    private void installApk(Activity activity, File apkFile, int state) {
        try {
            Uri uri = Uri.fromFile(apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("name", "");
            intent.addCategory("android.intent.category.DEFAULT");
            // The authority is the package name plus ".fileProvider" and must match a provider
            // declared for this app. Granting read access lets the installer open the content URI.
            Uri uriForFile = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", apkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            activity.startActivity(intent);
            // State 1 ends the process right after the installer is launched.
            if (1 == state) {
                System.exit(0);
            }
        } catch (Exception e) {
            // Failures such as FileProvider rejecting the file are only printed.
            e.printStackTrace();
        }
    }


    private void exitGame(Activity activity) {
        // The home screen is brought up first, then this process is killed.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * Returns 1 when the installed version is equal or newer (compareVersion gives 0 or 1).
     * Returns 0 when the package is absent, older, or has a non-numeric segment. For example,
     * installed "1.2.0" against archive "1.2" compares equal, giving 1.
     */
    private int checkAppInstall(Activity context, String packageName, String versionName) {
        int state = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (info != null) {
                String version = info.versionName;
                int result = this.compareVersion(version, versionName);
                if (-1 != result) {
                    return 1;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return state;
        } catch (NumberFormatException e) {
            return state;
        }
        return state;
    }

    /**
     * Compares dot-separated numeric segments. "1.10" against "1.9" gives 1, because 10 minus 9 is
     * positive. A segment such as "2-beta" throws NumberFormatException to the caller.
     */
    private int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        // The loop stops at the first unequal segment, and diff keeps that difference.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        if (diff != 0) {
            return diff > 0 ? 1 : -1;
        } else {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        }
    }

    private void downloadApk(ProgressDialog progressDialog, String url, Handler handler, int state) {
        DalriTorDownloadUtils.getInstance().downloadApk(url, new DalriTorDownloadUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // The dialog is closed before the success or failure message is posted, so the
                // handler's later steps run without it showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Message message = handler.obtainMessage();
                message.obj = file;
                message.what = 1;
                message.arg1 = state;
                handler.sendMessage(message);
            }

            @Override
            public void onDownloading(int progress) {
                // Progress messages carry no state in arg1, because update reads arg1 only for
                // codes 1 and -1.
                Message message = handler.obtainMessage();
                message.what = 0;
                message.obj = progress;
                handler.sendMessage(message);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Message message = handler.obtainMessage();
                message.what = -1;
                message.obj = e;
                message.arg1 = state;
                handler.sendMessage(message);
            }
        });
    }
}
