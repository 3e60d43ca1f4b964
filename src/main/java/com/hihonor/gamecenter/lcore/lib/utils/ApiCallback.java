/*
 * Wraps a Retrofit call so that callers receive one success-or-error callback instead of raw
 * responses. enqueue hands the call to Retrofit and then sorts the outcome: transport failures,
 * HTTP failures and bodies that report failure all lead to onError. Only a body of a recognised
 * type that reports success reaches onSuccess. The callback may be null, in which case outcomes
 * are only logged or dropped.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.bean.LAmsResponse;
import com.hihonor.gamecenter.lcore.lib.bean.LBaseRespBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiCallback<T> {
    /**
     * Used as the log tag for every message this class writes.
     */
    private final String responseKey = "response";
    private final Call<T> call;

    public interface ResultCallback<T> {
        void onError(int code, String message);

        void onSuccess(T data);
    }

    public ApiCallback(Call<T> call) {
        this.call = call;
    }

    /**
     * Static accessor that lets the anonymous Retrofit callback read the enclosing instance's log
     * tag.
     */
    public static final String getResponseKey(ApiCallback apiCallback) {
        return apiCallback.responseKey;
    }

    public final void enqueue(final ResultCallback<T> callback) {
        this.call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // A transport failure has no HTTP status, so it is reported with the code -1.
                GCLog.Companion.d(getResponseKey(ApiCallback.this), "error:" + t.getMessage());
                String message = t.getMessage() == null ? t.toString() : t.getMessage();
                if (message != null) {
                    if (callback != null) {
                        callback.onError(-1, message);
                    }
                }
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A non-2xx status or any error body ends processing here, passing on the HTTP
                // status and reason phrase before the body is inspected.
                if (!response.isSuccessful() || response.errorBody() != null) {
                    GCLog.Companion.d(getResponseKey(ApiCallback.this), "error code:" + response.code() + " message:" + response.message());
                    if (callback != null) {
                        int code = response.code();
                        String message = response.message();
                        callback.onError(code, message);
                    }
                    return;
                }
                T body = response.body();
                String errorMessage = "";
                int code;
                // Once the HTTP response has succeeded, the decision rests on the body type.
                // LBaseRespBean and LAmsResponse carry their own success flag. A null body or any
                // other type is treated as an error, passed on with the HTTP status and an empty
                // message.
                if (body != null) {
                    if (body instanceof LBaseRespBean) {
                        LBaseRespBean baseRespBean = (LBaseRespBean) body;
                        if (!baseRespBean.isSuccess()) {
                            String beanErrorMessage = baseRespBean.getErrorMessage() == null ? "" : baseRespBean.getErrorMessage();
                            if (beanErrorMessage == null) {
                                return;
                            }
                            if (callback == null) {
                                return;
                            }
                            // LBaseRespBean errors use the bean's own error code. LAmsResponse
                            // errors below instead use the HTTP status, for example 200, together
                            // with the bean's message.
                            callback.onError(baseRespBean.getErrorCode(), beanErrorMessage);
                            return;
                        }
                        GCLog.Companion.d(getResponseKey(ApiCallback.this), String.valueOf(body));
                        if (callback != null) {
                            callback.onSuccess(body);
                        }
                        return;
                    }
                    if (!(body instanceof LAmsResponse)) {
                        if (callback == null) {
                            return;
                        }
                        code = response.code();
                    } else {
                        LAmsResponse amsResponse = (LAmsResponse) body;
                        if (amsResponse.isSuccess()) {
                            GCLog.Companion.d(getResponseKey(ApiCallback.this), String.valueOf(body));
                            if (callback != null) {
                                callback.onSuccess(body);
                            }
                            return;
                        }
                        if (callback == null) {
                            return;
                        }
                        code = response.code();
                        errorMessage = amsResponse.getErrorMessage();
                    }
                } else {
                    if (callback == null) {
                        return;
                    }
                    code = response.code();
                }
                callback.onError(code, errorMessage);
            }
        });
    }
}
