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
import com.dalritor.sdk.engine.DalriTorConstantHost;
import com.dalritor.sdk.model.DalriTorGameSetting;
import com.dalritor.sdk.model.DalriTorPayInfo;
import com.dalritor.sdk.view.activity.DalriTorPaymentMethodActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DalriTorPaymentMethodActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void channelsComeFromTheServerAndClosingCancelsThePayment() throws Exception {
        DalriTorConstantHost.updateProductLocation("cn");
        DalriTorGameSetting setting = new DalriTorGameSetting();
        setting.setAppid("1001");
        setting.setGame("dldl");
        setting.setPlatform("dalritor");
        setting.setSecretId("sid");
        setting.setSecretKey("skey");
        List<Integer> codes = new ArrayList<>();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        DalriTorGameSDK.getInstance().init(game, setting, (code, data) -> codes.add(code));
        DalriTorPayInfo payInfo = new DalriTorPayInfo();
        payInfo.setAmount(600);
        payInfo.setOrderId("G1");
        payInfo.setDeliver_url("https://games.sdkhost.example/deliver");
        DalriTorGameSDK.getInstance().pay(game, payInfo);

        DalriTorPaymentMethodActivity pay = Robolectric.buildActivity(DalriTorPaymentMethodActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        assertEquals("6.00", DalriTorMainActivityTest.<TextView>view(pay, "paymentMethodAcPrice").getText().toString());
        RecyclerView list = view(pay, "paymentMethodAcList");
        await(() -> list.getAdapter().getItemCount() == 2);

        view(pay, "paymentMethodAcClose").performClick();
        assertEquals(Integer.valueOf(-4), codes.get(codes.size() - 1));
        assertTrue(pay.isFinishing());
    }
}
