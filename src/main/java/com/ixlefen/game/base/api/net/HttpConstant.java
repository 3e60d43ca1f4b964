package com.ixlefen.game.base.api.net;

public class HttpConstant {
    /** Reported when the request could not be made at all (no connection, timeout). */
    public static final int HTTP_ERROR = -100;
}
