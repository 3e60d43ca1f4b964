/*
 * Calls DalriTorCore directly against the stub server, with no screens. A new phone user signs in
 * by SMS code, then the test lists pay channels, creates an order and queries it while unpaid, and
 * separately fetches the user agreement. Replies are delivered on the main looper, so each Answer
 * or callback is awaited by idling the looper until it has a result.
 */
package com.dalritor.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.dalritor.sdk.DalriTorDelegateNetwork;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorGameSetting;
import com.dalritor.sdk.model.DalriTorPayChannel;
import com.dalritor.sdk.model.DalriTorPayInfo;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.SdkCenter;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DalriTorCoreTest {
    /** What a call handed back: the parsed reply on onComplete, or onError's code. */
    static class Answer extends DalriTorDelegateCallBack.CommonResult {
        /**
         * Set by onComplete; stays null when the call fails.
         */
        DalriTorDataJson dataJson;
        /**
         * A boxed Integer, so that null can mean "no error yet", separate from an error code of 0.
         */
        Integer errorCode;

        @Override
        public void onComplete(DalriTorDataJson dataJson, Bundle bundle) {
            this.dataJson = dataJson;
        }

        @Override
        public void onError(Context context, int code, String msg) {
            errorCode = code;
        }

        Answer await() throws InterruptedException {
            // Waits for either outcome, so a failed call returns once onError arrives instead of
            // running until the time limit.
            idleUntil(() -> dataJson != null || errorCode != null);
            return this;
        }
    }

    /** Runs the main looper (where replies are delivered) until done, for at most 4 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 10 ms make the 4 s limit. When time runs out the loop simply returns; the
        // caller's assertions then fail on the missing result.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static DalriTorCore core() {
        // Each call sets the region and game settings again, then initialises the singleton, so
        // every request is made with the same settings whatever ran before.
        DalriTorConstantHost.updateProductLocation("cn");
        DalriTorGameSetting setting = new DalriTorGameSetting();
        setting.setAppid("1001");
        setting.setGame("dldl");
        setting.setPlatform("dalritor");
        setting.setSecretId("sid");
        setting.setSecretKey("skey");
        DalriTorConfig.dalriTorGameSetting = setting;
        DalriTorCore.getInstance().init(RuntimeEnvironment.getApplication());
        return DalriTorCore.getInstance();
    }

    @Test
    public void payChannelsAndAnUnpaidOrderQuery() throws Exception {
        // "139" followed by eight zero-padded digits gives an 11-digit number; for example, a
        // remainder of 1234 gives "13900001234".
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        Answer sms = new Answer();
        core().smsCode(phone, "login", sms);
        // The code must be issued before phoneLogin, which reads it back from the stub server
        // through SdkCenter.smsCode.
        sms.await();
        Answer login = new Answer();
        core().phoneLogin(phone, SdkCenter.smsCode(phone), login);
        assertNotNull(login.await().dataJson);
        Answer pays = new Answer();
        core().getPayChannel(pays);
        // The channel list comes as a JSON array in the reply.
        List<DalriTorPayChannel> channels = DalriTorPayChannel.format(pays.await().dataJson.getJsonArray());

        DalriTorPayInfo payInfo = new DalriTorPayInfo();
        payInfo.setAmount(600);
        payInfo.setOrderId("G1");
        Answer order = new Answer();
        // The order is made for the first channel listed; the first argument is passed as null.
        core().getPayParams(null, payInfo, channels.get(0), order);
        order.await();
        // Creating the order stores its id in DalriTorCore.s_order, and that stored id is what the
        // query below uses.
        assertEquals(order.dataJson.getJsonObject().getJSONObject("order").getString("order_id"), DalriTorCore.s_order);

        Answer query = new Answer();
        core().queryOrderSuccess(DalriTorCore.s_order, query);
        // The order has not been paid, so the query is expected to answer through onError.
        assertNotNull(query.await().errorCode);
    }

    @Test
    public void agreementPageComesWrappedAsOriginalData() throws Exception {
        DalriTorResponseJson[] page = new DalriTorResponseJson[1];
        core().getUserProtocol(new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void onComplete(DalriTorResponseJson responseJson) {
                page[0] = responseJson;
            }
        });
        idleUntil(() -> page[0] != null);
        // The agreement page is not plain JSON; it comes wrapped in a JSON object under
        // "_original_data_", which must not be empty.
        assertFalse(new JSONObject(page[0].bodyString()).getString("_original_data_").isEmpty());
    }
}
