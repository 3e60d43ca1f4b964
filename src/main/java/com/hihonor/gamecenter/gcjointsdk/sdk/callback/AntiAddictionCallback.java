/*
 * Told when anti-addiction rules force the game to close. The game sets it through AppParams;
 * GCJointSdkManager calls it.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.callback;

public interface AntiAddictionCallback {
    void onExit();
}
