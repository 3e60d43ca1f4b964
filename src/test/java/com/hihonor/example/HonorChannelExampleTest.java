/*
 * Calls each step of HonorChannelExample in turn and checks what the GCJointSdk reports back.
 * `start` restarts the server, stops the SDK's timers, builds a fresh game activity, clears the
 * repeat-init guard and calls `init`. It then idles the main looper in a loop, answering the
 * real-name form, the update dialog and the privacy dialog, until an "init" result arrives.
 * `recorder` writes each callback as "kind code message" into the shared `results` queue, and
 * `next` polls for and removes the first entry of a kind. Static `identities`, `updateAnswer` and
 * the HonorCenter settings steer the dialogs and server answers.
 */
package com.hihonor.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdkManager;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.lcore.account.signin.TimerUtil;
import com.hihonor.gamecenter.lcore.dialog.dialogs.LCnPrivacyAgreementDialog;
import com.hihonor.gamecenter.lcore.intercept.CpUpdateIntercept;
import com.hihonor.gamecenter.lcore.lib.activity.LWebViewActivity;
import com.hihonor.gamecenter.lcore.lib.dialog.AppUpdateDialog;
import com.hihonor.gamecenter.lcore.lib.dialog.QuitGameDialog;
import com.hihonor.gamecenter.lcore.throttle.CallGuard;

import java.io.File;
import java.nio.file.Files;
import java.util.Optional;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HonorCenter;
import submit.SubmitDialog;

