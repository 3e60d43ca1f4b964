/*
 * Drives the SDK's payment page under Robolectric against the local StubServer. `open` signs a
 * player in, has a blank game activity pay 600, and builds the channel list from the intent that
 * call started. The SDK's game callback appends "code data" to a per-test list, which the tests
 * read. Channels are tapped by row index in the order the server lists them. A chosen channel's
 * screen is built from its started intent and left, and its result code and intent are handed back
 * to the payment page through `receiveResult`, which is how that page learns how the channel
 * ended.
 */
package com.dalritor.sdk.view;

import static com.dalritor.sdk.view.DalriTorMainActivityTest.await;
import static com.dalritor.sdk.view.DalriTorMainActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorPayInfo;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.activity.DalriTorPaymentMethodActivity;
import com.dalritor.sdk.view.activity.DalriTorScanCodeActivity;
import com.dalritor.sdk.view.activity.DalriTorWebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Robolectric simulates activities, views and the main looper on the JVM; `await` and `view` are
 * shared helpers from DalriTorMainActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class DalriTorPaymentMethodActivityTest {

    /**
     * Starts the server once for the class, before any test, so the channel list and sign-in calls
     * made through the SDK get answers.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The game pays 6.00 through the SDK, which opens the channel page; results go to results. */
    private DalriTorPaymentMethodActivity open(List<String> results) throws Exception {
        DalriTorMainActivityTest.configure();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The lambda is the game's callback: each reported result becomes one entry, code and
        // message joined by a space, so close gives "-4 " followed by its message.
        DalriTorGameSDK.getInstance().init(game, DalriTorConfig.dalriTorGameSetting,
                (code, data) -> results.add(code + " " + data));
        DalriTorMainActivityTest.signIn();
        DalriTorPayInfo payInfo = new DalriTorPayInfo();
        // The amount is in hundredths, which the price label formats as "6.00" (checked in the
        // first test).
        payInfo.setAmount(600);
        payInfo.setOrderId("G1");
        payInfo.setDeliver_url("https://games.sdkhost.example/deliver");
        // `pay` starts the payment page from the game activity instead of showing it; Robolectric
        // records that intent, and the next line builds the page from it with `setup` so its
        // lifecycle runs to resumed.
        DalriTorGameSDK.getInstance().pay(game, payInfo);
        return Robolectric.buildActivity(DalriTorPaymentMethodActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /** Taps the channel in that row and waits for the screen it opens for that request code. */
    private ShadowActivity.IntentForResult choose(Activity pay, int row, int requestCode)
            throws Exception {
        RecyclerView list = view(pay, "paymentMethodAcList");
        // Rows are filled from a server answer after the page opens, so `getChildAt(row)` would be
        // null before this wait.
        await(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
        // `getNextStartedActivityForResult` removes what it returns. A started screen with another
        // request code is dropped and null comes back, as it does when nothing has started yet, so
        // `await` keeps polling until the wanted screen appears.
        return await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(pay).getNextStartedActivityForResult();
            return next == null || next.requestCode == requestCode ? next : null;
        });
    }

    @Test
    public void channelsComeFromTheServerAndClosingCancelsThePayment() throws Exception {
        List<String> results = new ArrayList<>();
        DalriTorPaymentMethodActivity pay = open(results);
        // 600 from `open` is shown with two decimals.
        assertEquals("6.00", DalriTorMainActivityTest.<TextView>view(pay, "paymentMethodAcPrice").getText().toString());
        RecyclerView list = view(pay, "paymentMethodAcList");
        await(() -> list.getChildCount() > 0);
        // View ids are looked up by name at run time through `DalriTorResourceUtil`, so the row's
        // name label is found inside the row view.
        TextView name = list.getChildAt(0).findViewById(DalriTorResourceUtil.getId(pay, "paymentMethodItemName"));
        assertEquals("支付宝", name.getText().toString());

        view(pay, "paymentMethodAcClose").performClick();
        // Only the last callback entry is checked, because other results may be added earlier in
        // the flow.
        assertEquals("-4 支付取消", results.get(results.size() - 1));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payingByAlipayComesBackUnpaid() throws Exception {
        List<String> results = new ArrayList<>();
        DalriTorPaymentMethodActivity pay = open(results);
        RecyclerView list = view(pay, "paymentMethodAcList");
        await(() -> list.getChildCount() > 0);
        // Row 0 is the channel named in the first test; tapping it ends without payment here.
        list.getChildAt(0).performClick();

        // The same code -4 as closing, but with a different message, tells this path apart from
        // the close button.
        await(() -> results.contains("-4 用户取消支付"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void theQrCodeChannelShowsItsCodeAndLeavingItEndsThePayment() throws Exception {
        List<String> results = new ArrayList<>();
        DalriTorPaymentMethodActivity pay = open(results);
        // Row 1 opens the QR screen; its "code" extra is an image address that carries the order
        // id as a query parameter.
        ShadowActivity.IntentForResult started = choose(pay, 1, DalriTorScanCodeActivity.REQUESTCODE);
        assertTrue(started.intent.getStringExtra("code").startsWith("https://paycenter.sdkhost.example/qrcode.png?order_id="));
        DalriTorScanCodeActivity scan = Robolectric.buildActivity(DalriTorScanCodeActivity.class, started.intent).setup().get();
        // The scan screen reuses the close button's resource name from the payment layout.
        view(scan, "paymentMethodAcClose").performClick();
        // Passes the scan screen's result code and intent back, as the system would when it
        // finishes.
        shadowOf(pay).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        // Leaving the QR screen ends the payment with code 5 as the last callback entry.
        assertEquals("5 操作完成", results.get(results.size() - 1));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aWebPageChannelOpensItsPageAndLeavingItEndsThePayment() throws Exception {
        List<String> results = new ArrayList<>();
        DalriTorPaymentMethodActivity pay = open(results);
        // Row 2 is a web page channel, told apart by `DalriTorWebActivity.REQUESTCODE`.
        ShadowActivity.IntentForResult started = choose(pay, 2, DalriTorWebActivity.REQUESTCODE);
        Activity web = Robolectric.buildActivity(DalriTorWebActivity.class, started.intent)
                .setup().get();
        // Pressing back on the web page sets the result that the next line hands to the payment
        // page.
        web.onBackPressed();
        ShadowActivity left = shadowOf(web);
        shadowOf(pay).receiveResult(started.intent, left.getResultCode(), left.getResultIntent());

        // The web page path ends with code 4, where the QR path gives 5.
        assertEquals("4 操作完成", results.get(results.size() - 1));
        assertTrue(pay.isFinishing());
    }
}
