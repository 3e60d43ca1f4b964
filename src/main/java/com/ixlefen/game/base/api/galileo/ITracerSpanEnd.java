/*
 * The end of a tracing span: end, fail with a message, or tag it. YWGalileoTracer hands one to each
 * ITracerSpanCall.
 */
package com.ixlefen.game.base.api.galileo;

public interface ITracerSpanEnd {
    void end();

    void fail(String message);

    void setTag(String key, String value);
}
