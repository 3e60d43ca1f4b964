// Stand-in for Honor's GRS SDK client: answers a route query from its own map of routes to the
// stand-in server's host names; a service or key it has no route for fails (code -1).
package com.hihonor.framework.network.grs;

import android.content.Context;

import java.util.Map;

public class GrsClient {
    /** Service name -> (key -> URL). */
    private static final Map<String, Map<String, String>> ROUTES = Map.of(
            "com.hihonor.hianalytics", Map.of("ROOT", "https://analytics.gamecenter.example"));

    public GrsClient(Context context, GrsBaseInfo info) {
    }

    public void ayncGetGrsUrl(String serviceName, String key, IQueryUrlCallBack callBack) {
        String url = ROUTES.getOrDefault(serviceName, Map.of()).get(key);
        if (url == null) {
            callBack.onCallBackFail(-1);
        } else {
            callBack.onCallBackSuccess(url);
        }
    }
}
