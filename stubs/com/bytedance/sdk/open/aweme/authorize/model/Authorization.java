/* Stand-in for the Douyin open SDK's authorisation request (see DouYinOpenApiFactory). */
package com.bytedance.sdk.open.aweme.authorize.model;

public class Authorization {
    public static class Request {
        public String scope;
    }
}
