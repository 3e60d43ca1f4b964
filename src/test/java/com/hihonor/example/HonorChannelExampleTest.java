package com.hihonor.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.hihonor.gamecenter.gcjointsdk.APICallback;

import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HonorChannelExampleTest {
    private static final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        stubserver.StubServer.start();
        results.clear();
        HonorChannelExample.onCreate(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initRunsItsChain() throws Exception {
        HonorChannelExample.init(() -> results.add("antiAddiction"), recorder("init"));
        System.out.println("RESULT " + next("init"));
    }

    private static APICallback recorder(String kind) {
        return new APICallback() {
            @Override
            public void onSuccess(String msg) {
                results.add(kind + " 0 " + msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                results.add(kind + " " + code + " " + msg);
            }
        };
    }

    static String next(String kind) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            String result = results.poll();
            if (result != null && result.startsWith(kind + " ")) {
                return result;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + kind + " result; left: " + results);
    }
}
