/*
 * HTTP status codes of failed requests, told apart from the server's own error codes. The host
 * login and real-name callbacks use them.
 */
package com.hihonor.gamecenter.gcjointsdk.cons;

public final class HttpErrorCode {
    public static final HttpErrorCode INSTANCE = new HttpErrorCode();

    private HttpErrorCode() {
    }

    public boolean contains(int code) {
        return code >= 400 && code <= 599;
    }
}
