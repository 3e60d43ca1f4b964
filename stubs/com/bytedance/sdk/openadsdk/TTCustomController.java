/* Stand-in for the CSJ/GroMore ad SDK's privacy controller (see TTAdSdk). */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public class TTCustomController {
    public boolean isCanUseAndroidId() {
        return false;
    }

    public String getDevOaid() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanUseWriteExternal() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return false;
    }

    public MediationPrivacyConfig getMediationPrivacyConfig() {
        return null;
    }
}
