/*
 * The SDK's requests to the user, game, pay and ad-report centers, one method per endpoint of
 * DalriTorConstantHost. Each posts its fields as JSON (with game, platform, SDK version and the
 * user's token) through DalriTorHttpClient, parses the reply with DalriTorDataJson and calls back on
 * the main thread: onComplete for code 1000, onError with the server's code and message otherwise.
 * The login methods copy the reply into DalriTorConfig.dalriTorUser before calling back. oLogin,
 * weChatLogin, douYinLogin and checkWXUid hand every result to onComplete; their callers read the
 * code themselves.
 */
package com.dalritor.sdk.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalritor.sdk.DalriTorConstant;
import com.dalritor.sdk.DalriTorDelegateNetwork;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorPayChannel;
import com.dalritor.sdk.model.DalriTorPayInfo;
import com.dalritor.sdk.model.DalriTorResult;
import com.dalritor.sdk.model.SGRewardAdInfo;
import com.dalritor.sdk.view.activity.DalriTorWebProtocolActivity;

import org.json.JSONObject;

/**
 * A single shared instance issues every request through one DalriTorHttpClient. Each request
 * method builds its fields with params and then picks a post variant, which decides how the reply
 * is parsed, whether the user is updated and where failures go.
 */
public class DalriTorCore {
    /**
     * Order id of the latest payment, queried by the game after a successful pay.
     */
    public static String s_order;

    private static final DalriTorCore INSTANCE = new DalriTorCore();
    /**
     * Every post in this class goes through this one client; the protocol pages use its getAsync
     * instead.
     */
    private final DalriTorHttpClient httpClient = new DalriTorHttpClient();

    /**
     * Choose which DalriTorDataJson parser reads the reply body; getVipInfo is the only caller of
     * PARSE_VIP.
     */
    private static final int PARSE_CODE = 0;
    private static final int PARSE_VIP = 1;

    public static DalriTorCore getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before any request, because the onError path passes DalriTorConfig.context on to
     * callers. The application context is kept rather than the given context, so the static field
     * never holds an Activity.
     */
    public void init(Context context) {
        DalriTorConfig.context = context.getApplicationContext();
    }

