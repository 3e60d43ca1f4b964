package com.hihonor.gamecenter.gcjointsdk;

/** Result of an SDK call (init, login, role report): success with a message, or a code and message. */
public interface APICallback {
    void onSuccess(String message);

    void onFailure(int code, String message);
}
