/*
 * The game framework's HTTP client: posts the Bundle as JSON through DalriTorHttpClient and hands
 * the response to the game's delegate on the main thread. SGFrameCore sends its requests through
 * it.
 */
package com.dalritor.sdk.net;

import android.os.Bundle;

import com.dalritor.game.interf.SGHttpRequestDelegate;
import com.dalritor.sdk.DalriTorDelegateNetwork;
import com.dalritor.sdk.engine.DalriTorHttpClient;
import com.dalritor.sdk.engine.DalriTorResponse;
import com.dalritor.sdk.engine.DalriTorResponseJson;

public class SGHttpClient {
    private final DalriTorHttpClient httpClient = new DalriTorHttpClient();

    public void postAsyncJson(String url, Bundle parameters, SGHttpRequestDelegate delegate) {
        httpClient.postAsync(url, parameters, new DalriTorDelegateNetwork.HttpRequestDelegate() {
            @Override
            public void response(DalriTorResponse response) {
                delegate.response(new SGResponse(response));
            }

            @Override
            public void onComplete(DalriTorResponseJson responseJson) {
            }
        });
    }

    public void postAsync(String url, Bundle parameters, SGHttpRequestDelegate delegate) {
        postAsyncJson(url, parameters, delegate);
    }
}
