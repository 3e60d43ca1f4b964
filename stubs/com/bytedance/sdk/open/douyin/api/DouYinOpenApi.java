/* Stand-in for the Douyin open SDK's API (see DouYinOpenApiFactory). */
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public interface DouYinOpenApi {
    boolean authorize(Authorization.Request request);
}
