/*
 * Appends a dark-theme query parameter to a URL string when the context's night mode is on.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import android.content.Context;

public class ThemeUtils {
    /**
     * The suffix begins with "&", so str must already contain a query string for the result to
     * stay well-formed.
     */
    public static String appendDarkTheme(Context context, String str) {
        if (!isDarkMode(context)) {
            return str;
        }
        return str + "&themeName=dark";
    }

    // UI_MODE_NIGHT_MASK == UI_MODE_NIGHT_YES
    public static boolean isDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & 48) == 32;
    }
}
