/*
 * Result of an SDK call (init, login, role report): success with a message, or a code and message.
 * The init chain steps and AccountModule answer the game through it.
 */
package com.hihonor.gamecenter.gcjointsdk;

public interface APICallback {
    void onSuccess(String message);

    void onFailure(int code, String message);
}
