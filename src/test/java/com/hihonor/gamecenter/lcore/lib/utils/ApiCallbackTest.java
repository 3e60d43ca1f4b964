package com.hihonor.gamecenter.lcore.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hihonor.gamecenter.lcore.lib.bean.LBaseRespBean;
import com.hihonor.gamecenter.lcore.lib.network.api.GameApi;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {
    /** An HTTP 200 answer whose errorCode is not 0 is a failure with the server's code and message. */
    @Test
    public void serverErrorCodeIsAFailure() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
            .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(ResponseBody.create(MediaType.parse("application/json"),
                "{\"errorCode\":2001,\"errorMessage\":\"role of " + chain.request().url().encodedPath() + "\"}"))
            .build()).build();
        GameApi api = new Retrofit.Builder().baseUrl("https://gamecenter.example/").client(client)
            .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create())
            .build().create(GameApi.class);
        CountDownLatch done = new CountDownLatch(1);
        String[] result = new String[1];
        new ApiCallback<>(api.updateGameRole("{}")).enqueue(new ApiCallback.ResultCallback<LBaseRespBean>() {
            @Override
            public void onError(int code, String message) {
                result[0] = code + " " + message;
                done.countDown();
            }

            @Override
            public void onSuccess(LBaseRespBean data) {
                result[0] = "success";
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("2001 role of /game/union/sdk/v1/gamerole/update", result[0]);
    }
}
