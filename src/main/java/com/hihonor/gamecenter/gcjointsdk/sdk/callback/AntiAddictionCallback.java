package com.hihonor.gamecenter.gcjointsdk.sdk.callback;

/** Told when anti-addiction rules force the game to close. */
public interface AntiAddictionCallback {
    void onExit();
}
