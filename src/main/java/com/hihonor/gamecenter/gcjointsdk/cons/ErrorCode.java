/*
 * Error codes and messages the SDK hands to the game through APICallback.onFailure.
 */
package com.hihonor.gamecenter.gcjointsdk.cons;

/**
 * Each constant pairs a numeric code with a message. The 1001–1011 group covers load, init,
 * network, real-name, sign-in and token failures; the 1101–1104 group carries the GAME_STATE_
 * prefix.
 */
public enum ErrorCode {
    SDK_LOAD_FAILED(1001, "sdk load failed"),
    GRS_INIT_FAILED(1002, "grs init failed"),
    PROTOCOL_INIT_FAILED(1003, "protocol init failed"),
    NO_NETWORK_FAILED(1004, "network is not available"),
    SDK_STATE_NO_SUPPORT(1005, "sdk state not support"),
    REAL_NAME_INIT_CANCEL(1006, "real name cancel"),
    UNDERAGE_NOT_GAME_PERIOD(1007, "underage not in game period"),
    SIGN_IN_AUTH(1008, "sign in auth failed"),
    SDK_TOKEN_EXPIRED(1009, "token expired"),
    SDK_TOKEN_INVALID(1010, "token invalid"),
    SDK_TOKEN_LOGIN_INVALID(1011, "token login invalid"),
    GAME_STATE_CALLBACK_NULL(1101, "callback is null"),
    GAME_STATE_CALL_REPEAT(1102, "call repeat"),
    GAME_STATE_FAILED(1103, "game state failed"),
    GAME_STATE_NOT_LOGIN(1104, "not login");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The code given as onFailure's first argument, e.g. SIGN_IN_AUTH yields 1008.
     */
    public int getCode() {
        return code;
    }

    /**
     * The default message; a caller may send its own text with the code instead.
     */
    public String getMessage() {
        return message;
    }
}
