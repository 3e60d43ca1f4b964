/*
 * Kotlin lazy initializer that reports a tablet when the ro.build.characteristics property, read
 * through SystemPropertiesEx, contains "tablet". For example, "tablet,default" gives true, while
 * an empty value or any throwable gives false.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import com.hihonor.android.os.SystemPropertiesEx;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TabletInitializer extends Lambda<Boolean> implements Function0<Boolean> {
    public static final TabletInitializer INSTANCE = new TabletInitializer();

    TabletInitializer() {
        super(0);
    }

    public final Boolean isTabletProperty() {
        try {
            String str = SystemPropertiesEx.get("ro.build.characteristics", "");
            return str != null && str.contains("tablet");
        } catch (Throwable th) {
            return false;
        }
    }

    @Override
    public Boolean invoke() {
        return isTabletProperty();
    }
}
