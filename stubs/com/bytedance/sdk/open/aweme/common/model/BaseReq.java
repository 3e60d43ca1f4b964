/* Stand-in for the Douyin open SDK's request base (see DouYinOpenApiFactory). */
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}
