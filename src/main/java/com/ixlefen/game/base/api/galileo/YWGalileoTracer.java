/*
 * Static front that forwards tracing calls to one IGalileoReport implementation, which init loads
 * by reflection from a fixed class name. Until init succeeds, the shared galileoReport field stays
 * null and every forwarding method does nothing. The exception is tracerSpan, which still runs the
 * caller's callback with a logging substitute. init must therefore run before events are reported,
 * because calls made earlier are dropped.
 */
package com.ixlefen.game.base.api.galileo;

import com.ixlefen.game.tools.LogUtil;

import org.json.JSONObject;

public class YWGalileoTracer {
    public static final String ENV_DEBUG = "Development";
    public static final String ENV_RELEASE = "Production";

    /**
     * Shared by all the static methods. It is null until init loads the implementation, and the
     * null check in each method makes earlier calls do nothing.
     */
    private static IGalileoReport galileoReport;

    public static void addBaseInfo(String key, String value) {
        if (galileoReport != null) {
            galileoReport.addBaseInfo(key, value);
        }
    }

    /**
     * 初始化
     */
    public static void init(String accessKey, String env) {
        try {
            // The instance is created only once. A later init call reuses it but still passes the
            // new key and environment to its init.
            if (galileoReport == null) {
                // If the class is not on the classpath or has no accessible no-argument
                // constructor, the exception is caught below and the field stays null, which
                // leaves tracing off.
                Class<?> report = Class.forName("com.game.yw.galileo.YWTracerReport");
                galileoReport = (IGalileoReport) report.newInstance();
            }
            if (galileoReport != null) {
                galileoReport.init(accessKey, env);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报事件
     */
    public static void tracerEvent(String module, String event, JSONObject content) {
        if (galileoReport != null) {
            galileoReport.tracerEvent(module, event, content);
        }
    }

    public static void tracerLog(String message) {
        if (galileoReport != null) {
            galileoReport.tracerLog(message);
        }
    }

    public static void tracerLog(String module, String event, JSONObject content) {
        if (galileoReport != null) {
            galileoReport.tracerLog(module, event, content);
        }
    }

    public static void tracerSpan(TracerType paramTracerType, final String paramString, ITracerSpanCall paramTracerSpanCall) {
        if (galileoReport != null) {
            galileoReport.tracerSpan(paramTracerType, paramString, paramTracerSpanCall);
        } else {
            // With no reporter the callback still runs, with an empty span id, so the code inside
            // the span executes. end, fail and setTag only write a log line.
            paramTracerSpanCall.callBack("", new ITracerSpanEnd() {
                @Override
                public void end() {
                    LogUtil.e("YWGalileoTracer", "galileoReport is null tracerSpan end");
                }

                @Override
                public void fail(String paramString2) {
                    LogUtil.e("YWGalileoTracer", "galileoReport is null fail paramString:" + paramString2);
                }

                @Override
                public void setTag(String key, String value) {
                    LogUtil.e("YWGalileoTracer", "galileoReport is null setTag key:" + key + " value:" + value);
                }
            });
        }
    }

}
