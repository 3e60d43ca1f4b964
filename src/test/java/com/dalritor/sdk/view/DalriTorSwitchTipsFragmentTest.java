/*
 * Tests the switch-client tips page and the flow that moves a player whose game has moved to a new
 * client. `open` sets the static `DalriTorConfig.switchClient` flags and starts the main activity
 * with the extra switchClient="true". It idles the main looper so the fragment commit runs, then
 * checks which page is first. The second test registers a real-named account and marks its user id
 * as moved in SdkCenter. It then walks `switchClient` from the game: phone binding with an SMS
 * code read back from SdkCenter, the real-name form, and the download prompt. State on
 * `DalriTorConfig` is static, so each test sets what it relies on.
 */
package com.dalritor.sdk.view;

import static com.dalritor.sdk.view.DalriTorMainActivityTest.await;
import static com.dalritor.sdk.view.DalriTorMainActivityTest.type;
import static com.dalritor.sdk.view.DalriTorMainActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.view.fragment.user.DalriTorApprovedFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorBindPhoneFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorSwitchTipsFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.SdkCenter;
import stubserver.StubServer;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DalriTorSwitchTipsFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** As DalriTorGameSDK.switchClient() opens it for a bound account; optional, so it can be left. */
    private DalriTorMainActivity open(boolean mandatory) {
        // These flags are static and survive between tests, so each call sets all three; only
        // `mandatory` differs between the two uses.
        DalriTorConfig.switchClient.setStatus(true);
        DalriTorConfig.switchClient.setBind(true);
        DalriTorConfig.switchClient.setMandatory(mandatory);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        DalriTorMainActivity main = Robolectric.buildActivity(DalriTorMainActivity.class,
                new Intent(game, DalriTorMainActivity.class).putExtra("switchClient", "true")).setup().get();
        // Fragment transactions are posted to the main looper; without idling, `getFragments()`
        // may still be empty and `get(0)` would throw.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof DalriTorSwitchTipsFragment);
        return main;
    }

    @Test
    public void anOptionalSwitchCanBeLeftAndAMandatoryOneCannot() {
        DalriTorMainActivity main = open(false);
        // On the optional page the back button finishes the main activity.
        view(main, "switchTipsFgBack").performClick();
        assertTrue(main.isFinishing());

        main = open(true);
        // With `mandatory` true, a system back press leaves the activity running.
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    /** As setSdkUid asks for the account whose game has moved; with no phone it binds one. */
    @Test
    public void anUnboundPlayerSignsInTheNewPhoneAccountWithRealNameAndDownloadsTheNewClient() throws Exception {
        DalriTorMainActivityTest.configure();
        // `call` turns the callback-style SDK request into a blocking step; the "mv" name gets a
        // nanoTime suffix so every run registers a fresh account on the server.
        DalriTorMainActivityTest.call(cb -> DalriTorCore.getInstance()
                .identifyReg("mv" + System.nanoTime(), "pw", "钱七", "11010519491231002X", cb));
        String userId = DalriTorConfig.dalriTorUser.getUser_id();
        // Marking this user id as moved on the server is what leads `switchClient` to the
        // phone-binding page checked below.
        SdkCenter.movedUid = userId;
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // `switchClient` takes no activity, and the main activity is then read from this game's
        // started intents, so the static `s_Activity` is set to the game first.
        DalriTorConfig.s_Activity = game;
        DalriTorGameSDK.getInstance().switchClient();
        DalriTorMainActivity main = Robolectric.buildActivity(DalriTorMainActivity.class,
                await(() -> Shadows.shadowOf(game).getNextStartedActivity())).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof DalriTorBindPhoneFragment);

        // Builds an 11-digit phone from the last eight digits of nanoTime: a remainder of 4521
        // gives "13800004521".
        String phone = "138" + String.format("%08d", System.nanoTime() % 100000000);
        type(main, "switchClientFgTelInput", phone);
        view(main, "switchClientFgGetCode").performClick();
        // `SdkCenter.smsCode(phone)` has nothing until the get-code request reaches the server, so
        // its value is awaited.
        type(main, "switchClientFgCodeInput", await(() -> SdkCenter.smsCode(phone)));
        view(main, "switchClientFgLogin").performClick();

        // After the code login the page switches to the real-name form asynchronously.
        await(() -> main.getSupportFragmentManager().getFragments().get(0) instanceof DalriTorApprovedFragment);
        type(main, "lx_et_approved_name", "赵六");
        type(main, "lx_et_approved_id", "11010519491231002X");
        view(main, "lx_btn_approved_submit").performClick();

        // Submitting the real name finishes the main activity; the download prompt is shown
        // afterwards because the test device is not on wifi.
        await(main::isFinishing);
        assertEquals("检测到当前未处于wifi环境，是否继续下载？", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // the next sign-in with the saved token is the player's own account
        DalriTorMainActivityTest.call(cb -> DalriTorCore.getInstance().userInfo(cb));
        assertEquals(userId, DalriTorConfig.dalriTorUser.getUser_id());
    }
}
