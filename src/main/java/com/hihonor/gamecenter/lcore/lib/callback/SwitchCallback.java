/*
 * Toggle callback: onToggle carries the new on/off state, onDone signals completion, and onError
 * reports failures.
 */
package com.hihonor.gamecenter.lcore.lib.callback;

public interface SwitchCallback {

    /**
     * @param bIsOn On = true, off = false
     */
    void onToggle(boolean bIsOn);

    void onDone();

    /**
     * @param code Error Code
     * @param message Error information
     */
    void onError(int code, String message);
}
