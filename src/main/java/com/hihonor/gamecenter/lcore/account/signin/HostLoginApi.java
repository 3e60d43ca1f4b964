/*
 * Sends the account requests of the login flow to the host (AccountApi) and hands each answer to
 * an ApiResultCallback. Every request carries the app id from InitParamsHolder and the terminal
 * info; the answer is judged by ApiCallback (errorCode 0 is success).
 */
package com.hihonor.gamecenter.lcore.account.signin;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.account.api.AccountApi;
import com.hihonor.gamecenter.lcore.account.bean.LCommonDataBean;
import com.hihonor.gamecenter.lcore.account.bean.LCommonDataReq;
import com.hihonor.gamecenter.lcore.account.bean.LGetLoginHostBean;
import com.hihonor.gamecenter.lcore.account.bean.LGetLoginHostOutBean;
import com.hihonor.gamecenter.lcore.account.bean.LGetLoginHostReq;
import com.hihonor.gamecenter.lcore.account.bean.LGetLoginOutReq;
import com.hihonor.gamecenter.lcore.account.bean.LGetRealNameBean;
import com.hihonor.gamecenter.lcore.account.bean.LGetRealNameReq;
import com.hihonor.gamecenter.lcore.account.bean.LGetRemainSeBean;
import com.hihonor.gamecenter.lcore.account.bean.LGetRemainSeReq;
import com.hihonor.gamecenter.lcore.initparams.InitParamsHolder;
import com.hihonor.gamecenter.lcore.lib.bean.base.LBaseReqs;
import com.hihonor.gamecenter.lcore.lib.bean.base.LSenderDataProviders;
import com.hihonor.gamecenter.lcore.lib.utils.ApiCallback;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.google.gson.Gson;

import retrofit2.Call;

/**
 * Every public method builds a request, stamps it with terminal info, serializes it with Gson and
 * enqueues it through ApiCallback. The parsed answer, or a code and message, comes back on an
 * ApiResultCallback.
 */
public final class HostLoginApi {

    public static final HostLoginApi INSTANCE = new HostLoginApi();

    /**
     * The callback's message on error is never null, since enqueue replaces null with "".
     */
    public interface ApiResultCallback<T> {
        void onSuccess(T t);

        void onError(int code, String message);
    }

    private HostLoginApi() {
    }

    /** Exchanges the authorization code of the account sign-in for the union token. */
    public final void loginWithAuthor(String appId, String authCode, Activity activity, ApiResultCallback<LGetLoginHostBean> callback) {
        // Uses the app id passed in rather than the one in InitParamsHolder, and sends it together
        // with the authorization code.
        enqueue(AccountApi.INSTANCE.getApi().login(body(new LGetLoginHostReq(appId, authCode))), callback);
    }

    /** Logs the signed-in account in again with the session of the stored token. */
    public final void loginHost(Activity activity, ApiResultCallback<LGetLoginHostBean> callback) {
        // Only the app id is set; no authorization code is sent, and the request goes to the
        // refreshToken endpoint.
        LGetLoginHostReq req = new LGetLoginHostReq();
        req.setAppId(appId());
        enqueue(AccountApi.INSTANCE.getApi().refreshToken(body(req)), callback);
    }

    public final void queryRemainSeconds(ApiResultCallback<LGetRemainSeBean> callback) {
        // The callback receives the parsed remaining-seconds answer; the request carries only the
        // app id.
        enqueue(AccountApi.INSTANCE.getApi().getRemainSeconds(body(new LGetRemainSeReq(appId()))), callback);
    }

    public final void logoutAccount(ApiResultCallback<LGetLoginHostOutBean> callback) {
        enqueue(AccountApi.INSTANCE.getApi().logout(body(new LGetLoginOutReq(appId()))), callback);
    }

    public final void realNameAuthorize(String encIdNumber, String realName, ApiResultCallback<LGetRealNameBean> callback) {
        enqueue(AccountApi.INSTANCE.getApi().authorizeRealName(body(new LGetRealNameReq(encIdNumber, realName))), callback);
    }

    /** Ends the play session of the host (the heartbeat session id). */
    public final void clearLoginState() {
        // The session id is read when the request is built. On success the stored id is set to "".
        // On failure it stays and is only logged; no caller hears either outcome.
        enqueue(AccountApi.INSTANCE.getApi().invalidate(body(new LCommonDataReq(AppPreferences.INSTANCE.getSessionId()))),
                new ApiResultCallback<LCommonDataBean>() {
                    @Override
                    public void onSuccess(LCommonDataBean t) {
                        AppPreferences.INSTANCE.setSessionId("");
                    }

                    @Override
                    public void onError(int code, String message) {
                        GCLog.Companion.e("HostLoginApi", "invalid fail " + code + " " + message);
                    }
                });
    }

    private static String appId() {
        // Read fresh on every request, so InitParamsHolder must already hold init params, since
        // its result is dereferenced directly.
        return InitParamsHolder.instance.getInitParams().getAppId();
    }

    private static String body(LBaseReqs req) {
        // The terminal info is written onto the request object itself, then a new Gson turns all
        // of its fields into the JSON string sent as the body.
        req.setTerminalInfo(LSenderDataProviders.INSTANCE.generateTerminalInfo());
        return new Gson().toJson(req);
    }

    private static <T> void enqueue(Call<T> call, final ApiResultCallback<T> callback) {
        new ApiCallback<>(call).enqueue(new ApiCallback.ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                // The only change made while adapting: a null message becomes "", so callers can
                // concatenate it without a null check.
                callback.onError(code, message == null ? "" : message);
            }
        });
    }
}
