/*
 * Two separate notifications, one for a first stage and one for a second.
 */
package com.hihonor.gamecenter.lcore.lib.callback;

public interface TwoStepCallback {
    void onFirstStep();
    void onSecondStep();
}
