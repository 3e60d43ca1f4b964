/* Stand-in for the CSJ/GroMore ad SDK's load types (see TTAdSdk). */
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
