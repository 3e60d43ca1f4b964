/*
 * Runs YWCommonSDK end to end against the stubserver classes and records every handler callback.
 * startedSdk starts the server, clears the results queue, installs a Recorder, initialises and
 * waits for init success before onCreate. Recorder turns each YWUnionHandler call into a "kind
 * code message" string on the queue. next drains that queue while running the main looper, and
 * reported polls UnionCenter.reports. The tests then drive login, pay, logout, exit, event reports
 * and the back key, each waiting for its own kind of result.
 */
package com.ixlefen.game.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.UnionCenter;

/**
 * Drives YWCommonSDK as the YUEWENAPP* classes do, with CHANEL_NAME valrinex and ZG channel p28:
 * ValrinexChannelGameSDK, ZgSdk, Sdk28, the 28-SDK stand-in and the server stand-in (the union
 * server and its report host).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YWCommonApplication.class)
public class YWCommonSDKFlowTest {
    /**
     * The queue is static and shared by all tests, which is why startedSdk clears it. Callbacks
     * can add to it from other threads while the test thread polls.
     */
    private static final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();

    @Test
    public void initLoginPayLogoutExitReachTheHandler() throws Exception {
        Activity activity = startedSdk();

        YWCommonSDK.login(activity, null);
        // The result reads "login 0 " followed by the account JSON; that prefix's length is cut
        // off before parsing.
        String login = next("login");
        assertTrue(login, login.startsWith("login 0 "));
        JSONObject account = new JSONObject(login.substring("login 0 ".length()));
        assertFalse(account.getString("openId").isEmpty());
        assertFalse(account.getString("token").isEmpty());

        JSONObject order = new JSONObject();
        order.put("amount", new BigDecimal("600.00"));
        order.put("cpOrderId", "cp-1");
        order.put("productId", "gem60");
        order.put("productName", "60 gems");
        order.put("serverId", "1");
        order.put("roleId", "r1");
        order.put("serverName", "S1");
        order.put("roleLevel", "3");
        order.put("roleName", "hero");
        // pay writes sdkOrderId into this same JSONObject, which is read back after the result
        // arrives.
        YWCommonSDK.pay(activity, order);
        assertEquals("pay 0 pay success", next("pay"));
        String unionOrderId = order.getString("sdkOrderId");
        // The union order id must start with YW, and a ZGSDK log line must end with it, tying the
        // channel's unpaid answer to this order.
        assertTrue(unionOrderId.startsWith("YW"));
        // the 28 SDK's answer (unpaid) names the order it was handed
        assertTrue(ShadowLog.getLogsForTag("ZGSDK").stream()
                .anyMatch(log -> log.msg.endsWith("pay failed, cpOrderId:" + unionOrderId)));

        YWCommonSDK.logout(activity, null);
        // Only the prefix is checked; the logout JSON itself is not compared.
        assertTrue(next("logout").startsWith("logout "));

        YWCommonSDK.exitGame(activity, null);
        assertEquals("exit exit success", next("exit"));
    }

    @Test
    public void loginMilestoneAndGameEventReachTheReportHost() throws Exception {
        Activity activity = startedSdk();
        // Cleared after start so only reports from this test's login and event are searched.
        UnionCenter.reports.clear();
        YWCommonSDK.login(activity, null);
        String login = next("login");
        String openId = new JSONObject(login.substring("login 0 ".length())).getString("openId");

        // Event type 1 with a createRole event should yield a milestone with node_id 31000 on
        // /sdk/v1/life and a game report, both under the logged-in open id.
        YWCommonSDK.reportGameEvent(activity, 1, new JSONObject().put("event", "createRole"));
        assertTrue(reported("/sdk/v1/life", "node_id", "31000", openId));
        assertTrue(reported("/sdk/v1/game/report", "event", "createRole", openId));
        YWCommonSDK.logout(activity, null);
        next("logout");
    }

    @Test
    public void backKeyIsConsumedAndItsDialogExits() throws Exception {
        startedSdk();

        // onKeyDown must return true, meaning back is consumed. The dialog appears through the
        // main looper, so it is idled before the latest dialog is fetched.
        assertTrue(YWCommonSDK.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The positive button yields "exit complete", unlike "exit success" from exitGame.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("exit exit complete", next("exit"));
    }

    @Test
    public void payWithoutSignInIsRefusedByTheUnionServer() throws Exception {
        Activity activity = startedSdk();

        // No login comes first and the order has only amount and cpOrderId; the union server
        // answers code 10030001.
        YWCommonSDK.pay(activity, new JSONObject().put("amount", 600).put("cpOrderId", "cp-2"));
        assertEquals("pay 10030001 not signed in", next("pay"));
    }

    private static Activity startedSdk() throws Exception {
        stubserver.StubServer.start();
        results.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YWCommonSDK.setCallBack(new Recorder());
        YWCommonSDK.init(activity, new JSONObject().put("gameId", 10000003));
        assertEquals("init 0 init success", next("init"));
        YWCommonSDK.onCreate(activity);
        return activity;
    }

    /** Whether the report host got, on that path, a record of that open id with that value. */
    private static boolean reported(String path, String key, String value, String openId)
            throws InterruptedException {
        // Polls every 20 ms for up to 20 seconds, and an unseen path counts as no records. A
        // record matches only if the key's value and open_id both equal the expected strings.
        // optString gives an empty string for absent keys, so absent keys never match a non-empty
        // value.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            List<JSONObject> records = UnionCenter.reports.getOrDefault(path, List.of());
            if (records.stream().anyMatch(r -> value.equals(r.optString(key))
                    && openId.equals(r.optString("open_id")))) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The next handler call of that kind, running the main looper while the flows work. */
    private static String next(String kind) throws InterruptedException {
        // Results of other kinds polled here are dropped, not requeued. A test must therefore wait
        // for kinds in the order they arrive, or it loses them.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            String result = results.poll();
            if (result != null && result.startsWith(kind + " ")) {
                return result;
            }
            Thread.sleep(20);
        }
        // On timeout the message lists whatever is still queued.
        throw new AssertionError("no " + kind + " result; left: " + results);
    }

    /**
     * Each method adds one line starting with its kind. Only init, login and pay lines carry a
     * code.
     */
    private static final class Recorder implements YWUnionHandler {
        @Override
        public void onInitComplete(int code, String msg) {
            results.add("init " + code + " " + msg);
        }

        @Override
        public void onLoginComplete(int code, String dataJsonStr) {
            results.add("login " + code + " " + dataJsonStr);
        }

        @Override
        public void onLogoutComplete(String logoutJsonStr) {
            results.add("logout " + logoutJsonStr);
        }

        @Override
        public void onPayComplete(int code, String msg) {
            results.add("pay " + code + " " + msg);
        }

        @Override
        public void onNoticeComplete(String noticeJsonStr) {
            results.add("notice " + noticeJsonStr);
        }

        @Override
        public void onWebCallBack(String callbackJsonStr) {
            results.add("web " + callbackJsonStr);
        }

        @Override
        public void onExitComplete(String exitJsonStr) {
            results.add("exit " + exitJsonStr);
        }

        @Override
        public void onBaseInfoComplete(String baseInfoStr) {
            results.add("baseInfo " + baseInfoStr);
        }
    }
}
