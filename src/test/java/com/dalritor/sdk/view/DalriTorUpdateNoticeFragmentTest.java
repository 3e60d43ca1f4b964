/*
 * Runs a first start from the splash screen against StubServer with `GameCenter.latestVersion`
 * set, and agrees on the consent page. It then builds the game activity from the intent the splash
 * started and waits for the update notice fragment to become visible. The test checks that the
 * notice names the listed version and that its button starts the download path, which here first
 * asks about wifi. The server is started inside the test because the class has no `@BeforeClass`.
 */
package com.dalritor.sdk.view;

import static com.dalritor.sdk.view.DalriTorMainActivityTest.await;
import static com.dalritor.sdk.view.DalriTorMainActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cocos.dldl.AppActivity;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.activity.DalriTorSplashActivity;
import com.dalritor.sdk.view.fragment.user.DalriTorUpdateNoticeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.GameCenter;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DalriTorUpdateNoticeFragmentTest {

    /** A first start, agreed on the consent page: the game asks for an update; one is listed. */
    @Test
    public void afterConsentTheGameShowsTheUpdateAndItsButtonStartsTheDownload() throws Exception {
        StubServer.start();
        // The version listed on the server is the one the notice quotes, "新版本 9.0 已发布".
        GameCenter.latestVersion = "9.0";
        Activity splash = Robolectric.buildActivity(DalriTorSplashActivity.class).setup().get();
        // Idling runs the splash's posted work so the consent page exists before its button is
        // clicked.
        shadowOf(splash.getMainLooper()).idle();
        view(splash, "policyAffirmsFgAgree").performClick();
        Intent game = shadowOf(splash).getNextStartedActivity();
        // The game activity is built from the intent the splash started after consent; starting it
        // is what makes the game ask for an update.
        Robolectric.buildActivity(AppActivity.class, game).setup();

        // `isVisible` is awaited on the instance `getInstance` returns, so the assertions below
        // read the notice the game put on screen once its update check answered.
        DalriTorUpdateNoticeFragment notice = DalriTorUpdateNoticeFragment.getInstance();
        await(notice::isVisible);
        View view = notice.getView();
        // Resource ids are the same across the app, so the splash activity serves as the lookup
        // context after it has moved on.
        TextView message = view.findViewById(DalriTorResourceUtil.getId(splash, "cx_approve_msg"));
        assertEquals("新版本 9.0 已发布", message.getText().toString());
        view.findViewById(DalriTorResourceUtil.getId(splash, "cx_update_notice_button_success"))
                .performClick();
        // not on wifi: the download asks first
        assertEquals("检测到当前未处于wifi环境，是否继续下载？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
