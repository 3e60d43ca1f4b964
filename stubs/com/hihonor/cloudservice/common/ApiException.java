// Stand-in for the Honor ID (account) SDK's error: a() is the status code.
package com.hihonor.cloudservice.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int a() {
        return statusCode;
    }
}
