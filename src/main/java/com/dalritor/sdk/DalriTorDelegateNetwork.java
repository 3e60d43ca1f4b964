/*
 * Defines two abstract callback bases. HttpRequestDelegate wraps each raw DalriTorResponse in a
 * DalriTorResponseJson before handing it to onComplete. CommonResult lets callers report a result
 * without extras.
 */
package com.dalritor.sdk;

import android.os.Bundle;

import com.dalritor.sdk.engine.DalriTorResponse;
import com.dalritor.sdk.engine.DalriTorResponseJson;
import com.dalritor.sdk.model.DalriTorResult;

/**
 * Network request callback
 * 网络请求回调
 */
public class DalriTorDelegateNetwork
{

    public abstract static class HttpRequestDelegate
    {

        public HttpRequestDelegate()
        {
        }

        public void response(DalriTorResponse response)
        {
            onComplete(new DalriTorResponseJson(response));
        }

        public abstract void onComplete(DalriTorResponseJson responseJson);
    }

    public abstract static class CommonResult
    {
        /**
         * Declared final and always passes a fresh empty Bundle, so handlers reached this way
         * never get a null args.
         */
        public final void onComplete(DalriTorResult result){
            onComplete(result,new Bundle());
        }

        public abstract void onComplete(DalriTorResult result, Bundle args);
    }

}
