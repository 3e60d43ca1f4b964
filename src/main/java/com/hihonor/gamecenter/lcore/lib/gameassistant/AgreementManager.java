/*
 * Drives the agreement-signing calls for the game assistant. checkAgree either trusts a
 * process-wide flag or asks the server for the sign state of the stored open id, then maps the
 * answer onto one AgreementListener callback. signOpenIdAsync and signUdidAsync post sign requests
 * for the open id or the device id on the IO executor. The open-id path caches its outcome in
 * AppPreferences under an encrypted key built from the open id and the country. The static agreed
 * flag, set through setAgreed, is the only in-memory state, and it decides whether checkAgree
 * skips the server query.
 */
package com.hihonor.gamecenter.lcore.lib.gameassistant;

import android.content.Context;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.bean.LAmsResponse;
import com.hihonor.gamecenter.lcore.lib.bean.LUdidReq;
import com.hihonor.gamecenter.lcore.lib.bean.LUidReq;
import com.hihonor.gamecenter.lcore.lib.bean.QuerySignByUidBean;
import com.hihonor.gamecenter.lcore.lib.bean.QuerySignByUidResp;
import com.hihonor.gamecenter.lcore.lib.bean.base.LSenderDataProviders;
import com.hihonor.gamecenter.lcore.lib.network.AgreeStatus;
import com.hihonor.gamecenter.lcore.lib.network.Analytics;
import com.hihonor.gamecenter.lcore.lib.network.api.GameApi;
import com.hihonor.gamecenter.lcore.lib.utils.AesGcmCipher;
import com.hihonor.gamecenter.lcore.lib.utils.ApiCallback;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;
import com.hihonor.gamecenter.lcore.lib.utils.DeviceIdUtils;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;

/**
 * 游戏中心游戏助手SDK授权管理类
 */
public final class AgreementManager {

    public static final AgreementManager INSTANCE = new AgreementManager();

    /**
     * Static, so every reference to INSTANCE sees the same value. It is false until
     * setAgreed(true) is called, and after that checkAgree no longer queries the server.
     */
    private static boolean agreed;

    private AgreementManager() {
    }

    /**
     * Builds the tourist sign request keyed by device identity and posts it. The outcome is only
     * logged, so no preference or flag changes whatever the server answers.
     */
    private static void signUdid(Context context) {
        Analytics.INSTANCE.report(105210);
        LUdidReq request = new LUdidReq();
        request.setPackageName("com.hihonor.gameassistant.gameservice");
        String hashedGcUdid = AppPreferences.INSTANCE.getHashedGcUdid();
        // An empty stored hash falls back to the id from DeviceIdUtils, so a run without a cached
        // hash still sends a device id.
        if (hashedGcUdid.length() == 0) {
            hashedGcUdid = DeviceIdUtils.getDeviceId(context);
        }
        request.setUuid(hashedGcUdid);
        request.setCountry(AppUtils.INSTANCE.getDeviceCountryCode());
        request.setTerminalInfo(LSenderDataProviders.INSTANCE.generateTerminalInfo());

        retrofit2.Call<LAmsResponse> apiCall = GameApi.holder.getGameApi()
                .agreeAmsTourist(new com.google.gson.Gson().toJson(request));
        new ApiCallback<>(apiCall).enqueue(new ApiCallback.ResultCallback<LAmsResponse>() {
            @Override // com.hihonor.gamecenter.lcore.lib.utils.ApiCallback.ResultCallback
            public void onError(int code, String message) {
                GCLog.Companion.e("", "sign udid fail: " + message);
            }

            @Override // com.hihonor.gamecenter.lcore.lib.utils.ApiCallback.ResultCallback
            public void onSuccess(LAmsResponse lAmsResponse) {
                GCLog.Companion.d("", "sign udid success");
            }
        });
    }

    /**
     * Runs signUdid on the IO executor, so the preference reads and request building stay off the
     * caller's thread.
     */
    public final void signUdidAsync(final Context context) {
        MultipleExecutor.INSTANCE.executeIOTask(() -> {
            signUdid(context);
        });
    }

    private void queryAgreementAsync(AgreementListener agreementListener) {
        MultipleExecutor.INSTANCE.executeIOTask(() -> {
            queryUidSign(agreementListener);
        });
    }

    /**
     * When the flag is already set, it refreshes the open-id signature in the background and calls
     * onAgreed at once on the caller's thread. Otherwise the listener is called later, from the
     * query's response callback.
     */
    public final void checkAgree(AgreementListener agreementListener) {
        GCLog.Companion.d("", "clickAgree: " + agreed);
        if (agreed) {
            signOpenIdAsync();
            agreementListener.onAgreed();
            return;
        }
        queryAgreementAsync(agreementListener);
    }

