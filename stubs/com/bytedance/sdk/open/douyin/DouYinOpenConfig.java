/* Stand-in for the Douyin open SDK's settings (see DouYinOpenApiFactory). */
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig {
    public final String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
