/*
 * Keeps device-risk flags, the country code, a stored access token and an app id as process-wide
 * static state, and writes them as WebView cookies for one fixed domain. The flags, country code
 * and token are read once, when the class is first loaded. appId is set later by saveSession.
 * saveSession and refreshDeviceCookies run their cookie writes on the IO executor. clearCookies
 * blanks each name on the calling thread. Every write goes through CookieHelper, which logs any
 * failure instead of throwing.
 */
package com.hihonor.gamecenter.lcore.lib.utils.cookie;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.DetectUtil;
import com.hihonor.gamecenter.lcore.lib.utils.AesGcmCipher;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;
import com.hihonor.gamecenter.lcore.lib.utils.MultipleExecutor;

public final class AppCookies {

    public static final AppCookies INSTANCE = new AppCookies();

    /**
     * The detection runs once, during class initialization. The getters return that snapshot for
     * the life of the loaded class.
     */
    private static boolean rooted = DetectUtil.isRooted();
    private static boolean emulator = DetectUtil.isEmulator();
    /**
     * This needs AppTraces to already hold the application when AppCookies is first used, because
     * the context is read during static initialization.
     */
    private static boolean proxy = DetectUtil.isProxy(AppTraces.INSTANCE.getApplication().getApplicationContext());
    private static String countryCode = AppUtils.INSTANCE.getDeviceCountryCode();

    /**
     * The stored union token is decrypted once at class load. Only writeDeviceCookies uses this
     * value; saveSession writes the token it is given and does not update this field.
     */
    private static String accessToken = AesGcmCipher.instance.decrypt(AppPreferences.INSTANCE.getUnionToken());

    /**
     * Null until saveSession runs. While it is null, writeTokenCookies skips the hshop_appid
     * cookie.
     */
    private static String appId;

    private AppCookies() {}

    /**
     * appId is assigned on the caller's thread before the task is queued, so the background writer
     * reads the new value. The token is captured by the lambda rather than stored.
     */
    public final void saveSession(String appid, String token) {
        appId = appid;
        MultipleExecutor.INSTANCE.executeIOTask(() -> writeTokenCookies(token));
    }

    public final boolean getRooted() {
        return rooted;
    }

    public final boolean getEmulator() {
        return emulator;
    }

    public final boolean getProxy() {
        return proxy;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final String getAppId() {
        return appId;
    }

    public final void refreshDeviceCookies() {
        // The device-info cookie string is built on the IO thread, so callers return before
        // anything is written.
        MultipleExecutor.INSTANCE.executeIOTask(AppCookies::writeDeviceCookies);
    }

    /**
     * Each name is rewritten with an empty value and the same Domain and Path it was written with,
     * so the blank value replaces the existing cookie rather than adding a second one.
     */
    public final void clearCookies() {
        String domain = "gamecenter.example";

        CookieHelper.INSTANCE.setCookieDirect(domain,
            "hshop_appid=" + ";" + "Domain=" + domain + ";"
                    + "Path = /" + ";");
        CookieHelper.INSTANCE.setCookieDirect(domain,
            "hshop_accessToken=" + ";" + "Domain=" + domain + ";"
                    + "Path = /" + ";");
        CookieHelper.INSTANCE.setCookieDirect(domain,
            "union_token=" + ";" + "Domain=" + domain + ";"
                    + "Path = /" + ";");
        CookieHelper.INSTANCE.setCookieDirect(domain,
            "country_code=" + ";" + "Domain=" + domain + ";"
                    + "Path = /" + ";");
        CookieHelper.INSTANCE.setCookieDirect(domain,
            "root=" + ";" + "Domain=" + domain + ";"
                    + "Path = /" + ";");
        CookieHelper.INSTANCE.setCookieDirect(domain,
            "emulator=" + ";" + "Domain=" + domain + ";"
                    + "Path = /" + ";");
        CookieHelper.INSTANCE.setCookieDirect(domain,
            "proxy=" + ";" + "Domain=" + domain + ";"
                    + "Path = /" + ";");

        CookieHelper.INSTANCE.setCookieDirect(domain,
            "deviceInfo=" + ";" + "Domain=" + domain + ";"
                    + "Path = /" + ";");
    }

    private static void writeDeviceCookies() {
        String domain = "gamecenter.example";

        // A new device-info instance is created on every call, so the cookie reflects its state at
        // write time.
        String info = LDeviceInfo.Companion.createDefault().toCookieData();

        // All pairs are built into one string. A null accessToken or countryCode is concatenated
        // as the text null, for example hshop_accessToken=null;country_code=null;root=false;...
        String cookieContent = ("hshop_accessToken=" + accessToken + ";country_code=" + countryCode
                + ";root=" + rooted + ";emulator=" + emulator + ";proxy=" + proxy
                + ";deviceInfo=" + info
                + ";Domain=" + domain + ";Path = /;");

        CookieHelper.INSTANCE.setCookie(domain, cookieContent
        );

    }

    /**
     * Writes one cookie per setCookieDirect call. The optional ones (hshop_appid, country_code,
     * deviceInfo) are skipped when their value is null. The same token is written under both
     * hshop_accessToken and union_token.
     */
    private static void writeTokenCookies(String token) {

        String domain = "gamecenter.example";

        String info = LDeviceInfo.Companion.createDefault().toCookieData();

        if (appId != null) {
            CookieHelper.INSTANCE.setCookieDirect(domain,
                "hshop_appid=" + appId + ";" + "Domain=" + domain + ";"
                        + "Path = /" + ";");
        }

        CookieHelper.INSTANCE.setCookieDirect(domain,
            "token_type=" + "GAME_UNION" + ";" + "Domain=" + domain  + ";"
                    + "Path = /" + ";");

        CookieHelper.INSTANCE.setCookieDirect(domain,
            "locale_MS=" + AppUtils.INSTANCE.getSupportedLanguageCode() + ";" + "Domain=" + domain  + ";"
                    + "Path = /" + ";");

        CookieHelper.INSTANCE.setCookieDirect(domain,
            "hshop_accessToken=" + token + ";" + "Domain=" + domain + ";"
                    + "Path = /" + ";");

        CookieHelper.INSTANCE.setCookieDirect(domain,
            "union_token=" + token + ";" + "Domain=" + domain + ";"
                    + "Path = /" + ";");

        if (countryCode != null) {
            CookieHelper.INSTANCE.setCookieDirect(domain,
                "country_code=" + countryCode + ";" + "Domain=" + domain + ";"
                        + "Path = /" + ";");
        }

        CookieHelper.INSTANCE.setCookieDirect(domain, "root=" + rooted + ";"
                + "Domain=" + domain + ";"
                + "Path = /" + ";");

        CookieHelper.INSTANCE.setCookieDirect(domain, "emulator=" + emulator + ";"
                + "Domain=" + domain + ";"
                + "Path = /" + ";");

        CookieHelper.INSTANCE.setCookieDirect(domain, "proxy=" + proxy + ";"
                + "Domain=" + domain + ";"
                + "Path = /" + ";");

        if (info != null) {
            CookieHelper.INSTANCE.setCookieDirect(domain,
                "deviceInfo=" + info + ";" + "Domain=" + domain + ";"
                        + "Path = /" + ";"
            );
        }

    }

}
