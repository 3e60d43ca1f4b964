/*
 * Runs the game's AppActivity under Robolectric against the stub server. Each test dispatches one
 * script event through JsbBridge, lets the main looper and other threads settle, then checks one
 * of four things: what was sent back to the script, which activity was started, the shared SDK
 * state, or the event names the stub game center logged. startGame runs before each test and
 * empties the started-activity queue, the script messages and the logs, so each assertion sees
 * only what its own event caused. loggedIn registers a new account and sets the uid "u1", which
 * the chat test expects.
 */
package com.cocos.dldl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cocos.lib.JsbBridge;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.sobot.chat.activity.SobotChatActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.GameCenter;
import stubserver.StubServer;

/** One script event each, from the game's activity on the in-house channel. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Role fields shared by createRole and gameInit; roleId "r1" is what createRoleReportsTheRole
     * reads back from the role parameters.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"3\",\"serverId\":\"s1\",\"serverName\":\"S1\",\"createTime\":\"1700000000\"}";
    /**
     * A fresh activity for each test, built by startGame.
     */
    private AppActivity activity;

    @Before
    public void startGame() throws Exception {
        // Starts the stub server before the activity is built, so that any requests made during
        // start have a server to answer them.
        StubServer.start();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Lets the start's posted work and any replies from other threads finish before the queues
        // are emptied.
        settle();
        // getNextStartedActivity removes the intent it returns, so this loop empties the queue.
        // Without it, started() in a test would first see activities opened during start, not the
        // one its event opened.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // activities the start opened
        }
        // Drops messages and logs produced by the start, so lastToScript and the logs.contains
        // checks reflect only the test's own event.
        JsbBridge.sentToScript.clear();
        GameCenter.logs.clear();
    }

    private void settle() throws InterruptedException {
        // Twenty rounds each move the main looper on by 100 ms of looper time (2 s in all) and
        // sleep 25 ms of real time (0.5 s in all). The sleep gives work on other threads time to
        // post its results back before the next round runs them.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    private void event(String name, String json) throws InterruptedException {
        // Dispatches the event as the script would, then settles so its effects are visible to the
        // assertions.
        JsbBridge.dispatch(name, json);
        settle();
    }

    private String started() {
        // Removes the next started intent from the queue, so two calls in a row see two different
        // starts; null means nothing more was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private View view(Activity screen, String idName) {
        return screen.findViewById(DalriTorResourceUtil.getId(screen, idName));
    }

    private String lastToScript() {
        // Each sent entry is an array whose first element is the event name and whose second is
        // its payload (see getChannelOpenIdAnswersTheGame). This returns the name of the newest
        // entry, or null when nothing was sent.
        return JsbBridge.sentToScript.isEmpty() ? null : JsbBridge.sentToScript.get(JsbBridge.sentToScript.size() - 1)[0];
    }

    /** A new account signed in on the SDK's server, as the login screen would leave it. */
    private void loggedIn() throws InterruptedException {
        // System.nanoTime makes the account name unique, so repeated runs do not collide with
        // accounts already on the stub server. isLogin is set only when registration succeeds.
        DalriTorCore.getInstance().identifyReg("ann" + System.nanoTime(), "pw", "Ann", "110101199001011234",
                new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                        DalriTorConfig.isLogin = true;
                    }
                });
        settle();
        // The uid "u1" set here is what openZCChatOpensTheChatWithTheUsersDetails expects to find
        // in the chat's details.
        event("setSdkUid", "{\"sdkUid\":\"u1\"}");
    }

    @Test
    public void startReportsInitSuccess() {
        // The start shows the SDK's init-success toast; the test only reads the latest toast and
        // dispatches nothing.
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sdkLoginThroughTheLoginScreenAnswersOnLoginSuccess() throws Exception {
        // The modulo keeps the suffix to at most six digits; for example, a nanoTime ending in
        // 0042137 gives "ann42137".
        String account = "ann" + System.nanoTime() % 1000000;
        // The account is stored with the MD5 of "secret1", but the screen below is given the plain
        // "secret1". The test expects the screen's login to match the stored account.
        DalriTorCore.getInstance().identifyReg(account, DalriTorUtils.md5("secret1"), "Ann", "11010519491231002X",
                new DalriTorDelegateCallBack.CommonResult() {
                    @Override
                    public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
                    }
                });
        settle();
        event("sdkLogin", "{}");
        // Builds the SDK's login screen from the intent that sdkLogin started, because Robolectric
        // records the start but does not launch the activity itself.
        Activity login = Robolectric.buildActivity(DalriTorMainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        settle();
        // Switches the screen from its phone page to account-and-password login before the fields
        // below are filled.
        view(login, "lx_password_login").performClick();
        settle();
        ((EditText) view(login, "lx_et_account")).setText(account);
        ((EditText) view(login, "lx_et_password")).setText("secret1");
        ((CheckBox) view(login, "lx_cb_account_login_agree")).setChecked(true);
        // The agreement box must be ticked before this click, or the login is expected not to go
        // through.
        view(login, "lx_btn_phone_login").performClick();
        settle();
        assertEquals("onLoginSuccess", lastToScript());
    }

    @Test
    public void setSdkUidStoresTheUid() throws Exception {
        event("setSdkUid", "{\"sdkUid\":\"u7\"}");
        // The uid has to reach both the game's user object and the SDK's user object.
        assertEquals("u7", SGVar.sgUser.getUid());
        assertEquals("u7", DalriTorConfig.dalriTorUser.getUid());
    }

    @Test
    public void changeAccountLogsOutAndOpensLoginOnce() throws Exception {
        loggedIn();
        event("changeAccount", "{}");
        assertEquals("onLogoutSuccess", lastToScript());
        // Exactly one login screen start: the first call sees it, and the second finds the queue
        // empty.
        assertEquals("com.dalritor.sdk.view.activity.DalriTorMainActivity", started());
        assertNull(started());
    }

    @Test
    public void createRoleReportsTheRole() throws Exception {
        event("createRole", ROLE);
        // createRole both logs role_create with the game center and stores the role's id.
        assertTrue(GameCenter.logs.contains("role_create"));
        assertEquals("r1", SGVar.sgUser.getRoleParam().getRole_id());
    }

    @Test
    public void gameInitReportsEnteringTheServer() throws Exception {
        event("gameInit", ROLE);
        assertTrue(GameCenter.logs.contains("login_server"));
        // Entering the server also logs a heartbeat along with login_server.
        assertTrue(GameCenter.logs.contains("heartbeat"));
    }

    @Test
    public void gateReportReportsTheGate() throws Exception {
        event("gateReport", "{\"guankaId\":\"g9\"}");
        assertTrue(GameCenter.logs.contains("role_gate"));
    }

    @Test
    public void upgradeRoleReportsTheLevel() throws Exception {
        event("upgradeRole", "{\"roleLevel\":\"12\",\"roleId\":\"r1\",\"roleName\":\"Ann\",\"serverId\":\"s1\"}");
        assertTrue(GameCenter.logs.contains("role_level"));
        // The level arrives as the string "12" and is stored as the number 12.
        assertEquals(12, SGVar.sgUser.getRoleParam().getLevel());
    }

    @Test
    public void logoutServerReportsLeavingAndKeepsTheAccount() throws Exception {
        loggedIn();
        event("logoutServer", "{\"roleId\":\"r1\",\"roleName\":\"Ann\",\"serverId\":\"s1\"}");
        assertTrue(GameCenter.logs.contains("logout_server"));
        // Leaving the server keeps the SDK login and sends nothing to the script, unlike
        // changeAccount, which answers onLogoutSuccess.
        assertTrue(DalriTorConfig.isLogin);
        assertNull(lastToScript());
    }

    @Test
    public void openPayCreatesTheOrderAndOpensPayment() throws Exception {
        loggedIn();
        event("openPay", "{\"thirdOrderId\":\"t1\",\"goodsId\":\"g1\",\"goodsName\":\"Gems\",\"goodsNum\":\"1\",\"amount\":\"600\","
                + "\"payExt\":\"x\",\"currency\":\"CNY\",\"sandBox\":\"false\"}");
        // Creating the order ends with the SDK's payment-method screen being started.
        assertEquals("com.dalritor.sdk.view.activity.DalriTorPaymentMethodActivity", started());
    }

    @Test
    public void exitGameClosesTheGame() throws Exception {
        event("exitGame", "{}");
        // exitGame finishes the game's own activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showFloatMenuShowsTheFloat() throws Exception {
        loggedIn();
        event("showFloatMenu", "{}");
        // The float menu is shown only for a signed-in user, which is why loggedIn runs first.
        assertTrue(DalriTorConfig.isShowFloat);
    }

    @Test
    public void openZCChatOpensTheChatWithTheUsersDetails() throws Exception {
        loggedIn();
        event("openZCChat", "{}");
        // Builds the chat activity from the started intent. Its first content child is a TextView
        // whose text carries the user's details.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity chat = Robolectric.buildActivity(SobotChatActivity.class, intent).setup().get();
        ViewGroup content = chat.findViewById(android.R.id.content);
        String shown = ((TextView) content.getChildAt(0)).getText().toString();
        // partnerid carries the SDK user's user_id, and uid carries the value set by setSdkUid in
        // loggedIn.
        assertTrue(shown.contains("partnerid=" + DalriTorConfig.dalriTorUser.getUser_id()));
        assertTrue(shown.contains("uid=u1"));
    }

    @Test
    public void showRewardAdPlaysTheSdksAdAndRewards() throws Exception {
        // Standard output is redirected to a buffer so the test can count how often the ad-start
        // message is printed.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        event("showRewardAd", "{}");
        // Standard output is restored before any assertion runs, so a failing assertion still
        // prints to the console.
        System.setOut(stdout);
        // With limit -1 the split keeps trailing empty strings, so pieces minus one equals the
        // number of occurrences. For example, "x" followed by the message splits into "x" and "",
        // which gives 2 − 1 = 1, meaning the ad played exactly once.
        assertEquals(1, printed.toString("UTF-8").split("广告开始播放！", -1).length - 1);
        assertEquals("onShowRewardAdSucc", lastToScript());
    }

    @Test
    public void getChannelOpenIdAnswersTheGame() throws Exception {
        DalriTorConfig.channelOpenId = "o5";
        event("getChannelOpenId", "{}");
        // The second element of the first sent entry is the payload; the openid is taken from
        // DalriTorConfig.channelOpenId.
        assertEquals("{\"openid\":\"o5\"}", JsbBridge.sentToScript.get(0)[1]);
    }

    @Test
    public void openUrlOpensTheWebView() throws Exception {
        event("openUrl", "{\"url\":\"https://static.sdkhost.example/page\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ixlefen.game.unionsdk.ui.activity.WebViewActivity", intent.getComponent().getClassName());
        // The URL is passed unchanged to the web view in the "web_url" extra.
        assertEquals("https://static.sdkhost.example/page", intent.getStringExtra("web_url"));
    }
}
