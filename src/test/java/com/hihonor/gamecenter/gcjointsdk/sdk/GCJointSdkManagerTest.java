package com.hihonor.gamecenter.gcjointsdk.sdk;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GCJointSdkManagerTest {
    /** No plugin in assets/gcjoint: the plugin load fails and the local dispatcher makes the SDK ready. */
    @Test
    public void withoutPluginTheLocalDispatcherServes() throws InterruptedException {
        GCJointSdk.setApplication(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 10_000;
        while (!GCJointSdkManager.getSdkReady() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(GCJointSdkManager.getSdkReady());
        assertTrue(GCJointSdkManager.getLoadFailed());
    }
}
