/*
 * Holds the settings passed to GCJointSdk.init and is built through Builder. The Builder
 * constructor prefills appId from the host app's manifest meta-data, and the setters override
 * fields. build then copies the fields into a new AppParams, whose public fields stay mutable
 * afterwards.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.callback.AntiAddictionCallback;
import com.hihonor.gamecenter.gcjointsdk.ExitCallback;

public class AppParams {

    /** 防沉迷回调*/
    public AntiAddictionCallback antiAddictionCallback;

    /** 退出应用回调*/
    public ExitCallback exitCallback;

    /** 日志开关*/
    public boolean enableLog;

    /** 弹窗样式*/
    public int dialogStyle;

    /** 应用id*/
    public String appId;

    public String cpCloudUrl;

    /**
     * Copies each Builder field once, so later changes to the Builder do not reach this object.
     */
    public AppParams(Builder builder) {
        this.antiAddictionCallback = builder.antiAddictionCallback;
        this.exitCallback = builder.exitCallback;
        this.enableLog = builder.enableLog;
        this.dialogStyle = builder.dialogStyle;
        this.appId = builder.appId;
        this.cpCloudUrl = builder.cpCloudUrl;
    }

    public static class Builder {

        private AntiAddictionCallback antiAddictionCallback;

        private ExitCallback exitCallback;

        private boolean enableLog;

        private int dialogStyle;

        private String appId;

        private String cpCloudUrl;

        public Builder setAntiAddictionCallback(AntiAddictionCallback callback) {
            this.antiAddictionCallback = callback;
            return this;
        }

        public Builder setExitCallback(ExitCallback callback) {
            this.exitCallback = callback;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setDialogStyle(int dialogStyle) {
            // 弹窗样式不可设置，传入值被忽略
            return this;
        }

        public Builder setCpCloudUrl(String cpCloudUrl){
            this.cpCloudUrl = cpCloudUrl;
            return this;
        }

        public AppParams build(){
            return new AppParams(this);
        }

        /**
         * Reads the integer meta-data entry "com.hihonor.mcs.client.appid" and stores it as text,
         * so AppTraces.application must already be set; for example, a value of 104857 becomes
         * "104857".
         */
        public Builder() {
            // Any failure, such as a null AppTraces.application or an unknown package, is
            // swallowed and leaves appId null.
            try {

                if (AppTraces.application.getPackageManager() != null) {
                    ApplicationInfo
                        appInfo = AppTraces.application
                        .getPackageManager()
                        .getApplicationInfo(AppTraces.application
                            .getPackageName(),
                            PackageManager.GET_META_DATA);
                    // Bundle.getInt returns 0 for a missing key, so meta-data without this entry
                    // yields appId "0"; with no meta-data at all, appId stays null.
                    if (appInfo != null && appInfo.metaData != null )  {
                        appId =
                            String.valueOf(appInfo.metaData.getInt("com.hihonor.mcs.client.appid"));
                    }
                }
            } catch (Exception e) {
                //ignore
            }
        }

        /**
         * Calling this after construction replaces the prefilled meta-data value, and passing null
         * clears it.
         */
        public Builder setAppId(String appId){
            this.appId = appId;
            return this;
        }
    }
}
