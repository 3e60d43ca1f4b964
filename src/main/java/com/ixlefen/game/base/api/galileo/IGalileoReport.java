/*
 * A tracing back end that YWGalileoTracer loads by name.
 */
package com.ixlefen.game.base.api.galileo;

import org.json.JSONObject;

public interface IGalileoReport {
    void addBaseInfo(String key, String value);

    void init(String accessKey, String env);

    void tracerEvent(String module, String event, JSONObject content);

    void tracerLog(String message);

    void tracerLog(String module, String event, JSONObject content);

    /**
     * Runs spanCall for a span of this kind and name, and hands it an ITracerSpanEnd to close or
     * fail it.
     */
    void tracerSpan(TracerType tracerType, String spanName, ITracerSpanCall spanCall);
}
