package com.ixlefen.game.base.api.galileo;

public interface ITracerSpanEnd {
    void end();

    void fail(String message);

    void setTag(String key, String value);
}
