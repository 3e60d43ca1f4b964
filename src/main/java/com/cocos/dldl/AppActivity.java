/*
 * Hosts the Cocos game and forwards script messages to the SGGameProxy SDK. onCreate fills the
 * static mJsbCallbacks map with named handlers, then installs one JsbBridge callback that looks up
 * each incoming event name and passes its JSON string to the matching handler. Each handler moves
 * its work to the UI thread, parses the payload with fastjson, copies the required fields into an
 * SDK argument map, and calls SGGameProxy. Results such as login, logout, channel open id and ad
 * rewards go back to script through JsbBridge.sendToScript. The lifecycle overrides pass each
 * event to SGGameProxy and SDKWrapper around the superclass call.
 */
package com.cocos.dldl;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.JsbBridge;
import com.cocos.service.SDKWrapper;
import com.dalritor.game.SGGameProxy;
import com.dalritor.game.interf.SGCommonResult;
import com.dalritor.game.interf.SGExitCallbackInf;
import com.dalritor.game.interf.SGPayCallBackInf;
import com.dalritor.game.interf.SGRoleOptCallBackInf;
import com.dalritor.game.interf.SGUserListenerInf;
import com.dalritor.game.model.SGGameConfig;
import com.dalritor.game.model.SGResult;
import com.dalritor.sdk.interfaces.IDalriTorRewardAdListener;
import com.dalritor.sdk.utils.SGToast;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixlefen.game.unionsdk.YWCommonSDK;
import com.ixlefen.game.unionsdk.ui.activity.WebViewActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏引擎Activity
 */