/**
 * Runs each job of the Honor game SDK from HonorChannelExample, against the sign-in and server
 * stand-ins. The SDK keeps its state for the process (one signed-in account, real-named in the
 * first test as a minor), so the tests run in name order.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HonorChannelExampleTest {
    /** A minor's identity number: born 1 January, ten years ago. */
    private static final String MINOR_ID = "110101" + (java.time.LocalDate.now().getYear() - 10) + "0101" + "0011";
    /**
     * A LinkedBlockingQueue can be iterated by the test thread while SDK callbacks add to it from
     * other threads, without a ConcurrentModificationException.
     */
    private static final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();

    @Test
    public void a_roleReportBeforeSignInIsRefused() throws Exception {
        // This first test does not call `start`, so it starts the server itself, and it hands over
        // the application without `init`.
        stubserver.StubServer.start();
        HonorChannelExample.onCreate(RuntimeEnvironment.getApplication());
        HonorChannelExample.reportRole("r1", "hero", "3", recorder("role"));
        // With no signed-in account the role report fails with 1104.
        assertEquals("role 1104 not login", next("role"));
    }

    @Test
    public void ab_aRefusedIdentityNumberIsAnsweredInTheOpenForm() throws Exception {
        // Queued before the start, so the first form submission uses this number and the server's
        // refusal is recorded as a "form" entry.
        identities.add("1101011990");  // too short: the server refuses it
        started();
        assertEquals("form identity not verified", next("form"));
        // Waits up to 1000 passes of 20 ms for the form to close after the next number is
        // submitted.
        for (int i = 0; i < 1000 && shown(SubmitDialog.class).isPresent(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("the next number is taken", shown(SubmitDialog.class).isPresent());
    }

    @Test
    public void b_initRunsItsChainToTheRealNameStep() throws Exception {
        // Cleared first so only events sent during this start count.
        HonorCenter.events.clear();
        // The text after "init 0 " is the account as JSON.
        JSONObject account = new JSONObject(started().substring("init 0 ".length()));
        assertFalse(account.getString("token").isEmpty());
        assertFalse(account.getString("openid").isEmpty());
        // Real-named by the previous test, so the account reports a real name.
        assertTrue(account.getBoolean("hasRealName"));
        // Analytics events arrive asynchronously; this waits up to 500 × 10 ms.
        for (int i = 0; i < 500 && HonorCenter.events.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertFalse("this init's analytics events reach the collector", HonorCenter.events.isEmpty());
    }

    @Test
    public void c_loginHandsOverTheSignedInToken() throws Exception {
        started();
        HonorChannelExample.login(activity, recorder("login"));
        JSONObject sign = new JSONObject(next("login").substring("login 0 ".length()));
        assertFalse(sign.getString("token").isEmpty());
    }

    @Test
    public void d_roleReportReachesTheServer() throws Exception {
        started();
        HonorChannelExample.reportRole("r1", "hero", "3", recorder("role"));
        // The same call refused in the first test now succeeds, since `started` signed an account
        // in.
        assertEquals("role 0 success", next("role"));
    }

    @Test
    public void e_exitDialogQuits() throws Exception {
        started();
        // The exit callback records the button code; idling lets the quit dialog show before it is
        // searched for.
        HonorChannelExample.exit(activity, code -> results.add("exit " + code));
        shadowOf(Looper.getMainLooper()).idle();
        // Confirm reports exit code 1.
        shown(QuitGameDialog.class).get().findViewById(R.id.btn_confirm).performClick();
        assertEquals("exit 1", next("exit"));
    }

    @Test
    public void f_exitDetailsOpenTheWebPage() throws Exception {
        started();
        HonorChannelExample.exit(activity, code -> results.add("exit " + code));
        shadowOf(Looper.getMainLooper()).idle();
        shown(QuitGameDialog.class).get().findViewById(R.id.btn_detail).performClick();
        // The details button reports exit code 2 and starts a web page from the application
        // context, not from the game activity.
        assertEquals("exit 2", next("exit"));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LWebViewActivity web = Robolectric.buildActivity(LWebViewActivity.class, page).setup().get();
        assertEquals("https://gamecenter.example/exit/details",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void g_aNewerAgreementIsAskedForOnTheNextStart() throws Exception {
        // A newer agreement version makes the privacy dialog appear again. It is left at 2; later
        // starts pass btn_confirm, so a repeated dialog is accepted.
        HonorCenter.agreementVersion = 2;
        // Cancelling fails init with 201003; the next start confirms and succeeds.
        assertEquals("init 201003 account privacy is onDisagree", start(R.id.btn_cancel));
        assertTrue(start(R.id.btn_confirm).startsWith("init 0 "));
    }

    @Test
    public void h_minorsPlayTimeRunsOutAndTheGameExits() throws Exception {
        // Three seconds of play a day lets the minor's limit run out within the wait below;
        // `finally` restores 3600 so later tests keep playing.
        HonorCenter.minorSecondsPerDay = 3;
        try {
            started();
            // Polls up to 300 × 50 ms for a dialog that has the single confirm button.
            for (int i = 0; i < 300 && (ShadowDialog.getLatestDialog() == null || ShadowDialog
                    .getLatestDialog().findViewById(R.id.btn_single_confirm) == null); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_single_confirm).performClick();
            // Confirming calls the anti-addiction callback given in `start`, which records
            // "antiAddiction exit".
            assertEquals("antiAddiction exit", next("antiAddiction"));
        } finally {
            HonorCenter.minorSecondsPerDay = 3600;
        }
    }

    @Test
    public void i_aNewerVersionIsOfferedOnStart() throws Exception {
        // Listing version 4 makes each start offer the update; `updateAnswer` decides which button
        // `start` clicks.
        HonorCenter.listedVersionCode = 4;
        try {
            updateAnswer = R.id.cancel;
            started();
            updateAnswer = R.id.confirm;
            started();
            // Accepting downloads the package and starts the install for a result; its data's last
            // path segment names the file in the cache.
            Intent install = shadowOf(activity).getNextStartedActivityForResult().intent;
            String name = install.getData().getLastPathSegment();
            File apk = new File(activity.getCacheDir(), "okdownload/" + name);
            assertEquals("APK game 4", Files.readAllLines(apk.toPath()).get(0));
        } finally {
            // Reset so later starts see no newer version and no update dialog.
            HonorCenter.listedVersionCode = 0;
        }
    }

    @Test
    public void j_aLoggedOutAccountIsAnsweredAndItsLoginRefused() throws Exception {
        started();
        // Logout goes through the SDK's dispatcher directly; its success message is empty, so the
        // entry ends with a space.
        GCJointSdkManager.INSTANCE.getDispatcher().logout(activity, recorder("logout"));
        assertEquals("logout 0 ", next("logout"));
        HonorChannelExample.login(activity, recorder("login"));
        // After logout, login is refused with the same 1104 as before sign-in.
        assertEquals("login 1104 not login", next("login"));
    }

    /** The game ends before each start: the SDK's countdowns stop with it. */
    private static void stopTheGame() {
        TimerUtil.INSTANCE.stop();
        TimerUtil.INSTANCE.setCountdownSeconds(0);
        TimerUtil.INSTANCE.stopExpiryCountdown();
    }

    /**
     * Replaced by each `start`; `login`, `exit` and the install check run on it.
     */
    private Activity activity;
    /** Identity numbers for the real-name form (then MINOR_ID); the update dialog's answer. */
    private static final LinkedBlockingQueue<String> identities = new LinkedBlockingQueue<>();
    /**
     * Holds a dialog button id, set only by the update test before each of its starts.
     */
    private static int updateAnswer;

    private String started() throws Exception {
        String init = start(R.id.btn_confirm);
        // The init text is the failure message, so a failed start shows its code and message.
        assertTrue(init, init.startsWith("init 0 "));
        return init;
    }

    /**
     * Application start, the game's activity and init; a real-name form is answered with the
     * queued identity numbers, then as a minor, a privacy dialog with the button privacyAnswer, an
     * update dialog with updateAnswer.
     */
    private String start(int privacyAnswer) throws Exception {
        stubserver.StubServer.start();
        // Timers from the previous start are stopped before idling, so their callbacks cannot fire
        // into this start.
        stopTheGame();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so entries from earlier tests cannot satisfy `next`.
        results.clear();
        HonorChannelExample.onCreate(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // each test is a new start of the game: the SDK's guard against a repeated init (2 s) starts over
        CallGuard.timestamp.setLastCallMillis(0);
        // The skip flag is static SDK state; resetting it keeps one start's value from carrying
        // into the next.
        CpUpdateIntercept.Companion.setSkipIntercept(false);
        HonorChannelExample.init(() -> results.add("antiAddiction exit"), recorder("init"));
        // For up to 20 seconds, each pass runs the looper, answers whichever dialogs are showing,
        // and returns once any init result exists.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            shown(SubmitDialog.class).ifPresent(HonorChannelExampleTest::answerForm);
            shown(AppUpdateDialog.class).ifPresent(d -> d.findViewById(updateAnswer).performClick());
            shown(LCnPrivacyAgreementDialog.class)
                    .ifPresent(d -> d.findViewById(privacyAnswer).performClick());
            if (results.stream().anyMatch(r -> r.startsWith("init "))) {
                return next("init");
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no init result");
    }

    private static Optional<Dialog> shown(Class<? extends Dialog> type) {
        // Dismissed dialogs stay in `getShownDialogs`, so `isShowing` keeps only open ones; the
        // first match is returned.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> type.isInstance(d) && d.isShowing()).findFirst();
    }

    /** Fills in a new real-name form, or one that shows the server's answer to the last number. */
    private static void answerForm(Dialog form) {
        EditText number = form.findViewById(R.id.tv_identity_card);
        String answer = ((TextView) form.findViewById(R.id.tv_message)).getText().toString();
        // Skips a form whose number is filled and which has no new answer. After "1101011990" is
        // sent the message is empty, so the form waits. When "identity not verified" appears it is
        // recorded and MINOR_ID is submitted. On later passes that answer is already in `results`,
        // so nothing is sent again.
        if (number.length() > 0 && (answer.isEmpty() || results.contains("form " + answer))) {
            return;
        }
        if (!answer.isEmpty()) {
            results.add("form " + answer);
        }
        ((EditText) form.findViewById(R.id.tv_name)).setText("Li Lei");
        // Queued numbers are used in order; once the queue is empty, every form gets MINOR_ID.
        number.setText(identities.isEmpty() ? MINOR_ID : identities.poll());
        form.findViewById(R.id.btn_submit).performClick();
    }

    private static APICallback recorder(String kind) {
        return new APICallback() {
            @Override
            public void onSuccess(String msg) {
                // Success is recorded with code 0, so successes and failures share the "kind code
                // message" shape that `next` and the assertions read.
                results.add(kind + " 0 " + msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                results.add(kind + " " + code + " " + msg);
            }
        };
    }

    /** The next result of that kind, running the main looper while the jobs work. */
    private static String next(String kind) throws InterruptedException {
        // Waits up to 20 seconds, idling the main looper each pass so main-thread callbacks run;
        // the first matching entry is removed, and a timeout lists what is left.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String result : results) {
                if (result.startsWith(kind + " ")) {
                    results.remove(result);
                    return result;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + kind + " result; left: " + results);
    }
}