    /**
     * Fields every request carries; the user center also gets the token as a header.
     */
    private Bundle params(String... keyValues) {
        // The shared fields go in first, so a pair in keyValues with the same key replaces them.
        // For example, reportAdInfo passes S_PLATFORM, and the ad's platform replaces the game
        // setting's platform.
        Bundle params = new Bundle();
        params.putString(DalriTorConstant.S_GAME, DalriTorConfig.dalriTorGameSetting.getGame());
        params.putString(DalriTorConstant.S_PLATFORM, DalriTorConfig.dalriTorGameSetting.getPlatform());
        params.putString(DalriTorConstant.S_SDK_VERSION, DalriTorConstant.SDK_VERSIOND);
        params.putString(DalriTorConstant.S_TOKEN, DalriTorConfig.dalriTorUser.getToken());
        // keyValues must come in key-then-value pairs. With an odd count, keyValues[i + 1] is read
        // past the end and throws. Calling params("phone", p, "type", t) adds two keys to the four
        // shared ones.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.putString(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * Default form: code parsing, no change to the user, and failures go to onError.
     */
    private void post(String url, Bundle params, DalriTorDelegateCallBack.CommonResult callBack) {
        post(url, params, PARSE_CODE, false, false, callBack);
    }

    /**
     * @param updateUser     copy the reply into DalriTorConfig.dalriTorUser before calling back
     * @param allToComplete  hand failures to onComplete too
     */
    private void post(String url, Bundle params, final int parse, final boolean updateUser, final boolean allToComplete,
                      final DalriTorDelegateCallBack.CommonResult callBack) {
        httpClient.postAsync(url, params, new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson responseJson) {
                // Parsing happens even when nobody listens, so a reply with no callback is still
                // read.
                DalriTorDataJson dataJson = parse == PARSE_VIP ? new DalriTorDataJson().initVip(responseJson.bodyString())
                        : new DalriTorDataJson().init_code(responseJson.bodyString());
                // Runs before the result is checked and before the null-callback return. The user
                // is therefore handed error replies too.
                if (updateUser) {
                    DalriTorConfig.dalriTorUser.update(dataJson);
                }
                // reportAdInfo passes null here, which makes its report fire-and-forget.
                if (callBack == null) {
                    return;
                }
                DalriTorResult result = dataJson.getResult();
                // For oLogin, weChatLogin, douYinLogin and checkWXUid, a failed code still reaches
                // onComplete, and their callers must check it.
                if (result.isOK() || allToComplete) {
                    callBack.onComplete(dataJson);
                } else {
                    callBack.onError(DalriTorConfig.context, result.getCode(), result.getMsg());
                }
            }
        });
    }

    /**
     * Login endpoints refresh DalriTorConfig.dalriTorUser from the reply; failures still go to
     * onError.
     */
    private void login(String url, Bundle params, DalriTorDelegateCallBack.CommonResult callBack) {
        post(url, params, PARSE_CODE, true, false, callBack);
    }

    // ************************** 用户中心 **************************

    /**
     * @param type login, code, passwd, bind or unbind
     */
    public void smsCode(String phone, String type, DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.SMS_CODE, params("phone", phone, DalriTorConstant.S_TYPE, type), callBack);
    }

    public void verifyCode(String phone, String code, String type, DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.VERIFY_CODE, params("phone", phone, DalriTorConstant.S_SMSCODE, code, DalriTorConstant.S_TYPE, type), callBack);
    }

    public void checkName(String account, String password, DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.CHECK_NAME, params(DalriTorConstant.S_USERNAME, account, DalriTorConstant.S_PASSWORD, password), callBack);
    }

    public void phoneLogin(String phone, String code, DalriTorDelegateCallBack.CommonResult callBack) {
        phoneLogin(phone, code, true, callBack);
    }

    /**
     * @param updateUser false: log in the phone account for a client switch; its token is kept
     *                   in DalriTorConfig.switchClient and the current user stays
     */
    public void phoneLogin(String phone, String code, boolean updateUser, final DalriTorDelegateCallBack.CommonResult callBack) {
        // The SMS code goes under S_SMSCODE, and the same request serves both the normal login and
        // the switch login.
        Bundle params = params("phone", phone, DalriTorConstant.S_SMSCODE, code);
        if (updateUser) {
            login(DalriTorConstantHost.PHONE_LOGIN, params, callBack);
            return;
        }
        // The plain post leaves the current user untouched. The callback is called without a null
        // check, so callBack must not be null.
        post(DalriTorConstantHost.PHONE_LOGIN, params, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                // The switch token is stored only on success, before the caller hears of it;
                // userBind reads it later.
                DalriTorConfig.switchClient.setToken(dataJson.getString(DalriTorConstant.S_TOKEN));
                callBack.onComplete(dataJson, bundle);
            }

            @Override
            public void onError(Context context, int code, String msg) {
                callBack.onError(context, code, msg);
            }
        });
    }

    public void phonePwdLogin(String phone, String md5Pwd, DalriTorDelegateCallBack.CommonResult callBack) {
        login(DalriTorConstantHost.PHONE_PASS_WD_LOGIN, params("phone", phone, DalriTorConstant.S_PASSWORD, md5Pwd), callBack);
    }

    public void accountLogin(String account, String md5Pwd, DalriTorDelegateCallBack.CommonResult callBack) {
        login(DalriTorConstantHost.ACCOUNT_LOGIN, params(DalriTorConstant.S_USERNAME, account, DalriTorConstant.S_PASSWORD, md5Pwd), callBack);
    }

    public void phoneReg(String phone, String md5Pwd, DalriTorDelegateCallBack.CommonResult callBack) {
        login(DalriTorConstantHost.PHONE_REG, params("phone", phone, DalriTorConstant.S_PASSWORD, md5Pwd), callBack);
    }

    /**
     * One-tap login with the carrier's token.
     */
    public void oLogin(String token, String requestId, DalriTorDelegateCallBack.CommonResult callBack) {
        // The carrier token is sent under S_V_TOKEN. Like the other third-party logins, the user
        // is updated and every reply goes to onComplete.
        post(DalriTorConstantHost.O_LOGIN, params(DalriTorConstant.S_V_TOKEN, token, "request_id", requestId), PARSE_CODE, true, true, callBack);
    }

    public void weChatLogin(String code, DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.WECHAT_LOGIN, params(DalriTorConstant.S_CODE, code), PARSE_CODE, true, true, callBack);
    }

    public void douYinLogin(String code, DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.DOUYIN_LOGIN, params(DalriTorConstant.S_CODE, code), PARSE_CODE, true, true, callBack);
    }

    public void userInfo(DalriTorDelegateCallBack.CommonResult callBack) {
        login(DalriTorConstantHost.USER_INFO, params(), callBack);
    }

    /**
     * Posts only the shared fields, token included, and leaves DalriTorConfig.dalriTorUser
     * unchanged.
     */
    public void logout(Activity activity, DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.LOGOUT, params(), callBack);
    }

    public void resetPwd(String phone, String md5Pwd, String code, boolean isBindPhone, String account, DalriTorDelegateCallBack.CommonResult callBack) {
        Bundle params = params("phone", phone, DalriTorConstant.S_PASSWORD, md5Pwd, DalriTorConstant.S_SMSCODE, code, DalriTorConstant.S_USERNAME, account);
        // Sent as a boolean, the inverse of isBindPhone: isBindPhone true sends secure_phone
        // false.
        params.putBoolean("secure_phone", !isBindPhone);
        post(DalriTorConstantHost.RESET_PWD, params, callBack);
    }

    public void userPhone(String account, DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.USER_PHONE, params(DalriTorConstant.S_USERNAME, account), callBack);
    }

    public void findAccount(String phone, String code, DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.FIND_ACCOUNT, params("phone", phone, DalriTorConstant.S_SMSCODE, code), callBack);
    }

    public void bindTel(String phone, String code, DalriTorDelegateCallBack.CommonResult callBack) {
        login(DalriTorConstantHost.BIND_TEL, params("phone", phone, DalriTorConstant.S_SMSCODE, code), callBack);
    }

    public void securePhone(String phone, String code, DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.SECURE_PHONE, params("phone", phone, DalriTorConstant.S_SMSCODE, code), callBack);
    }

    public void changeTel(String phone, String unbindCode, String code, DalriTorDelegateCallBack.CommonResult callBack) {
        // Argument order differs from changeSecurePhone: here the unbind code comes second and the
        // new code third.
        post(DalriTorConstantHost.CHANGE_TEL, params("phone", phone, DalriTorConstant.S_SMSCODE, code, "unbind_smscode", unbindCode), callBack);
    }

    public void changeSecurePhone(String phone, String code, String unbindCode, DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.CHANGE_SECURE_PHONE, params("phone", phone, DalriTorConstant.S_SMSCODE, code, "unbind_smscode", unbindCode), callBack);
    }

    public void identify(String name, String idCard, DalriTorDelegateCallBack.CommonResult callBack) {
        identify(name, idCard, false, callBack);
    }

    /**
     * @param switchClient true: for the account of a client switch (DalriTorUCInterceptor then
     *                     sends its token)
     */
    public void identify(String name, String idCard, boolean switchClient, DalriTorDelegateCallBack.CommonResult callBack) {
        // This static flag stays as set until the next identify call. The two-argument form always
        // sets it back to false.
        DalriTorConfig.isSwitchClientRequest = switchClient;
        post(DalriTorConstantHost.IDENTIFY, params("card_name", name, "card_num", idCard), callBack);
    }

    public void identifyReg(String account, String md5Pwd, String name, String idCard, DalriTorDelegateCallBack.CommonResult callBack) {
        // Registers with real-name data and logs the new account in, so the user is refreshed from
        // the reply.
        login(DalriTorConstantHost.IDENTIFY_REG, params(DalriTorConstant.S_USERNAME, account, DalriTorConstant.S_PASSWORD, md5Pwd,
                "card_name", name, "card_num", idCard), callBack);
    }

    public void resetPwdByTel(boolean isBindPhone, String code, String md5Pwd, DalriTorDelegateCallBack.CommonResult callBack) {
        Bundle params = params(DalriTorConstant.S_SMSCODE, code, DalriTorConstant.S_PASSWORD, md5Pwd);
        params.putBoolean("secure_phone", !isBindPhone);
        post(DalriTorConstantHost.RESET_PWD_BY_TEl, params, callBack);
    }

    public void resetPhonePwd(String md5Pwd, String code, DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.RESET_PHONE_PWD, params(DalriTorConstant.S_PASSWORD, md5Pwd, DalriTorConstant.S_SMSCODE, code), callBack);
    }

    public void visitorBind(String account, String md5Pwd, DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.VISITOR_BIND, params(DalriTorConstant.S_USERNAME, account, DalriTorConstant.S_PASSWORD, md5Pwd), callBack);
    }

    public void phoneBindAccount(String account, String md5Pwd, DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.PHONE_BIND_ACCOUNT, params(DalriTorConstant.S_USERNAME, account, DalriTorConstant.S_PASSWORD, md5Pwd), callBack);
    }

    // ************************** 游戏中心 **************************

    public void getLoginConfig(DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.LOGIN_CONFIG, params(), callBack);
    }

    public void messages(DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.MESSAGES, params(), callBack);
    }

    /**
     * The game's activities for the user center's menu (JSON array, see DalriTorActivities).
     */
    public void getActivities(DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.ACTIVITY, params(), callBack);
    }

    public void readMsg(int id, DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.READ_MSG, params("id", String.valueOf(id)), callBack);
    }

    public void deleteMsg(int id, DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.DELETE_MSG, params("id", String.valueOf(id)), callBack);
    }

    /**
     * Binds the client-switch account (its token from phoneLogin) to the current user.
     */
    public void userBind(DalriTorDelegateCallBack.CommonResult callBack) {
        // Reads the switch token at call time, so phoneLogin with updateUser false must have
        // succeeded first.
        post(DalriTorConstantHost.USER_BIND, params("switch_token", DalriTorConfig.switchClient.getToken()), callBack);
    }

    public void getVipInfo(DalriTorDelegateCallBack.CommonResult callBack) {
        // The only request parsed with initVip instead of init_code.
        post(DalriTorConstantHost.GET_VIP, params(), PARSE_VIP, false, false, callBack);
    }

    public void getTurnop(DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.GET_TURNOP, params(), callBack);
    }

    public void checkWXUid(String uid, DalriTorDelegateCallBack.CommonResult callBack) {
        // The user is not updated, but the caller still gets every reply on onComplete.
        post(DalriTorConstantHost.CHECK_WX_USER, params(DalriTorConstant.S_USER_ID, uid), PARSE_CODE, false, true, callBack);
    }

    public void getPayChannel(DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.PAY_GAME_CHANNEL, params(), callBack);
    }

    // ************************** 支付中心 **************************

    /**
     * Creates the pay center's order for the game's order on the chosen channel; data.order.order_id
     * becomes s_order, data.params holds what the channel's SDK or page needs.
     */
    public void getPayParams(Activity activity, DalriTorPayInfo payInfo, DalriTorPayChannel channel, final DalriTorDelegateCallBack.CommonResult callBack) {
        // role_id and server_id come from DalriTorConfig.dalriTorRoleParam at call time, so they
        // are whatever role was last stored there.
        Bundle params = params("order_id", payInfo.getOrderId(), "third_order_id", payInfo.getThird_order_id(),
                "goods_id", payInfo.getGoods_id(), "goods_name", payInfo.getGoods_name(), "desc", payInfo.getDesc(),
                "currency", payInfo.getCurrency(), "pay_ext", payInfo.getPay_ext(), "deliver_url", payInfo.getDeliver_url(),
                "pay_channel", channel.getPayChannel(), "pay_child_channel", channel.getPayChildChannel(),
                "role_id", DalriTorConfig.dalriTorRoleParam.getRole_id(), "server_id", DalriTorConfig.dalriTorRoleParam.getServer_id());
        // Amount and quantity go in as ints, while every field from params goes in as a string.
        params.putInt(DalriTorConstant.S_AMOUNT, payInfo.getAmount());
        params.putInt("quantity", payInfo.getQuantity());
        post(DalriTorConstantHost.PAY_ORDER_SUCCESS, params, new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                // If the reply has no order object, or the order has no order_id, s_order keeps
                // its previous value through the optString fallback.
                JSONObject order = dataJson.getJsonObject().optJSONObject("order");
                if (order != null) {
                    s_order = order.optString("order_id", s_order);
                }
                // The caller is told only after s_order is set, so it can read s_order from inside
                // onComplete.
                callBack.onComplete(dataJson, bundle);
            }

            @Override
            public void onError(Context context, int code, String msg) {
                callBack.onError(context, code, msg);
            }
        });
    }

    public void queryOrderSuccess(String orderId, DalriTorDelegateCallBack.CommonResult callBack) {
        post(DalriTorConstantHost.PAY_ORDER_QUERY, params("order_id", orderId), callBack);
    }

    // ************************** 广告上报 **************************

    public void reportAdInfo(SGRewardAdInfo adInfo) {
        Bundle params = params("click_id", adInfo.getClickId(), DalriTorConstant.S_PLATFORM, adInfo.getPlatform(),
                "uid", DalriTorConfig.dalriTorUser.getUid());
        params.putInt("ad_type", adInfo.getAdType());
        // A missing display duration is sent as 0, which avoids unboxing a null Integer.
        params.putInt("display_duration", adInfo.getDisplayDuration() == null ? 0 : adInfo.getDisplayDuration());
        params.putLong("display_time", adInfo.getDisplayTime());
        // No callback, so neither success nor failure of the report reaches anyone.
        post(DalriTorConstantHost.REPORT_AD, params, null);
    }

    // ************************** 协议 **************************

    public void getUserProtocol(DalriTorDelegateNetwork.HttpRequestDelegate delegate) {
        // A GET with null as the params argument; the delegate receives the raw response rather
        // than a parsed DalriTorDataJson.
        httpClient.getAsync(DalriTorConstant.USER_PROTOCOL, null, delegate);
    }

    public void getPolicyProtocol(DalriTorDelegateNetwork.HttpRequestDelegate delegate) {
        httpClient.getAsync(DalriTorConstant.USER_POLICY, null, delegate);
    }

    public void openProtocolAgreeActivity(Activity activity) {
        // The page title is the Chinese for "User Agreement"; the privacy form below uses "Privacy
        // Policy".
        openAgreeActivity(activity, "用户协议", DalriTorConstant.TYPE_PROTOCOL);
    }

    public void openPrivacyAgreeActivity(Activity activity) {
        openAgreeActivity(activity, "隐私政策", DalriTorConstant.TYPE_POLICY);
    }

    private void openAgreeActivity(Activity activity, String title, int urlType) {
        // Started from the given Activity, so no new-task flag is needed. The extras webTitle and
        // urlType are the keys the protocol activity gets.
        Intent intent = new Intent(activity, DalriTorWebProtocolActivity.class);
        intent.putExtra("webTitle", title);
        intent.putExtra("urlType", urlType);
        activity.startActivity(intent);
    }
}
