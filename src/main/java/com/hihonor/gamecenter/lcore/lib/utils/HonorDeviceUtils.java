/*
 * Classifies the device as phone, tablet or foldable to decide whether a layout counts as wide,
 * using HwFoldScreenManagerEx and a build property. The tablet result is computed once per
 * process, through a Kotlin lazy value, on first use. Every call into the platform API is wrapped,
 * so a missing or failing API falls back to phone, or to display mode 0.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class HonorDeviceUtils {
    public static final HonorDeviceUtils INSTANCE = new HonorDeviceUtils();
    private static final Lazy<Boolean> foldableLazy;
    private static final Lazy<Boolean> tabletLazy;

    static {
        foldableLazy = LazyKt.lazy(FoldableInitializer.INSTANCE);
        tabletLazy = LazyKt.lazy(TabletInitializer.INSTANCE);
    }

    private HonorDeviceUtils() {
    }

    private final boolean isTablet() {
        return tabletLazy.getValue();
    }

    /**
     * Wide means a tablet, or a foldable whose display mode is 1, which the code logs as unfolded.
     * For example, type 2 with mode 0 returns false, while type 1 returns true whatever the mode.
     */
    public final boolean isWideScreen() {
        int deviceType = getDeviceType();
        int foldDisplayMode = getFoldDisplayMode();
        GCLog.Companion.d("BaseDialog:---HonorDeviceUtils---deviceType:" + deviceType + "---foldMode:" + foldDisplayMode);
        boolean z = false;
        if (deviceType == 2 && foldDisplayMode == 1) {
            GCLog.Companion.d("isWide-----折叠屏展开");
            z = true;
        }
        if (deviceType != 1) {
            return z;
        }
        GCLog.Companion.d("isWide-----平板");
        return true;
    }

    public final int getFoldDisplayMode() {
        GCLog.Companion.d("BaseDialog:---getFoldDisplayMode");
        try {
            GCLog.Companion.d("BaseDialog:---kotlin.runCatching");
            return HwFoldScreenManagerEx.getDisplayMode();
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Foldable is checked before tablet, so a foldable that also reports tablet characteristics
     * gets type 2. Any throwable yields 0, which is phone.
     */
    public final int getDeviceType() {
        GCLog.Companion.d("BaseDialog:---getDeviceType");
        try {
            GCLog.Companion.d("BaseDialog:---开始执行-----HwFoldScreenManagerEx.isFoldable()");
            if (HwFoldScreenManagerEx.isFoldable()) {
                GCLog.Companion.d("BaseDialog:---HwFoldScreenManagerEx.isFoldable()-----return TYPE_FOLD");
                return 2;
            } else if (isTablet()) {
                GCLog.Companion.d("BaseDialog:---isTabletDevice------return TYPE_TABLET");
                return 1;
            } else {
                GCLog.Companion.d("BaseDialog:---return TYPE_PHONE");
                return 0;
            }
        } catch (Throwable th) {
            GCLog.Companion.d("BaseDialog:---onFailure");
            GCLog.Companion.d("BaseDialog:---return TYPE_PHONE");
            return 0;
        }
    }
}
