/*
 * Logs the calls of the client to its base URL that fail. ApiClient sets it.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.config;

import android.content.Context;

import com.hihonor.gamecenter.lcore.lib.httpclient.util.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Factory.create makes one listener instance per call. Only callFailed is overridden, so
 * successful calls and every other call event log nothing.
 */
public class ClientEventListener extends EventListener {
    private final String baseUrl;

    ClientEventListener(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // The message joins the client's base URL, the failing request's full URL and the
        // exception text, logged at error level.
        LogUtil.error("call to " + baseUrl + " failed: " + call.request().url() + " " + ioe);
    }

    public static class Factory implements EventListener.Factory {
        private final String baseUrl;

        public Factory(Context context, String baseUrl) {
            this.baseUrl = baseUrl;
        }

        /**
         * Ignores the call it is given and returns a fresh listener bound to the same base URL
         * each time.
         */
        @Override
        public EventListener create(Call call) {
            return new ClientEventListener(baseUrl);
        }
    }
}
