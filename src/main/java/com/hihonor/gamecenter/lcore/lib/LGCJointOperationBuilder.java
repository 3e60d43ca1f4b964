/*
 * Collects SDK settings through fluent setters that change and return the same object; build()
 * then turns it into the process-wide LGCJointOperation. Defaults are empty appId and cpCloudUrl,
 * logging off and dialogStyle 0. The created instance keeps a reference to this builder, so edits
 * made after build() are visible through it.
 */
package com.hihonor.gamecenter.lcore.lib;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

public final class LGCJointOperationBuilder {
    private String appId = "";
    private String cpCloudUrl = "";
    private boolean enableLog;

    public final void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setCpCloudUrl(String cpCloudUrl) {
        this.cpCloudUrl = cpCloudUrl;
    }

    public final boolean getEnableLog() {
        return this.enableLog;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getCpCloudUrl() {
        return this.cpCloudUrl;
    }

    public final int getDialogStyle() {
        return this.dialogStyle;
    }

    public final void setDialogStyle(int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    private int dialogStyle;

    /**
     * Returns the same object, so a chain such as appId(a).cpCloudUrl(b) configures one builder.
     */
    public final LGCJointOperationBuilder enableLog(boolean enableLog) {
        LGCJointOperationBuilder builder = this;
        builder.setEnableLog(enableLog);
        return builder;
    }

    public final LGCJointOperationBuilder appId(String appId) {
        LGCJointOperationBuilder builder = this;
        builder.setAppId(appId);
        return builder;
    }

    public final LGCJointOperationBuilder cpCloudUrl(String cpCloudUrl) {
        LGCJointOperationBuilder builder = this;
        builder.setCpCloudUrl(cpCloudUrl);
        return builder;
    }

    public final LGCJointOperationBuilder dialogStyle(int dialogStyle) {
        LGCJointOperationBuilder builder = this;
        builder.setDialogStyle(dialogStyle);
        return builder;
    }

    // Only the first build creates the shared instance; later calls return the existing one.
    public final LGCJointOperation build() {
        LGCJointOperation defaultInstance;
        // Locks the same class monitor as Companion.get(), so a build and a lazy get cannot both
        // create an instance.
        synchronized (LGCJointOperation.class) {
            LGCJointOperation.Companion companion = LGCJointOperation.Companion;
            if (companion.getDefaultInstance() == null) {
                companion.setDefaultInstance(new LGCJointOperation(this));
            } else {
                // For example, after Companion.get() has already run, builder().appId(x).build()
                // logs this error and returns the default-builder instance, and x is ignored.
                GCLog.Companion.e("Default instance already exists. builder failure.");
            }
            defaultInstance = companion.getDefaultInstance();
        }
        return defaultInstance;
    }
}
