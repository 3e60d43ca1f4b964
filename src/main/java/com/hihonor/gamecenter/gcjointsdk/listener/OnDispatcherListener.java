/*
 * Events the dispatcher raises towards the SDK manager. GCJointSdkManager implements it;
 * AccountModule and LoginOperationService raise them.
 */
package com.hihonor.gamecenter.gcjointsdk.listener;

public interface OnDispatcherListener {
    void onAntiAddiction();
}
