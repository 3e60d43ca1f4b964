/*
 * Checks two behaviours of the joint SDK layer under Robolectric. First, handing the application
 * to GCJointSdk ends in a ready state with the load marked failed. Second, the AppTraces lifecycle
 * listener does not report the game stopped when one activity gives way to another. The first test
 * polls because readiness arrives asynchronously. The second drives two activity controllers in
 * the order an activity switch takes.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GCJointSdkManagerTest {
    /** No plugin in assets/gcjoint: the load fails and the local dispatcher makes the SDK ready. */
    @Test
    public void withoutPluginTheLocalDispatcherServes() throws InterruptedException {
        GCJointSdk.setApplication(RuntimeEnvironment.getApplication());
        // Polls up to 200 times at 50 ms, about ten seconds in all, and leaves the loop as soon as
        // getSdkReady turns true.
        for (int i = 0; i < 200 && !GCJointSdkManager.getSdkReady(); i++) {
            Thread.sleep(50);
        }
        assertTrue(GCJointSdkManager.getSdkReady());
        assertTrue(GCJointSdkManager.getLoadFailed());
    }

    /** The game opens its next activity; the first one stops after the next resumed. */
    @Test
    public void switchingActivitiesDoesNotStopTheGame() {
        AppTraces.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        AppTraces.INSTANCE.setLifecycleListener(new AppTraces.GameLifecycleListener() {
            public void onGameDestroyed() { heard.add("destroyed"); }
            public void onGamePaused() { heard.add("paused"); }
            public void onGameResumed() { heard.add("resumed"); }
            public void onGameStarted() { heard.add("started"); }
            public void onGameStopped() { heard.add("stopped"); }
        });
        // setup() takes the first activity through create, start and resume, so the listener has
        // seen one resumed activity before the pause.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        first.pause();
        Robolectric.buildActivity(Activity.class).setup();
        // The first activity stops only after the second has been set up. The assertion message
        // prints every event heard, so a failure shows the whole sequence.
        first.stop();
        assertFalse(heard.toString(), heard.contains("stopped"));
    }
}
