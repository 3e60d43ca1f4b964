/*
 * Runs inside a span; the span is closed through the ITracerSpanEnd handed in. LoginControl,
 * PayControl and YWChannelProvider pass one to YWGalileoTracer.tracerSpan.
 */
package com.ixlefen.game.base.api.galileo;

public interface ITracerSpanCall {
    void callBack(String spanId, ITracerSpanEnd spanEnd);
}
