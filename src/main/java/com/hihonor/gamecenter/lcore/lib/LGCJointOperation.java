/*
 * Fronts the joint SDK: each public operation forwards straight to a JointService fixed at
 * construction, with no checks of its own. A process-wide instance is held in a volatile static
 * field. It is created either by the builder's build() or lazily by Companion.get() with the
 * shared default builder. Both take the class lock, so whichever runs first wins. The builder is
 * read only in init, where it is handed to the service before the application is.
 */
package com.hihonor.gamecenter.lcore.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.bean.AppInfoBtoBean;
import com.hihonor.gamecenter.lcore.lib.callback.ActionCallback;
import com.hihonor.gamecenter.lcore.lib.callback.ApkDownloadCallback;
import com.hihonor.gamecenter.lcore.lib.callback.AppInfoCallback;
import com.hihonor.gamecenter.lcore.lib.callback.LifecycleCallback;
import com.hihonor.gamecenter.lcore.lib.callback.PairCallback;
import com.hihonor.gamecenter.lcore.lib.callback.SwitchCallback;
import com.hihonor.gamecenter.lcore.lib.callback.VoidCallback;
import com.hihonor.gamecenter.lcore.lib.download.DownloadCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LGCJointOperation {
    /**
     * Shared by every instance made with the no-argument constructor, so edits made through one
     * such instance's getBuilder reach all of them.
     */
    private static final LGCJointOperationBuilder DEFAULT_BUILDER;
    /**
     * volatile lets the unlocked first read in get() see a fully published instance, which the
     * double-checked locking relies on.
     */
    private static volatile LGCJointOperation defaultInstance;
    private LGCJointOperationBuilder builder;
    private JointService mJointService;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void setDefaultInstance(LGCJointOperation operation) {
            // Plain assignment without the class lock, so it can replace or clear an instance that
            // get() or build() created.
            LGCJointOperation.defaultInstance = operation;
        }

        public final LGCJointOperation getDefaultInstance() {
            return LGCJointOperation.defaultInstance;
        }

        public final LGCJointOperationBuilder builder() {
            return new LGCJointOperationBuilder();
        }

        // Creates the shared instance with the default builder on first use (double-checked locking).
        public final LGCJointOperation get() {
            LGCJointOperation defaultInstance = getDefaultInstance();
            if (defaultInstance == null) {
                synchronized (LGCJointOperation.class) {
                    // The second read inside the lock catches an instance another thread made
                    // after the first check, including one from build(), which holds the same
                    // lock.
                    defaultInstance = getDefaultInstance();
                    if (defaultInstance == null) {
                        // Uses DEFAULT_BUILDER, so appId and cpCloudUrl stay empty strings and
                        // logging stays off unless that shared builder is changed.
                        setDefaultInstance(new LGCJointOperation());
                        defaultInstance = getDefaultInstance();
                    }
                }
            }
            return defaultInstance;
        }
    }

    static {
        DEFAULT_BUILDER = new LGCJointOperationBuilder();
    }

    public LGCJointOperation(LGCJointOperationBuilder builder) {
        this.builder = builder;
        // No setter in this class replaces the service, so every operation below always reaches
        // this one.
        this.mJointService = JointService.GameCenterJumper;
    }

    public static LGCJointOperation get() {
        return Companion.get();
    }

    public final LGCJointOperationBuilder getBuilder() {
        return this.builder;
    }

    public final void setBuilder(LGCJointOperationBuilder builder) {
        // Only affects what a later init call hands to the service; an init that already ran is
        // not redone.
        this.builder = builder;
    }

    public LGCJointOperation() {
        this(DEFAULT_BUILDER);
    }

    public void init(Application application) {
        // The service's init receives the builder and its result receives the application, so the
        // builder held at this moment is the one the service gets.
        this.mJointService.init(this.builder).init(application);
    }

    public void updateHonorService(Activity activity, ApkDownloadCallback apkDownloadCallback) {
        this.mJointService.updateHonorService(activity, apkDownloadCallback);
    }

    public void updateHonorService(Activity activity, boolean enabled, ApkDownloadCallback apkDownloadCallback) {
        this.mJointService.updateHonorService(activity, enabled, apkDownloadCallback);
    }

    public void updateCPSelf(AppInfoCallback onSelfCheckListener) {
        this.mJointService.updateCPSelf(onSelfCheckListener);
    }

    public void setApkInstallNotify(LifecycleCallback lifecycleCallback) {
        this.mJointService.setApkInstallNotify(lifecycleCallback);
    }

    public void setApkInstallNotify(LifecycleCallback lifecycleCallback, VoidCallback voidCallback) {
        this.mJointService.setApkInstallNotify(lifecycleCallback, voidCallback);
    }

    public void downloadCPSelf(AppInfoBtoBean appInfoBtoBean, Activity activity, DownloadCallback downloadCallback) {
        this.mJointService.downloadCPSelf(appInfoBtoBean, activity, downloadCallback);
    }

    public void downloadByMarket(Activity activity, String pkgName) {
        this.mJointService.downloadByMarket(activity, pkgName);
    }

    public void dealInstallResult(int requestCode, int resultCode, Intent intent) {
        // Forwards requestCode, resultCode and intent unchanged, so the caller's activity-result
        // values reach the service as they are.
        this.mJointService.dealInstallResult(requestCode, resultCode, intent);
    }

    public void autoUpdateCPSelf(Activity activity, SwitchCallback onAutoSelfCheckListener) {
        this.mJointService.autoUpdateCPSelf(activity, onAutoSelfCheckListener);
    }

    public boolean openAppDetail(boolean enabled) {
        return this.mJointService.openAppDetail(enabled);
    }

    public void release() {
        // Releases only the service; the static default instance stays set, so get() keeps
        // returning this object.
        this.mJointService.release();
    }

    public void syncAccountInfo(Activity activity, ActionCallback listener) {
        this.mJointService.syncAccountInfo(activity, listener);
    }

    public void checkPrivacyAgreement(Activity activity, PairCallback listener) {
        this.mJointService.checkPrivacyAgreement(activity, listener);
    }

    public void setCountryCode(String countryCode) {
        this.mJointService.setCountryCode(countryCode);
    }

    public final void onClickFloatingLayer(Activity activity) {
        // This is the only operation in this class that logs before it forwards.
        GCLog.Companion.i("GCJointOperation", "onClickFloatingLayer");
        this.mJointService.onClickFloatingLayer(activity);
    }
}
