/*
 * Resolves the privacy agreement after a host login reached through silent sign-in, before the
 * response is applied. AgreementManager.checkAgree calls one of the three methods; agreement
 * applies the response through handleLoginHostResult, while a refusal or a policy update shows the
 * privacy dialog again with this object as its listener, so accepting comes back to onAgreed. On
 * domestic builds a first SDK login counts a refusal as agreement.
 */
package com.hihonor.gamecenter.lcore.account.login;

import android.app.Activity;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.account.bean.LGetLoginHostBean;
import com.hihonor.gamecenter.lcore.lib.gameassistant.AgreementListener;
import com.hihonor.gamecenter.lcore.lib.gameassistant.AgreementManager;
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter;
import com.hihonor.gamecenter.lcore.lib.jointservice.GCJointServiceHelper;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;
import com.hihonor.gamecenter.lcore.lib.utils.AesGcmCipher;

import kotlin.jvm.internal.Intrinsics;

public final class HostLoginPrivacyCallback implements AgreementListener {
    final LGetLoginHostBean $bean;
    final Activity $activity;

    HostLoginPrivacyCallback(LGetLoginHostBean lGetLoginHostBean, Activity activity) {
        this.$bean = lGetLoginHostBean;
        this.$activity = activity;
    }

    @Override
    public void onAgreed() {
        GCLog.Companion.i("toHostLoginSuccess finish");
        LGetLoginHostBean.GetLoginHostInfo hostInfo = this.$bean.getData();
        if (this.$bean.isSuccess() && hostInfo != null) {
            // Only a non-empty picture URL replaces the stored one.
            CharSequence headPictureURL = hostInfo.getHeadPictureURL();
            if (headPictureURL != null && headPictureURL.length() != 0) {
                AppPreferences.INSTANCE.setHeadPictureURL(String.valueOf(hostInfo.getHeadPictureURL()));
            }
        }
        LoginOperationService.handleLoginHostResultStatic(LoginOperationService.INSTANCE, this.$bean, LoginOperationService.getLoginListener(), this.$activity);
        EventReporter.INSTANCE.reportSignStatus();
    }

    @Override
    public void onRefused() {
        GCLog.Companion.i("toHostLoginSuccess noAgreed");
        // The stored country is removed from the privacy list before any other step.
        LoginOperationService.INSTANCE.resetPrivacyCountry();
        // Overseas builds skip the checks below and always show the dialog again.
        if (!AppUtils.INSTANCE.isOverseasBuild()) {
            GCLog.Companion.i("toHostLoginSuccess isFirstLoginSdk" + AppPreferences.INSTANCE.isFirstLoginSdk());
            // First login on a domestic build: the flag is cleared, agreement is recorded for the
            // issue country and the flow continues as if the user had agreed.
            if (AppPreferences.INSTANCE.isFirstLoginSdk()) {
                AppPreferences.INSTANCE.setFirstLoginSdk(false);
                String countryCode = GrsApp.getInstance().getIssueCountryCode(this.$activity);
                AgreementManager.INSTANCE.signOpenIdAsync();
                GCJointServiceHelper privacyModule = LoginOperationService.getPrivacyModule();
                if (privacyModule != null) {
                    Intrinsics.checkNotNullExpressionValue(countryCode, "countryCode");
                    privacyModule.agreePrivacy(countryCode);
                }
                GCJointServiceHelper privacyModule2 = LoginOperationService.getPrivacyModule();
                if (privacyModule2 != null) {
                    Intrinsics.checkNotNullExpressionValue(countryCode, "countryCode");
                    privacyModule2.addUpdateCountry(countryCode);
                }
                onAgreed();
                GCLog.Companion.i("toHostLoginSuccess signOpenId");
                return;
            }
            // The openId from this response is compared with the stored one, which is kept
            // encrypted; the same account always goes on to the dialog.
            LGetLoginHostBean.GetLoginHostInfo data = this.$bean.getData();
            String openId = null;
            if (data != null) {
                LGetLoginHostBean.GetUnionToken unionToken = data.getUnionToken();
                if (unionToken != null) {
                    openId = unionToken.getOpenId();
                }
            }
            // A different account only sees the dialog again when the service is stopped for its country.
            if (!TextUtils.equals(openId, AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getOpenId()))) {
                String countryCode = GrsApp.getInstance().getIssueCountryCode(AppTraces.INSTANCE.getApplication());
                Intrinsics.checkNotNullExpressionValue(countryCode, "getInstance().getIssueCo\u2026de(AppTraces.application)");
                if (!GCJointServiceHelper.INSTANCE.isStopService(countryCode)) {
                    // Returning here leaves the login unfinished: no result is applied and no
                    // listener is called.
                    return;
                }
            }
            GCLog.Companion.i("toHostLoginSuccess reShowPrivacyDialog");
        }
        LoginOperationService.INSTANCE.notifyPrivacyFlow(this, this.$bean, LoginOperationService.getLoginListener(), this.$activity);
    }

    @Override
    public void onError() {
        GCLog.Companion.i("toHostLoginSuccess hasUpdate");
        LoginOperationService.INSTANCE.refreshPrivacyCountry();
        LoginOperationService.INSTANCE.notifyPrivacyFlow(this, this.$bean, LoginOperationService.getLoginListener(), this.$activity);
    }
}
