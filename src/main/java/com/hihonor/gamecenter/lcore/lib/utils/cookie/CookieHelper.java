/*
 * Wraps Android's CookieManager so that cookie writes never throw to the caller. Each write
 * enables cookie acceptance, sets each name=value of a cookie string for a URL, flushes them to storage,
 * and logs any Throwable instead of propagating it.
 */
package com.hihonor.gamecenter.lcore.lib.utils.cookie;

import android.webkit.CookieManager;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

public final class CookieHelper {

    public static final CookieHelper INSTANCE = new CookieHelper();

    private CookieHelper() {}

    /**
     * Returns null if getInstance throws, so callers must check for null before using the result.
     */
    public final CookieManager getCookieManager() {
        try {
            return CookieManager.getInstance();
        } catch (Throwable e) {
            GCLog.Companion.e("CookieUtils", "getCookieManager: error=" + e.getMessage());
            return null;
        }
    }

    public final void setCookie(String url, String value) {
        try {
            CookieManager manager = getCookieManager();
            if (manager == null) {
                return;
            }
            manager.setAcceptCookie(true);
            // CookieManager keeps only the first name=value of a string, so each pair of value is
            // written on its own, with the string's attributes (Domain, Path, expires).
            StringBuilder attributes = new StringBuilder();
            java.util.List<String> pairs = new java.util.ArrayList<>();
            for (String part : value.split(";")) {
                String name = part.split("=", 2)[0].trim().toLowerCase(java.util.Locale.ROOT);
                if (name.equals("domain") || name.equals("path") || name.equals("expires")) {
                    attributes.append(';').append(part);
                } else if (!part.trim().isEmpty()) {
                    pairs.add(part);
                }
            }
            for (String pair : pairs) {
                manager.setCookie(url, pair + attributes);
            }
            // flush writes the cookie to persistent storage right away instead of waiting for
            // CookieManager's own sync.
            manager.flush();
        } catch (Throwable e) {
            GCLog.Companion.e("CookieUtils", "setCookie: error=" + e.getMessage());
        }
    }

    /**
     * Unlike setCookie, this calls getInstance directly. A failure there is caught by this
     * method's own catch and logged with the shorter error message.
     */
    public final void setCookieDirect(String url, String value) {
        try {
            CookieManager manager = CookieManager.getInstance();
            if (manager != null) {
                manager.setAcceptCookie(true);
                manager.setCookie(url, value);
                manager.flush();
            }

        } catch (Throwable e) {
            GCLog.Companion.e("CookieUtils", "error=" + e.getMessage());
        }
    }


}
