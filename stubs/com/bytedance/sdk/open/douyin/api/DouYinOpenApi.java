/* Stand-in for the Douyin open SDK's API (see DouYinOpenApiFactory). */
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

public interface DouYinOpenApi {
    boolean authorize(Authorization.Request request);

    /** Reads the result Douyin put in the intent; without Douyin on the device there is none. */
    default boolean handleIntent(Intent intent, IApiEventHandler handler) {
        handler.onErrorIntent(intent);
        return false;
    }
}
