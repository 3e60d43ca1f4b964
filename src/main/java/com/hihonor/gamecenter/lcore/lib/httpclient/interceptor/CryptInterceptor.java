/*
 * Encrypts each outgoing request body with SecureAccess and decrypts the reply. a(w.a) passes the
 * request built by encryptRequest to chain.a and parses the returned text for code and msg. It may
 * then refresh the key and resend through refreshKeyAndRetry. decryptResponse then takes
 * data.encryptedData, and decryptBody splits and decrypts it. When secureAccess is null, requests
 * pass through untouched. Parse or decryption failures fall back to the raw reply text, and code
 * 599 is raised as a ServerErrorException.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.interceptor;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.text.TextUtils;

import com.hihonor.gamecenter.lcore.lib.httpclient.exception.ServerErrorException;
import com.hihonor.gamecenter.lcore.lib.httpclient.secure.EncryptedData;
import com.hihonor.gamecenter.lcore.lib.httpclient.secure.SecureAccess;
import com.hihonor.gamecenter.lcore.lib.httpclient.util.EncodeUtil;
import com.hihonor.gamecenter.lcore.lib.httpclient.util.LogUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加解密拦截器
 *
 */
public class CryptInterceptor extends BaseInterceptor {
    private final String tag = "b";

    private final boolean debugLog;

    /**
     * When false, replies with code 9005 or 9903 are returned without a key refresh or a resend.
     */
    private final boolean refreshKeyOnError;

    private final SecureAccess secureAccess;

    /**
     * 构造加解密拦截器
     *
     * @param secureAccess 工具类
     * @param refreshException 刷新
     * @param debugLog 日志
     */
    public CryptInterceptor(SecureAccess secureAccess, boolean refreshException, boolean debugLog) {
        this.secureAccess = secureAccess;
        this.refreshKeyOnError = refreshException;
        this.debugLog = debugLog;
    }

    /**
     * The plaintext becomes the new body, decoded with the platform charset. A missing or
     * undecryptable payload gives an empty body instead of an error.
     */
    private Response decryptResponse(Response response, JSONObject decodeJson) {
        String encryData = decodeJson.optJSONObject("data").optString("encryptedData");
        byte[] plainResponse = decryptBody(secureAccess, encryData);
        logDecrypted(plainResponse);
        if (plainResponse == null) {
            return replaceBody(response, "");
        } else {
            return replaceBody(response, new String(plainResponse));
        }
    }

    /**
     * Returns null when no refresh applies, so the caller keeps its first JSON. Otherwise the key
     * is refreshed before the original plain request is encrypted again, so the resend uses the
     * new key. A resent reply that isn't JSON throws JSONException into a's catch.
     */
    private JSONObject refreshKeyAndRetry(Interceptor.Chain chain, Request request, String code)
            throws IOException, JSONException {
        if (refreshKeyOnError && ("9005".equalsIgnoreCase(code) || "9903".equalsIgnoreCase(code))) {
            LogUtil.info("[CryptIntercept] response is " + code + ",try to refresh key");
            secureAccess.refreshKey();
            String newResponse = chain.proceed(encryptRequest(request)).body().string();
            if (debugLog) {
                LogUtil.info("new response of 9005: " + newResponse);
            }
            return new JSONObject(newResponse);
        }
        return null;
    }

    private void logDecrypted(byte[] plainResponse) {
        if (debugLog) {
            String decryptedResult = plainResponse == null ? "response after decrypted is null!" : "response after decrypted: "+ new String(plainResponse);
            LogUtil.info(decryptedResult);
        }
    }

    /**
     * decrypt data
     *
     * @param secureAccess secureAccess
     * @param encrypted data
     * @return result
     */
    private byte[] decryptBody(SecureAccess secureAccess, String encrypted) {
        byte[] plainTextData;
        if (TextUtils.isEmpty(encrypted)) {
            LogUtil.error("responseStr is null when decrypt response");
            return null;
        }
        // The expected form is key:data. For example, "K:D" gives key K, passed through
        // EncodeUtil.decode, and data D, used as raw string bytes. Segments after the second are
        // ignored, and fewer than two segments gives null.
        String[] resArray = encrypted.split(":");
        if (resArray != null && resArray.length >= 2) {
            String encryptedKey = resArray[0];
            String encryptedData = resArray[1];

            EncryptedData encryptedResSSO = new EncryptedData();
            encryptedResSSO.setKey(EncodeUtil.decode(encryptedKey));
            encryptedResSSO.setData(encryptedData.getBytes());
            plainTextData = secureAccess.decrypt(encryptedResSSO);
        } else {
            plainTextData = null;
        }
        return plainTextData;
    }

    /**
     * Replaces the body with {"decryptData":"<key>:<data>"}, with both halves run through
     * EncodeUtil.encode. It throws IOException when the body reads as empty or null, or when
     * encrypt returns null. In either case a fails before anything is sent.
     */
    private Request encryptRequest(Request request) throws IOException {
        String json = readRequestBody(request);
        if (TextUtils.isEmpty(json)) {
            LogUtil.error("jsonStr of getReqContent is empty");
            throw new IOException("encryptRequest Fail,origin Json data is Empty");
        }
        if (debugLog) {
            LogUtil.info("body before encrypt: "+ json);
        }
        byte[] data = json.getBytes();
        EncryptedData encryData = secureAccess.encrypt(data);
        if (encryData == null) {
            LogUtil.error("encrytData is empty!");
            throw new IOException("encryptRequest encryData Fail");
        }
        String encryJsonStr =
                EncodeUtil.encode(encryData.getKey())
                        + ":"
                        + EncodeUtil.encode(encryData.getData());

        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("decryptData", encryJsonStr);
        } catch (JSONException e) {
            LogUtil.error("putJson Err when encrypt request");
        }

        // Strips every backslash from the serialized JSON, such as the escape JSONObject.toString
        // puts before '/', so the encoded halves appear verbatim.
        String jsonBody = jsonData.toString().replaceAll("\\\\", "");

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), jsonBody);
        request = request.newBuilder().post(body).build();
        return request;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        String responseStr;
        if (secureAccess == null) {
            LogUtil.info("mSecureAccess in CryptIntercept is null");
            return chain.proceed(request);
        }

        response = chain.proceed(encryptRequest(request));
        // The reply text is read once here, and each later path rebuilds the body from it with
        // replaceBody.
        responseStr = response.body().string();
        if (debugLog) {
            LogUtil.info("response before decrypted: " + responseStr);
        }
        JSONObject decodeJson;
        try {
            decodeJson = new JSONObject(responseStr);
            // getString throws when code or msg is absent, which sends control to the catch block
            // and returns the raw text.
            String code = decodeJson.getString("code");
            String msg = decodeJson.getString("msg");
            String resultCode = TextUtils.isEmpty(code) ? "empty" : code;
            LogUtil.info("response code of CryptIntercept: " + resultCode);

            // After a resend, only decodeJson is swapped; code, msg and response still hold the
            // first reply's values.
            JSONObject json9005 = refreshKeyAndRetry(chain, request, code);
            if (json9005 != null) {
                decodeJson = json9005;
            }
            if ("599".equalsIgnoreCase(code)) {
                throw new ServerErrorException(msg);
            }
            return decryptResponse(response, decodeJson);
        } catch (Exception e) {
            LogUtil.error("response Parse Err");
            if (e instanceof ServerErrorException) {
                throw (ServerErrorException) e;
            } else if (e instanceof IOException) {
                throw (IOException) e;
            } else {
                return replaceBody(response, responseStr);
            }
        }
    }
}
