/*
 * Supplies the system's preferred Locale, which AppUtils reads to pick a supported language code;
 * from API 24 on, only the first LocaleList entry counts.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * 获取系统首选语言：7.0以下取默认Locale，7.0及以上取LocaleList中的首选项
 */
public final class LocaleUtils {
    public static final Locale getSysPreferredLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT < 24) {
            locale = Locale.getDefault();
        } else {
            locale = LocaleList.getDefault().get(0);
        }
        return locale;
    }
}
