package com.ixlefen.game.base.api.galileo;

/** Runs inside a span; the span is closed through the ITracerSpanEnd handed in. */
public interface ITracerSpanCall {
    void callBack(String spanId, ITracerSpanEnd spanEnd);
}
