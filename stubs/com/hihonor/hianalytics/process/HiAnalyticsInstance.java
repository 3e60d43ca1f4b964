// Stand-in for Honor's HiAnalytics SDK instance: keeps the events of each type until onReport,
// which posts them on a worker thread to the collect URL of that type's settings: type 0
// (operation) to <url>/common/hmshioperqrt, type 1 (maintenance) to <url>/common/hmshimaintqrt,
// as {"events":[{"eventId","properties"}]}.
package com.hihonor.hianalytics.process;

import android.content.Context;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class HiAnalyticsInstance {
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor();
    private static final String[] PATHS = {"/common/hmshioperqrt", "/common/hmshimaintqrt"};
    private final HiAnalyticsConfig[] configs;
    private final JSONArray[] pending = {new JSONArray(), new JSONArray()};

    HiAnalyticsInstance(HiAnalyticsConfig operConf, HiAnalyticsConfig maintConf) {
        configs = new HiAnalyticsConfig[] {operConf, maintConf};
    }

    public void setHansetBrandId(String brand) {
    }

    public void setHandsetManufacturer(String manufacturer) {
    }

    public void setAppid(String appId) {
    }

    public synchronized void onEvent(int type, String eventId, LinkedHashMap<String, String> values) {
        try {
            pending[type].put(new JSONObject().put("eventId", eventId)
                    .put("properties", new JSONObject(values)));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public synchronized void onReport(int type) {
        String body = "{\"events\":" + pending[type] + "}";
        String url = configs[type].collectUrl + PATHS[type];
        pending[type] = new JSONArray();
        SENDER.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                Log.i("HiAnalytics", url + " " + connection.getResponseCode());
                connection.disconnect();
            } catch (java.io.IOException e) {
                Log.e("HiAnalytics", "report failed: " + url, e);
            }
        });
    }

    public static class Builder {
        private HiAnalyticsConfig operConf;
        private HiAnalyticsConfig maintConf;

        public Builder(Context context) {
        }

        public Builder setOperConf(HiAnalyticsConfig config) {
            operConf = config;
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig config) {
            maintConf = config;
            return this;
        }

        public HiAnalyticsInstance refresh(String tag) {
            return new HiAnalyticsInstance(operConf, maintConf);
        }
    }
}
