/*
 * Singleton that talks to the reporting server in two ways. commitData fills a Bundle from the
 * global DalriTorConfig state and device identifiers, and reportLog hands it to the
 * DalriTorThreadUtils single-thread pool. There, encodePostBody turns it into a multipart body and
 * getOrOkHttpPost sends it with a blocking OkHttp POST. The reportActInfo, reportConfig,
 * reportPayInfo and reportRegInfo methods instead send asynchronous GET queries through
 * DalriTorHttpClient and turn the JSON replies into DalriTorReportCallBack calls. The channel stored
 * by setChannel is attached as ad_type to every committed event.
 */
package com.dalritor.sdk.utils.report;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.dalritor.sdk.DalriTorDelegateNetwork;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorHttpClient;
import com.dalritor.sdk.engine.DalriTorResponseJson;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Created lazily and only once through the holder class below, so every caller of getInstance
 * shares one OkHttp client and one channel value.
 */
public class DalriTorBaseReportEngine {//单例
    /**
     * Sent as ad_type with every committed event; it stays "default" until setChannel is called.
     */
    private String Channel="default";//缓存设置

    private OkHttpClient mOkHttpClient;
    private static final String URL = "https://adv.report.example/";

    /**
     * Builds the one shared OkHttp client. Connect, read and write each time out after 20 seconds,
     * so an unreachable server makes a post end in IOException instead of blocking the upload
     * thread indefinitely.
     */
    private DalriTorBaseReportEngine() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        mOkHttpClient = builder.build();
    }

    /**
     * Encodes each Bundle entry as a form-data part followed by a boundary line. Worked example:
     * {game="x"} with boundary B gives "--B\r\nContent-Disposition: form-data;
     * name=\"game\"\r\n\r\nx\r\n--B\r\n\r\n--B\r\n". A null Bundle yields an empty string.
     */
    private String encodePostBody(Bundle parameters, String boundary, String parentKey) {
        if (parameters == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        sb.append("--").append(boundary).append("\r\n");
        for (String key : parameters.keySet()) {
            final Object parameter = parameters.get(key);
            String keyA;
            // Top-level entries keep their own key; entries reached through recursion are named
            // from the parent key with the child key in brackets.
            if (DalriTorUtils.isNullOrEmpty(parentKey)) {
                keyA = key;
            } else {
                keyA = parentKey + "[" + key + "]";
            }
            String s;
            // A nested Bundle is encoded recursively, with its own key passed as the parent. That
            // text is inserted first, and an empty part is still written under the nested key
            // afterwards.
            if (parameter instanceof Bundle) {
                final Bundle bundle = (Bundle) parameter;
                final String deepPostBody = encodePostBody(bundle, boundary, key);
                sb.append(deepPostBody);
                s = "";
            } else {
                // Strings are used as they are, boxed numbers and booleans use their string form,
                // other objects use toString, and null becomes an empty value.
                if (parameter instanceof String) {
                    s = (String) parameter;
                } else if(parameter instanceof Integer || parameter instanceof Float|| parameter instanceof Double || parameter instanceof Boolean) {
                    s = parameter + "";
                } else if (parameter != null) {
                    s = parameter.toString();
                } else {
                    s = "";
                }
            }

            sb.append("Content-Disposition: form-data; name=\"");
            sb.append(keyA);
            sb.append("\"\r\n\r\n");
            sb.append(s);
            sb.append("\r\n");
            sb.append("--").append(boundary);
            sb.append("\r\n");
        }
        // Appends the trailing boundary once, after all entries (and after every nested Bundle's
        // own trailer).
        sb.append("\r\n").append("--").append(boundary).append("\r\n");
        return sb.toString();
    }

    public static DalriTorBaseReportEngine getInstance() {
        return DalriTorBaseReportEngineHolder.INSTANCE;
    }

    /**
     * Sends the encoded body synchronously. The Content-Type boundary must be the same one
     * reportLog encodes with, or the server cannot split the parts. An IOException is printed and
     * swallowed, the HTTP status is never checked, and a received response is closed so its
     * connection is released.
     */
    private void getOrOkHttpPost(byte[] bytes) {
        Response response = null;
        try {
            String uri = URL + "v1/api/reportLog";
            Request request = new Request.Builder()
                    .url(uri)
                    .removeHeader("User-Agent")
                    .post(RequestBody.create(MediaType.parse("multipart/form-data;boundary=3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f"), bytes))
                    .build();

            Call call = mOkHttpClient.newCall(request);
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (response != null) {
            response.close();
        }
    }

    private void reportLog(Bundle bundle) {
        Runnable run = () -> {
            // The boundary passed here has to stay identical to the one in the Content-Type header
            // built by getOrOkHttpPost.
            byte[] bytes = encodePostBody(bundle, "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f", "").getBytes();
            getOrOkHttpPost(bytes);//同步上传数据，保证时序
        };
        // Both encoding and the blocking post run inside the submitted task, so the calling thread
        // never waits on the network.
        DalriTorThreadUtils.INSTANCE.singleThreadPool(run);
    }

    /**
     * Reads the game settings, user and activity from DalriTorConfig at call time, so those must be
     * set before this is called. In the shown callers, event 1 is activation, 2 is registration
     * and 3 is payment; order_id and amount are empty and 0 for the first two, and result is
     * always empty.
     */
    void commitData(int event,String order_id,int money){
        Activity context = DalriTorConfig.s_Activity;
        Bundle bundle = new Bundle();
        bundle.putString("game", DalriTorConfig.dalriTorGameSetting.getGame());
        bundle.putString("platform", DalriTorConfig.dalriTorGameSetting.getPlatform());
        bundle.putString("ad_channel_id", DalriTorConfig.dalriTorGameSetting.getAd_channel_id());
        bundle.putString("ad_channel_child_id", DalriTorConfig.dalriTorGameSetting.getAd_channel_child_id());
        bundle.putString("device_id", DalriTorDeviceUtils.getOpenUDID(context));
        bundle.putString("uid", DalriTorConfig.dalriTorUser.getUid());
        bundle.putInt("event", event);
        bundle.putString("order_id", order_id);
        bundle.putInt("amount", money);
        bundle.putString("imei", DalriTorDeviceUtils.getIMEI(context));
        bundle.putString("ad_type", Channel);
        bundle.putString("result", "");
        reportLog(bundle);
    }

    /**
     * Asynchronous query for the activation flag. The callback fires only when the reply is OK and
     * contains is_report, passing true only for "yes". A non-OK reply or a missing key means no
     * callback is made at all.
     */
    void reportActInfo(Bundle bundle,DalriTorReportCallBack reportCallBack){
       DalriTorDelegateNetwork.HttpRequestDelegate reportActCallBack= new DalriTorDelegateNetwork.HttpRequestDelegate() {
           @Override
           public void onComplete(DalriTorResponseJson json) {
               DalriTorDataJson dalriTorDataJson = new DalriTorDataJson().init(json.bodyString());
               if (dalriTorDataJson.getResult().isOK()){
                   JSONObject jsonObject = dalriTorDataJson.getJsonObject();
                   try {
                       String actReport = jsonObject.getString("is_report");
                       reportCallBack.onActComplete("yes".equals(actReport));
                   } catch (JSONException e) {
                       return;
                   }
               }
           }
       };
        DalriTorHttpClient httpClient = new DalriTorHttpClient();
        httpClient.getAsync(URL + "v1/api/reportActInfo", bundle,reportActCallBack);
    }

    /**
     * @param bundle 游戏数据
     * @param reportCallBack type为2时开启上报，为1或3时关闭上报
     */
    void reportConfig(Bundle bundle, DalriTorReportCallBack reportCallBack){
        // Type 1 and type 3 both turn reporting off and type 2 turns it on. Any other integer is
        // only logged, and a missing or non-integer type turns reporting off. A non-OK reply calls
        // nothing, so the caller's previous state stays in place.
        DalriTorDelegateNetwork.HttpRequestDelegate reportConfigCallBack= new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson json) {
                DalriTorDataJson dalriTorDataJson = new DalriTorDataJson().init(json.bodyString());
                if (dalriTorDataJson.getResult().isOK()){
                    JSONObject jsonObject = dalriTorDataJson.getJsonObject();
                    try {
                        int type = jsonObject.getInt("type");
                        switch (type){
                            case 1:
                                reportCallBack.onOffReport();
                                break;
                            case 2:
                                reportCallBack.onOpenReport();
                                break;
                            case 3:
                                reportCallBack.onOffReport();
                                break;
                        }
                        Log.d("SGFramework","reportConfig:"+jsonObject.toString());
                    } catch (JSONException e) {
                        reportCallBack.onOffReport();
                        return;//不做处理
                    }
                }
            }
        };
        DalriTorHttpClient httpClient = new DalriTorHttpClient();
        httpClient.getAsync(URL + "v1/api/reportConfig", bundle,reportConfigCallBack);
    }

    /**
     * All four keys must be present and pay_report_money must be an integer; otherwise the
     * JSONException ends the callback silently. Each flag is true only when its value is "yes".
     */
    void reportPayInfo(Bundle bundle, DalriTorReportCallBack reportCallBack){
        DalriTorDelegateNetwork.HttpRequestDelegate reportPayCallBack= new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson json) {
                DalriTorDataJson dalriTorDataJson = new DalriTorDataJson().init(json.bodyString());
                if (dalriTorDataJson.getResult().isOK()){
                    JSONObject jsonObject = dalriTorDataJson.getJsonObject();
                    try {
                        String act_report = jsonObject.getString("act_report");
                        String reg_report = jsonObject.getString("reg_report");
                        String pay_report = jsonObject.getString("pay_report");
                        int pay_report_money = jsonObject.getInt("pay_report_money");
                        reportCallBack.onPayComplete("yes".equals(act_report),"yes".equals(reg_report),"yes".equals(pay_report),pay_report_money);
                    } catch (JSONException e) {
                        return;//不做处理
                    }
                }
            }
        };
        DalriTorHttpClient httpClient = new DalriTorHttpClient();
        httpClient.getAsync(URL + "v1/api/reportPayInfo", bundle,reportPayCallBack);
    }

    /**
     * Same pattern as the pay query, but with only the two flags act_is_report and reg_is_report,
     * which are passed to onRegComplete.
     */
    void reportRegInfo(Bundle bundle, DalriTorReportCallBack reportCallBack){
        DalriTorDelegateNetwork.HttpRequestDelegate reportRegCallBack= new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson json) {
                DalriTorDataJson dalriTorDataJson = new DalriTorDataJson().init(json.bodyString());
                if (dalriTorDataJson.getResult().isOK()){
                    JSONObject jsonObject = dalriTorDataJson.getJsonObject();
                    try {
                        String act_is_report = jsonObject.getString("act_is_report");
                        String reg_is_report = jsonObject.getString("reg_is_report");
                        reportCallBack.onRegComplete("yes".equals(act_is_report),"yes".equals(reg_is_report));
                    } catch (JSONException e) {
                        return;//不做处理
                    }
                }
            }
        };
        DalriTorHttpClient httpClient = new DalriTorHttpClient();
        httpClient.getAsync(URL + "v1/api/reportRegInfo", bundle,reportRegCallBack);
    }

    /**
     * Changes ad_type for every event committed after this call, because the engine is shared.
     */
    public void setChannel(String Channel){
        this.Channel=Channel;
    }

    /**
     * Holder idiom: the JVM initialises this class on the first getInstance call, which creates
     * exactly one instance without explicit locking.
     */
    private static class DalriTorBaseReportEngineHolder {
        private static final DalriTorBaseReportEngine INSTANCE = new DalriTorBaseReportEngine();
    }
}
