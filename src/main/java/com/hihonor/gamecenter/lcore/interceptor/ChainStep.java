/*
 * Walks an InterceptorChain one interceptor at a time and, after the last interceptor calls
 * proceed, reports the stored login state to the caller's callback. Each interceptor gets a fresh
 * ChainStep holding its own position, and proceed runs the next interceptor with another new step.
 * At the end, encrypted token and openid values from AppPreferences are decrypted and packed with
 * profile fields into a JSON string for onSuccess. If either value is missing, onFailure is sent
 * instead.
 */
package com.hihonor.gamecenter.lcore.interceptor;

import android.text.TextUtils;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.utils.AesGcmCipher;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ChainStep implements Interceptor2.Next {
    private final APICallback callback;
    private final InterceptorChain chain;
    /**
     * Position of the interceptor this step was handed to; proceed moves it forward by one before
     * using it.
     */
    private int index;

    public ChainStep(InterceptorChain chain, int index, APICallback callback) {
        super();
        Intrinsics.checkNotNullParameter(chain, "client");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.chain = chain;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void proceed() {
        try {
            int size = this.chain.getInterceptors().size();
            // With an empty list, only an error is logged and the callback is never called.
            if(size >= 1) {
                int nextIndex = this.index + 1;
                this.index = nextIndex;
                GCLog.Companion.i("sdkInit", "StepChain init index->" + nextIndex);
                nextIndex = this.index;
                // Example with three interceptors: the step at index 0 moves to 1 and runs
                // interceptor 1. The step at index 2 moves to 3, which is not below 3, so the
                // final branch reports the result.
                if(nextIndex < size) {
                    ChainStep nextStep = new ChainStep(this.chain, nextIndex, this.callback);
                    this.chain.getInterceptors().get(this.index).intercept(((Interceptor2.Next)nextStep));
                    // This is logged after intercept returns, so when interceptors call proceed
                    // synchronously this line appears after the deeper steps' logs.
                    GCLog.Companion.i("sdkInit", "StepChain proceed index->" + this.index + ",,intercept->" + this.chain.getInterceptors().get(this.index).getClass().getSimpleName());
                }
                else {
                    GCLog.Companion.i("sdkInit", "StepChain init success");
                    this.index = 0;
                    // Both token and openid must be non-empty; otherwise the callback gets
                    // SDK_TOKEN_LOGIN_INVALID.
                    if(!TextUtils.isEmpty(AppPreferences.INSTANCE.getUnionToken()) && !TextUtils.isEmpty(AppPreferences.INSTANCE.getOpenId())) {
                        JSONObject result = new JSONObject();
                        // Only token and openid are decrypted; the other fields are copied as
                        // stored.
                        result.put("token", AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getUnionToken()));
                        result.put("openid", AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getOpenId()));
                        result.put("isAdult", AppPreferences.INSTANCE.isPrivacyUpdated());
                        result.put("hasRealName", AppPreferences.INSTANCE.isCountryChecked());
                        // Absent optional fields are written as empty strings, so the JSON in this
                        // branch carries every key.
                        if(!TextUtils.isEmpty(AppPreferences.INSTANCE.getAuthToken())) {
                            result.put("unionId", AppPreferences.INSTANCE.getAuthToken());
                        }
                        else {
                            result.put("unionId", "");
                        }

                        if(!TextUtils.isEmpty(AppPreferences.INSTANCE.getDisplayName())) {
                            result.put("displayName", AppPreferences.INSTANCE.getDisplayName());
                        }
                        else {
                            result.put("displayName", "");
                        }

                        if(!TextUtils.isEmpty(AppPreferences.INSTANCE.getHeadPictureURL())) {
                            result.put("headPictureURL", AppPreferences.INSTANCE.getHeadPictureURL());
                        }
                        else {
                            result.put("headPictureURL", "");
                        }

                        this.callback.onSuccess(result.toString());
                    }
                    else {
                        this.callback.onFailure(ErrorCode.SDK_TOKEN_LOGIN_INVALID.getCode(), ErrorCode.SDK_TOKEN_LOGIN_INVALID.getMessage());
                    }
                }
            }
            else {
                GCLog.Companion.e("sdkInit", "gcsdk init failure");
            }
        } catch (Throwable thrown) {
            // Any throwable, including a checked JSONException from put or one raised inside an
            // interceptor, is rethrown as the same object rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
