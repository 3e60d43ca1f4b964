// Stand-in for Honor's base-library string formatter: String.format in the root locale.
package com.hihonor.base.common.utils.text;

import java.util.Locale;

public class StringFormatter {
    public static String format(String format, Object... args) {
        return String.format(Locale.ROOT, format, args);
    }
}
