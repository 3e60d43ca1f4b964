/*
 * Writes the signed-in user's cookies for a domain read from resources. They combine device flags
 * and a country code, captured once at class load, with the app id and an access token.
 * setUserCookie reads the current cookie string first and writes only what is missing.
 * clearUserCookies blanks the same names, and all writes go through CookieHelper.
 */
package com.hihonor.gamecenter.lcore.lib.utils.cookie;

import android.webkit.CookieManager;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.gcjointsdk.utils.DetectUtil;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.LGCJointOperation;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;

import java.util.Date;

public final class UserCookies {

    public static final UserCookies INSTANCE = new UserCookies();

    private static String marketingIntercept =
        AppTraces.INSTANCE.getResources().getString(R.string.MARKETING_INTERCEPT);

    /**
     * Used both as the URL passed to CookieManager and as the Domain attribute inside each cookie
     * string.
     */
    private static String cookieDomain =
        AppTraces.INSTANCE.getResources().getString(R.string.prod_COOKIE_DOMAIN);

    private static boolean rooted = DetectUtil.isRooted();

    private static boolean emulator = DetectUtil.isEmulator();

    private static boolean proxy = DetectUtil.isProxy(AppTraces.INSTANCE.getApplication().getApplicationContext());

    private static String countryCode = AppUtils.INSTANCE.getDeviceCountryCode();

    private UserCookies() {}

    public final String getMarketingIntercept() {
        return marketingIntercept;
    }

    /**
     * set user cookies
     *
     * @param token String
     */
    public final void setUserCookie(String token) {
        try {
            // An empty token returns here without logging. A null token throws here and is caught
            // below, and the final cookie log still runs in that case.
            if (token.isEmpty()) {
                return;
            }
            String appId = LGCJointOperation.Companion.get().getBuilder().getAppId();
            CookieManager cookieManager = CookieHelper.INSTANCE.getCookieManager();
            if (cookieManager != null) {
                cookieManager.setAcceptCookie(true);
            }
            // If no manager is available, cookies is null and both write branches run.
            // CookieHelper.setCookie then returns early, so nothing is written.
            String cookies = cookieManager == null ? null : cookieManager.getCookie(cookieDomain);

            // A cookie blanked by clearUserCookies counts as missing. For example, "hshop_appid=;
            // root=false" contains "hshop_appid=;", so the app-id cookie is written again.
            if (cookies == null || cookies.isEmpty()
                || !cookies.contains("hshop_appid") || cookies.contains("hshop_appid=;")
            ) {
                CookieHelper.INSTANCE.setCookie(cookieDomain,
                    "country_code=" + countryCode + ";" + "root=" + rooted + ";" + "emulator="
                            + emulator + ";" + "proxy=" + proxy
                            + ";" + "hshop_appid=" + appId + ";" + "Domain=" + cookieDomain + ";"
                            + "Path = /" + ";");

            }
            // This is a plain substring test on the whole cookie string, so the token cookie is
            // rewritten only when the token text appears nowhere in it.
            if (cookies == null || cookies.isEmpty() || !cookies.contains(token)) {
                Date expireDateBean = new Date();
                // 30 * 60 * 1000 = 1,800,000 ms, so the token cookie expires 30 minutes after it
                // is written.
                expireDateBean.setTime(expireDateBean.getTime() + 30 * 60 * 1000);
                String expires = expireDateBean.toGMTString();
                CookieHelper.INSTANCE.setCookie(cookieDomain,
                    "country_code=" + countryCode + ";" + "root=" + rooted + ";" + "emulator="
                            + emulator + ";" + "proxy=" + proxy
                            + ";" + "hshop_accessToken=" + token + ";"
                            + "Domain=" + cookieDomain + ";" + "Path = /" + ";" + "expires=" + expires
                            + ";");
            }
        } catch (Exception e) {
            GCLog.Companion.e("setUserCookie Exception:" + e);
        }
        // Reached after both a normal run and a caught exception, but not after the early return
        // for an empty token.
        CookieManager cookieManager = CookieHelper.INSTANCE.getCookieManager();
        String currentCookies = cookieManager != null ? cookieManager.getCookie(cookieDomain) : null;
        // the cookies carry the access token, so only their size is logged
        GCLog.Companion.d(
            "setUserCookie:---getCookie:" + (currentCookies != null ? "[" + currentCookies.length() + " chars]" : null));
    }

    /**
     * clean cookie
     */
    public final void clearUserCookies() {
        // Two writes blank the device fields together with hshop_appid and with hshop_accessToken,
        // the same names setUserCookie writes.
        CookieHelper.INSTANCE.setCookie(cookieDomain,
            "country_code=" + ";" + "root=" + ";" + "emulator=" + ";" + "proxy=" + ";"
                    + "hshop_appid=" + ";" + "Domain=" + cookieDomain + ";" + "Path = /" + ";");
        CookieHelper.INSTANCE.setCookie(cookieDomain,
            "country_code=" + ";" + "root=" + ";" + "emulator=" + ";" + "proxy=" + ";"
                    + "hshop_accessToken=" + ";" + "Domain=" + cookieDomain + ";" + "Path = /"
                    + ";");
    }

    public final boolean isHttpUrl(String url) {
        // https URLs pass because they share the prefix. Only the three capitalizations shown are
        // matched.
        return (url.startsWith("http")
                || url.startsWith("HTTP") || url.startsWith("Http"));
    }
}
