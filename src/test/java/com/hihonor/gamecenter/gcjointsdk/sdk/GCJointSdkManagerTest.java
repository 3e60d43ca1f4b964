package com.hihonor.gamecenter.gcjointsdk.sdk;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GCJointSdkManagerTest {
    /** No plugin in assets/gcjoint: the load fails and the local dispatcher makes the SDK ready. */
    @Test
    public void withoutPluginTheLocalDispatcherServes() throws InterruptedException {
        GCJointSdk.setApplication(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200 && !GCJointSdkManager.getSdkReady(); i++) {
            Thread.sleep(50);
        }
        assertTrue(GCJointSdkManager.getSdkReady());
        assertTrue(GCJointSdkManager.getLoadFailed());
    }
}
