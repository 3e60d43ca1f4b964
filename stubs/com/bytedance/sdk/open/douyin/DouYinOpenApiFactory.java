/* Stand-in for the Douyin open SDK's factory: a device without Douyin, so authorisation never starts. */
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public final class DouYinOpenApiFactory {
    public static boolean init(DouYinOpenConfig config) {
        return true;
    }

    public static DouYinOpenApi create(Activity activity) {
        return request -> false;
    }
}
