/*
 * Receives either a cancellation or a result as a code and message.
 */
package com.hihonor.gamecenter.gcjointsdk;

public interface SubmitCallback {
    void onCancel();

    void onResult(String code, String message);
}
