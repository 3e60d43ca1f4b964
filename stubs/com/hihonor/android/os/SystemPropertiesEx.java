// Stand-in for Honor's system-properties framework API: reads the JVM's properties.
package com.hihonor.android.os;

public class SystemPropertiesEx {
    public static String get(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}
