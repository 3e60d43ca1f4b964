package com.hihonor.gamecenter.gcjointsdk.listener;

/** Events the dispatcher raises towards the SDK manager. */
public interface OnDispatcherListener {
    void onAntiAddiction();
}
