/* Stand-in for the Douyin open SDK's authorisation request (see DouYinOpenApiFactory). */
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {
    public static class Request {
        public String scope;
    }

    /** The authorisation result (type 2) with its auth code. */
    public static class Response extends BaseResp {
        public String authCode;

        @Override
        public int getType() {
            return 2;
        }
    }
}