    /**
     * Posts a user sign request for the decrypted open id and records the result per open id and
     * country in AppPreferences.
     */
    private static void signOpenId() {
        Analytics.INSTANCE.report(105211);
        LUidReq request = new LUidReq();

        request.setPackageName("com.hihonor.gameassistant.gameservice");
        request.setUid(AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getOpenId()));
        request.setCountry(AppUtils.INSTANCE.getDeviceCountryCode());
        request.setTerminalInfo(LSenderDataProviders.INSTANCE.generateTerminalInfo());
        retrofit2.Call<LAmsResponse> apiCall = GameApi.holder.getGameApi()
                .agreeAmsUser(new com.google.gson.Gson().toJson(request));
        new ApiCallback<>(apiCall).enqueue(new ApiCallback.ResultCallback<LAmsResponse>() {
            @Override // com.hihonor.gamecenter.lcore.lib.utils.ApiCallback.ResultCallback
            public void onError(int code, String message) {
                GCLog.Companion.e("", "signOpenId is onFail code:" + code + ",message:" + message);
                // The cache key is the encryption of the decrypted open id joined to the request's
                // country. For example, open id abc and country CN give encrypt("abcCN"). A failed
                // call stores the unsigned state.
                AppPreferences.INSTANCE.putString(AesGcmCipher.instance.encrypt(AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getOpenId()) + request.getCountry()), AgreeStatus.INSTANCE.getUnsignedState());
            }

            @Override // com.hihonor.gamecenter.lcore.lib.utils.ApiCallback.ResultCallback
            public void onSuccess(LAmsResponse lAmsResponse) {
                GCLog.Companion.i("", "signOpenId is onSuccess");
                // A response that arrives but reports isSuccess false is also stored as unsigned;
                // only a successful one stores the signed state.
                AppPreferences.INSTANCE.putString(AesGcmCipher.instance.encrypt(AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getOpenId()) + request.getCountry()), lAmsResponse.isSuccess() ? AgreeStatus.INSTANCE.getSignedState() : AgreeStatus.INSTANCE.getUnsignedState());
            }
        });
    }

    public final void signOpenIdAsync() {
        // Reads the stored open id value and does nothing when it is empty, so no request goes out
        // for a user without one.
        if (AppPreferences.INSTANCE.getOpenId().length() > 0) {
            MultipleExecutor.INSTANCE.executeIOTask(() -> {
                signOpenId();
            });
        }
    }

    /**
     * Asks the server whether the open id has agreed, and calls exactly one listener method for
     * each response or failure.
     */
    private static void queryUidSign(AgreementListener agreementListener) {
        Analytics.INSTANCE.report(105213);
        LUidReq request = new LUidReq();

        request.setPackageName("com.hihonor.gameassistant.gameservice");
        request.setUid(AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getOpenId()));
        request.setCountry(AppUtils.INSTANCE.getDeviceCountryCode());
        request.setTerminalInfo(LSenderDataProviders.INSTANCE.generateTerminalInfo());

        retrofit2.Call<QuerySignByUidResp> apiCall = GameApi.holder.getGameApi()
                .checkAmsUser(new com.google.gson.Gson().toJson(request));
        new ApiCallback<>(apiCall).enqueue(new ApiCallback.ResultCallback<QuerySignByUidResp>() {
            @Override // com.hihonor.gamecenter.lcore.lib.utils.ApiCallback.ResultCallback
            public void onError(int code, String message) {
                // A failed query is reported as agreed, so a network error does not reach the
                // caller as a refusal.
                agreementListener.onAgreed();
                GCLog.Companion.e("", "query openid sign fail: " + message);
            }

            @Override // com.hihonor.gamecenter.lcore.lib.utils.ApiCallback.ResultCallback
            public void onSuccess(QuerySignByUidResp querySignByUidResp) {
                QuerySignByUidBean data = querySignByUidResp.getData();
                // If hasUIDAgreed is false, onRefused is called. If the user agreed but
                // hasUIDAgreedLatest is false, onError is called. Both true, isSuccess false, or
                // null data all fall through to onAgreed. For example, true and false call onError
                // and return before onAgreed is reached.
                if (querySignByUidResp.isSuccess() && data != null) {
                    if (!data.getHasUIDAgreed()) {
                        agreementListener.onRefused();
                        return;
                    } else if (!data.getHasUIDAgreedLatest()) {
                        agreementListener.onError();
                        return;
                    }
                }
                agreementListener.onAgreed();
            }
        });
    }

    /**
     * Writes the static flag that checkAgree and isAgreed read.
     */
    public final void setAgreed(boolean z) {
        agreed = z;
    }

    public final boolean isAgreed() {
        return agreed;
    }
}
