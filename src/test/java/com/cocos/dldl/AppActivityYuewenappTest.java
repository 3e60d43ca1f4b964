package com.cocos.dldl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cocos.lib.JsbBridge;
import com.dalritor.game.SGGameProxy;
import com.dalritor.game.dalritor.ChannelRewardAd;
import com.dalritor.game.dalritor.DALRITORActivityStubImpl;
import com.dalritor.game.dalritor.DALRITORCharger;
import com.dalritor.game.dalritor.DALRITORExiter;
import com.dalritor.game.dalritor.DALRITORUserManagerImpl;
import java.time.Duration;

import org.junit.After;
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
    private String packageFile;

    @Before
    public void startGame() throws Exception {
        StubServer.start();
        packageFile = Start.Run.putChannel(RuntimeEnvironment.getApplication(), "yuewenapp");
        SGGameProxy.instance().setRewardAd(ChannelRewardAd.getInstance());
        Robolectric.buildActivity(AppActivity.class).setup();
        settle();
        JsbBridge.sentToScript.clear();
    }

    /**
     * The package and the proxy are one for the process (the proxy loads ChannelRewardAd once, and
     * the in-house channel drops it): the next test starts on the in-house channel.
     */
    @After
    public void inHouseChannel() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.sourceDir = packageFile;
        SGGameProxy proxy = SGGameProxy.instance();
        proxy.mProperties = null;
        proxy.setActivityStub(DALRITORActivityStubImpl.getInstance());
        proxy.setCharger(DALRITORCharger.getInstance());
        proxy.setUserManager(DALRITORUserManagerImpl.getInstance());
        proxy.setExiter(DALRITORExiter.getInstance());
    }

    private void settle() throws InterruptedException {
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
        assertEquals("onLoginSuccess", JsbBridge.sentToScript.get(0)[0]);
    }

    @Test
    public void showRewardAdPlaysTheChannelAdAndRewards() throws Exception {
        JsbBridge.dispatch("showRewardAd", "{}");
        settle();
        assertEquals("onShowRewardAdSucc", JsbBridge.sentToScript.get(0)[0]);
    }
}