public class AppActivity extends CocosActivity {
    /**
     * Keyed by the event name that script sends. The map is static, so it outlives one activity
     * instance; each onCreate puts the same keys again, which replaces handlers that captured an
     * older AppActivity.this.
     */
    public static HashMap<String, CustomJsbCallback> mJsbCallbacks = new HashMap();
    private int retryAttempt = 0;
    public static class JSException {
        public String name;
        public String message;
        public String reason;
    }
    /**
     * Receives the raw JSON payload string for one event. Each handler decides whether to parse
     * it, and several ignore it entirely.
     */
    public interface CustomJsbCallback {
        void onTrigger(String jsonData);
    }
    // 初始化JsBridge
    private void initJsbBridge() {
        // Every handler posts its work with runOnUiThread, so the SDK calls run on the main thread
        // whichever thread delivered the event, and the bridge callback returns without waiting
        // for the work to finish.
        mJsbCallbacks.put("sdkLogin", (data)->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppActivity.this.dalritorSdkLogin();
                }
            });
        });

        mJsbCallbacks.put("setSdkUid", (data)->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // fastjson parses the payload into a Map. If sdkUid is absent, get returns
                    // null and toString throws a NullPointerException inside the posted Runnable
                    // on the UI thread.
                    Map map = (Map)JSON.parse(data);
                    String uid = map.get("sdkUid").toString();
                    AppActivity.this.setDalriTorSdkUid(uid);
                }
            });
        });
        mJsbCallbacks.put("changeAccount", (data)->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppActivity.this.changeAccount();
                }
            });
        });
        // The raw string is passed through unparsed; createRole does the parsing and the field
        // checks.
        mJsbCallbacks.put("createRole", (data)->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppActivity.this.createRole(data);
                }
            });
        });
        mJsbCallbacks.put("gameInit", (data)->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppActivity.this.gameInit(data);
                }
            });
        });

        mJsbCallbacks.put("gateReport", (data)->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppActivity.this.gateReport(data);
                }
            });
        });

        mJsbCallbacks.put("openPay", (data)->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppActivity.this.openPay(data);
                }
            });
        });

        mJsbCallbacks.put("showRewardAd", (data)->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppActivity.this.showRewardAd(data);
                }
            });
        });

        mJsbCallbacks.put("upgradeRole", (data)->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppActivity.this.upgradeRole(data);
                }
            });
        });

        mJsbCallbacks.put("logoutServer", (data)->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppActivity.this.logoutServer(data);
                }
            });
        });

        mJsbCallbacks.put("exitGame", (data)->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppActivity.this.exitGame();
                }
            });
        });

        // 显示悬浮菜单
        mJsbCallbacks.put("showFloatMenu", (data)->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SGGameProxy.instance().showFloatMenu(AppActivity.this);
                }
            });
        });
        // 在线客服
        mJsbCallbacks.put("openZCChat", (data)->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SGGameProxy.instance().openZCChat(AppActivity.this);
                }
            });
        });

        // 获取渠道信息
        mJsbCallbacks.put("getChannelOpenId", (data)->{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The open id is not returned to the caller. It is sent later as an
                    // onChannelOpenId event whose JSON holds it under the key openid, so script
                    // must listen for that event.
                    String openId = SGGameProxy.instance().getChannelOpenId();
                    JSONObject json = new JSONObject();
                    try {
                        json.put("openid", openId);
                    } catch (JSONException e) {
                        // JSONObject.put declares a checked JSONException, so it is rethrown
                        // unchecked here; the same pattern appears at every put below.
                        throw new RuntimeException(e);
                    }
                    JsbBridge.sendToScript("onChannelOpenId", json.toString());
                }
            });
        });
        // 跳转webview
        mJsbCallbacks.put("openUrl", (data)->{
            // Opens the union SDK's WebViewActivity inside the app and passes the page address as
            // its Intent extra web_url.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Map map = (Map)JSON.parse(data);
                    // requireNonNull makes a missing url fail at once with a NullPointerException,
                    // before WebViewActivity is started without a url extra.
                    String url = Objects. requireNonNull(map.get("url")).toString();
                    Intent intent = new Intent(AppActivity.this, WebViewActivity.class);
                    intent.putExtra("web_url", url);
                    AppActivity.this.startActivity(intent);
                }
            });
        });

        // This is the single entry point for every script message. arg0 is used as the map key
        // (the event name) and arg1 as the payload. Names that are not registered are dropped
        // without any log or reply.
        JsbBridge.setCallback((arg0, arg1) -> {
            if (mJsbCallbacks.containsKey(arg0)) {
                mJsbCallbacks.get(arg0).onTrigger(arg1);
            }
        });
    }

    /**
     * 切换账号
     */
    public void changeAccount() {
        // When the SDK reports that account switching is not supported, only a toast is shown and
        // no event is sent back to script.
        if(SGGameProxy.instance().isSupportChangeAccount(this, null))
            SGGameProxy.instance().changeAccount(this, null);
        else {
            SGToast.showMessage(this, "暂不支持切换账号功能，请调logout接口");
        }
    }

    /**
     * 创建角色
     */
    public void createRole(String data) {
        // Logs the raw payload, then requires all five keys; any missing key throws before the SDK
        // is called. The level is fixed at 1 rather than read from the payload.
        Log.d("AppActivity createRole", data);
        Map map = (Map)JSON.parse(data);
        String roleId = Objects.requireNonNull(map.get("roleId")).toString();
        String roleName = Objects.requireNonNull(map.get("roleName")).toString();
        String serverId = Objects.requireNonNull(map.get("serverId")).toString();
        String serverName = Objects.requireNonNull(map.get("serverName")).toString();
        String createTime = Objects.requireNonNull(map.get("createTime")).toString();

        // The SDK argument keys use snake_case while the payload uses camelCase, so each field is
        // renamed here; for example, roleId becomes role_id.
        HashMap<String, Object> args = new HashMap<String, Object>(16);
        args.put("role_id", roleId);
        args.put("role_name", roleName);
        args.put("level", 1);
        args.put("server_id", serverId);
        args.put("server_name", serverName);
        args.put("role_create_time", createTime);

        SGGameProxy.instance().createRole(this, args, new SGRoleOptCallBackInf() {

            @Override
            public void onCreate(SGResult result) {
                // Success only prints to stdout. A failed result is ignored, and nothing is sent
                // to script either way.
                if (result.isOK())
                    System.out.println("角色创建成功");
            }

            @Override
            public void onUpgrade(SGResult result) {

            }
        });
    }

    /**
     * 退出游戏
     */
    public void exitGame() {
        // Both callbacks finish the activity, so it closes whether the SDK answers through onExit
        // or reports onNo3rdExiterProvide.
        SGGameProxy.instance().exit(this, new SGExitCallbackInf() {
            @Override
            public void onExit() {
                AppActivity.this.finish();
            }
            @Override
            public void onNo3rdExiterProvide() {
                AppActivity.this.finish();
            }
        });
    }

    /**
     * 游戏初始化
     */
    public void gameInit(String data) {
        Log.d("AppActivity gameInit", data);
        // Takes the same fields as createRole plus roleLevel. toString is applied before
        // Integer.parseInt, so a JSON "12" or 12 both become 12, while 12.5 (text "12.5") or ""
        // throws NumberFormatException before initServer runs.
        Map map = (Map)JSON.parse(data);
        String roleId = Objects.requireNonNull(map.get("roleId")).toString();
        String roleName = Objects.requireNonNull(map.get("roleName")).toString();
        String roleLevel = Objects.requireNonNull(map.get("roleLevel")).toString();
        String serverId = Objects.requireNonNull(map.get("serverId")).toString();
        String serverName = Objects.requireNonNull(map.get("serverName")).toString();
        String createTime = Objects.requireNonNull(map.get("createTime")).toString();

        HashMap<String, Object> args = new HashMap<String, Object>(16);
        args.put("role_id", roleId);
        args.put("role_name", roleName);
        args.put("level", Integer.parseInt(roleLevel));
        args.put("server_id", serverId);
        args.put("server_name", serverName);
        args.put("role_create_time", createTime);

        // initServer receives the same map shape that createRole builds, but with the real level
        // and without a callback, so its outcome is not observed here.
        SGGameProxy.instance().initServer(this, args);
    }

    /**
     * 关卡打点
     */
    public void gateReport(String data) {
        Log.d("AppActivity", data);
        Map map = (Map)JSON.parse(data);
        // The payload key guankaId is renamed to the SDK's gate_id. gate_name is always the
        // literal Any, whatever the payload contains.
        String gateId = Objects.requireNonNull(map.get("guankaId")).toString();
        HashMap<String, Object> args = new HashMap<>(2);
        args.put("gate_id", gateId);
        args.put("gate_name", "Any");
        SGGameProxy.instance().gateReport(this, args);
    }

    /**
     * Runs from onCreate after initJsbBridge and SDKWrapper.init. It builds the config, starts
     * initWithConfig, registers userListener, and then passes application and activity creation to
     * the SDK, in that order.
     */
    protected void initDalriTorSdk() {
        SGGameConfig config = new SGGameConfig();
        SGGameProxy.instance().setOpenLog(true);
        config.setLocation("cn");
        config.setOrientation(2);
        config.setFileFlag("dlapp");
        SGGameProxy.instance().initWithConfig(this, config, new SGCommonResult() {
            @Override
            public void onComplete(SGResult sgResult, Bundle bundle) {
                // A null result shows nothing; a failed result toasts the SDK's own message text.
                if (sgResult != null && sgResult.isOK()) {
                    SGToast.showMessage(AppActivity.this, "初始化成功");
                } else if (sgResult != null) {
                    SGToast.showMessage(AppActivity.this, sgResult.getMsg());
                }
            }
        });
        // userListener is an instance field, so it is initialized at construction and is already
        // non-null here, even though it is declared below this method.
        SGGameProxy.instance().setUserListener(this, userListener);

        SGGameProxy.instance().applicationInit(this);
        SGGameProxy.instance().onCreate(this);
    }

    // 用户信息登录监听
    private final SGUserListenerInf userListener = new SGUserListenerInf() {
        @Override
        public void onLogin(SGResult sgResult) {
            // On success, the SDK message is wrapped as {"data": msg} and sent to script as
            // onLoginSuccess. A failed login sends nothing.
            if (sgResult.isOK()) {
                String data = sgResult.getMsg();
                System.err.println("zq login data = " + data);
                JSONObject json = new JSONObject();
                try {
                    json.put("data", data);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                JsbBridge.sendToScript("onLoginSuccess", json.toString());
            }
        }

        @Override
        public void onLogout(SGResult sgResult) {
            // A successful logout first starts a new SDK login and then tells script
            // onLogoutSuccess with an empty data string. A failed logout only shows a toast with
            // the SDK message.
            if (sgResult.isOK()) {
                SGToast.showMessage(AppActivity.this, "退出成功");
                // 登出再登录
                SGGameProxy.instance().login( AppActivity.this, null);
                JSONObject json = new JSONObject();
                try {
                    json.put("data", "");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                JsbBridge.sendToScript("onLogoutSuccess", json.toString());
            } else {
                SGToast.showMessage(AppActivity.this, "退出失败：" + sgResult.getMsg());
            }
        }

        @Override
        public void onLoginCancel() {
        }
    };

    /**
     * Triggered by the sdkLogin event. The result comes later through userListener.onLogin, not as
     * a return value.
     */
    public void dalritorSdkLogin() {
        SGGameProxy.instance().login( AppActivity.this, null);
    }

    public void logoutServer(String data) {
        Log.d("AppActivity logoutSer", data);
        // Each requireNonNull makes a missing key throw before SGGameProxy.logoutServer runs; it
        // reports leaving the server and tells the channel, and the account stays logged in.
        Map map = (Map)JSON.parse(data);
        String roleId = Objects.requireNonNull(map.get("roleId")).toString();
        String roleName = Objects.requireNonNull(map.get("roleName")).toString();
        String serverId = Objects.requireNonNull(map.get("serverId")).toString();
        SGGameProxy.instance().logoutServer(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SGGameProxy sees the result before the superclass and SDKWrapper after it. Most
        // lifecycle overrides below keep this SDK, super, wrapper order.
        SGGameProxy.instance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initJsbBridge();
        SDKWrapper.shared().init(this);
        initDalriTorSdk();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 游戏页面运行时候一直常亮

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    protected void onDestroy() {
        SGGameProxy.instance().onDestroy(this);
        super.onDestroy();
        mJsbCallbacks.clear();
        JsbBridge.setCallback(null);
        // SGGameProxy is told about every destroy, but SDKWrapper is torn down only when this
        // activity is the root of its task.
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back-key handling is left entirely to YWCommonSDK, and its return value decides whether
        // the event is consumed. The superclass onKeyDown never sees the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return YWCommonSDK.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        SGGameProxy.instance().onNewIntent(intent);
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        SGGameProxy.instance().onPause(this);
        super.onPause();
        SDKWrapper.shared().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only SGGameProxy and the superclass receive permission results; SDKWrapper is not told
        // of them.
        SGGameProxy.instance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        SGGameProxy.instance().onRestart(this);
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        SGGameProxy.instance().onResume(this);
        super.onResume();
        SDKWrapper.shared().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // Unlike the other overrides, both SDKs are notified before super.onStart runs.
        SGGameProxy.instance().onStart(this);

        SDKWrapper.shared().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        SGGameProxy.instance().onStop(this);

        super.onStop();
        SDKWrapper.shared().onStop();
    }

    public void openPay(String data) {
        Log.d("AppActivity openPay", data);
        // All eight keys are required. goodsNum and amount go through Integer.parseInt and sandBox
        // through Boolean.parseBoolean. For example, sandBox "TRUE" gives true while "yes" or "1"
        // gives false, and amount "6.00" throws NumberFormatException before payFixed is called.
        Map map = (Map)JSON.parse(data);
        String thirdOrderId = Objects.requireNonNull(map.get("thirdOrderId")).toString();
        String goodsId = Objects.requireNonNull(map.get("goodsId")).toString();
        String goodsName = Objects.requireNonNull(map.get("goodsName")).toString();
        String goodsNum = Objects.requireNonNull(map.get("goodsNum")).toString();
        String amount = Objects.requireNonNull(map.get("amount")).toString();
        String payExt = Objects.requireNonNull(map.get("payExt")).toString();
        String currency = Objects.requireNonNull(map.get("currency")).toString();
        String sandBox = Objects.requireNonNull(map.get("sandBox")).toString();
        SGGameProxy.instance().payFixed(
                AppActivity.this,
                thirdOrderId,
                goodsId,
                goodsName,
                Integer.parseInt(goodsNum),
                Integer.parseInt(amount),
                currency,
                payExt,
                Boolean.parseBoolean(sandBox),
                new SGPayCallBackInf() {
                    @Override
                    public void onPay(SGResult sgResult) {
                        // The payment outcome is only printed; script is not notified of success
                        // or failure from here.
                        if(sgResult.isOK()){
                            System.out.println("支付成功");
                        } else {
                            System.out.println("支付失败" + sgResult.getMsg());
                        }
                    }
                }
        );
    }

    public void setDalriTorSdkUid(String data) {
        SGGameProxy.instance().setUid(data);
    }

    public void showRewardAd(String data) {
        // If no ad is ready, the method prints and returns, and script receives no event at all.
        if (!(SGGameProxy.instance().isAdReady())) {
            System.out.println("广告还未准备好！！！");
            return;
        }
        SGGameProxy.instance().showRewardAd(AppActivity.this, "", new IDalriTorRewardAdListener.DisplayListener() {
            @Override
            public void onDisplayFailed(String message) {
                System.out.println("广告显示失败！");
            }

            @Override
            public void onAdDisplayed() {
                System.out.println("广告开始播放！");
            }

            @Override
            public void onUserRewarded(boolean b, int i) {
                System.out.println("广告播放完成！");
                JSONObject json = new JSONObject();
                try {
                    json.put("isRewardValid", b);
                    json.put("rewardType", i);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                JsbBridge.sendToScript("onShowRewardAdSucc", json.toString());
            }

            @Override
            public void onSkippedVideo() {
                System.out.println("用户在观看时点击了跳过！");
            }

            @Override
            public void onAdClose() {
                System.out.println("广告关闭！");
            }

            @Override
            public void onNoReady() {
                System.out.println("广告还未准备好！");
            }

            @Override
            public void onAdClicked() {
                System.out.println("广告触发点击跳转事件！");
            }
        });
    }

    public void upgradeRole(String data) {
        Log.d("AppActivity upgradeRole", data);
        Map map = (Map)JSON.parse(data);
        // Four keys must be present, but only roleLevel reaches the SDK, parsed into the level
        // entry; for example, roleLevel "30" sends {level=30}.
        String levelId = Objects.requireNonNull(map.get("roleLevel")).toString();
        String roleId = Objects.requireNonNull(map.get("roleId")).toString();
        String roleName = Objects.requireNonNull(map.get("roleName")).toString();
        String serverId = Objects.requireNonNull(map.get("serverId")).toString();

        HashMap<String, Object> args = new HashMap<String, Object>(2);
        args.put("level", Integer.parseInt(levelId));
        SGGameProxy.instance().upgradeRole(AppActivity.this, args, new SGRoleOptCallBackInf() {
            @Override
            public void onCreate(SGResult result) {

            }
            @Override
            public void onUpgrade(SGResult result) {
                if (result.isOK())
                    System.out.println("角色升级成功");
            }
        });
    }
}
