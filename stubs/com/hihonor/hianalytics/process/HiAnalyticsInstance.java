// Stand-in for Honor's HiAnalytics SDK instance: keeps the events of each type until onReport,
// which hands them to the log (no collector is reachable here).
package com.hihonor.hianalytics.process;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HiAnalyticsInstance {
    private final List<String>[] pending = new List[] {new ArrayList<>(), new ArrayList<>()};

    public void setHansetBrandId(String brand) {
    }

    public void setHandsetManufacturer(String manufacturer) {
    }

    public void setAppid(String appId) {
    }

    public synchronized void onEvent(int type, String eventId, LinkedHashMap<String, String> values) {
        pending[type].add(eventId + values);
    }

    public synchronized void onReport(int type) {
        for (String event : pending[type]) {
            Log.i("HiAnalytics", event);
        }
        pending[type].clear();
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setOperConf(HiAnalyticsConfig config) {
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig config) {
            return this;
        }

        public HiAnalyticsInstance refresh(String tag) {
            return new HiAnalyticsInstance();
        }
    }
}
