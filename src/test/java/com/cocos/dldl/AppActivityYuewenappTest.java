/*
 * Starts the game's AppActivity on the union channel, which putChannel selects before the activity
 * is built. It checks that the start still shows the init toast, and that the channel answers
 * sdkLogin and showRewardAd by itself, without any SDK screen. Script messages left over from the
 * start are cleared, so get(0) is the event's first answer.
 */
package com.cocos.dldl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.lib.JsbBridge;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.Start;
import stubserver.StubServer;

/** The game's activity on the union channel (properties channel yuewenapp, CHANEL_NAME valrinex). */
@RunWith(RobolectricTestRunner.class)
public class AppActivityYuewenappTest {
    @Before
    public void startGame() throws Exception {
        StubServer.start();
        // The channel must be stored before the activity is built, because the start reads it to
        // decide which channel to load.
        Start.Run.putChannel(RuntimeEnvironment.getApplication(), "yuewenapp");
        Robolectric.buildActivity(AppActivity.class).setup();
        settle();
        // Only the start's script messages are cleared here; started activities are not drained,
        // since no test here reads them.
        JsbBridge.sentToScript.clear();
    }

    private void settle() throws InterruptedException {
        // Gives the same settling time as AppActivityTest: 2 s of looper time and 0.5 s of real
        // sleep.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    @Test
    public void startReportsInitSuccess() {
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sdkLoginAnswersWithTheChannelLogin() throws Exception {
        JsbBridge.dispatch("sdkLogin", "{}");
        settle();
        // The first answer after the dispatch must be onLoginSuccess; no login screen is driven on
        // this channel.
        assertEquals("onLoginSuccess", JsbBridge.sentToScript.get(0)[0]);
    }

    @Test
    public void showRewardAdPlaysTheChannelAdAndRewards() throws Exception {
        JsbBridge.dispatch("showRewardAd", "{}");
        settle();
        // The channel's reward ad completes and rewards without any user interaction.
        assertEquals("onShowRewardAdSucc", JsbBridge.sentToScript.get(0)[0]);
    }
}
