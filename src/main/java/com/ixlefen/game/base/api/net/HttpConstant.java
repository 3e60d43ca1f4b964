/*
 * Error code of the union SDK's networks (AbstractPostNetwork, BodyRawNetWork, ReportNetwork) when
 * a request could not be made at all.
 */
package com.ixlefen.game.base.api.net;

public class HttpConstant {
    /** Reported when the request could not be made at all (no connection, timeout). */
    public static final int HTTP_ERROR = -100;
}
