/*
 * Checks cookie clearing and default device info under Robolectric's CookieManager. Cookies are
 * written through CookieHelper and cleared through UserCookies or AppCookies. They are then read
 * back for the domain. Each clearing test expects the cookie name to remain with its value
 * emptied, not to vanish. The last test expects LDeviceInfo's default root status to be "0" while
 * the cached overseas flag is true.
 */
package com.hihonor.gamecenter.lcore.lib.utils.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserCookiesTest {
    /** Clearing blanks every device and user cookie the web pages read, not just the first. */
    @Test
    public void clearBlanksEveryCookie() {
        AppTraces.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        String domain = "gamecenter.example";
        // One call sets two cookies, hshop_appid and root, so the test sees whether clearing
        // reaches past the first.
        CookieHelper.INSTANCE.setCookie(domain, "hshop_appid=42;root=true;Domain=gamecenter.example;Path = /;");
        UserCookies.INSTANCE.clearUserCookies();
        String cookies = CookieManager.getInstance().getCookie(domain);
        // The name must still appear while its old value is gone. The whole cookie string serves
        // as the failure message.
        assertTrue(cookies, cookies.contains("hshop_appid=") && !cookies.contains("hshop_appid=42"));
        assertTrue(cookies, cookies.contains("root=") && !cookies.contains("root=true"));
    }

    /** Signing out blanks the session's union token too. */
    @Test
    public void clearingTheSessionBlanksTheUnionToken() {
        AppTraces.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        CookieHelper.INSTANCE.setCookieDirect("gamecenter.example", "union_token=t1;Domain=gamecenter.example;Path = /;");
        AppCookies.INSTANCE.clearCookies();
        String cookies = CookieManager.getInstance().getCookie("gamecenter.example");
        assertTrue(cookies, cookies.contains("union_token=") && !cookies.contains("union_token=t1"));
    }

    /** The device cookie's root flag follows the root check, not the region: overseas here, not rooted. */
    @Test
    public void theDeviceInfoTellsRootNotTheRegion() {
        AppTraces.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        // Pinning the overseas flag to true first shows that "0" does not simply mirror the
        // region.
        assertTrue(AppUtils.INSTANCE.getCachedOverseasFlag());
        assertEquals("0", LDeviceInfo.Companion.createDefault().getRootStatus());
    }
}
