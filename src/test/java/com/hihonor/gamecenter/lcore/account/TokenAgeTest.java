/*
 * Tests how AccountModule.checkTokenValidity judges a stored login by its presence and age.
 * storeLogin fills the shared AppPreferences singleton: agreement given, token and open id
 * encrypted with AesGcmCipher. Each test then backdates the recorded token time, runs the check
 * against a Robolectric activity and compares the strings recorded in calls. forgetLogin blanks
 * the same preferences afterward so no login leaks into the next test.
 */
package com.hihonor.gamecenter.lcore.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.lcore.account.callback.ResultCallback;
import com.hihonor.gamecenter.lcore.lib.utils.AesGcmCipher;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenAgeTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Records each callback as a string so a test can assert the exact sequence. A success adds
     * its message, and a failure or error adds its kind and code. Loading-state changes are
     * ignored.
     */
    private final ResultCallback listener = new ResultCallback() {
        @Override
        public void onSuccess(String message) {
            calls.add(message);
        }

        @Override
        public void onFailure(int code, String message) {
            calls.add("failure " + code);
        }

        @Override
        public void onError(int code, String message) {
            calls.add("error " + code);
        }

        @Override
        public void onStateChanged(boolean isLoading) {
        }
    };

    @Before
    public void storeLogin() {
        AppTraces.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        AppPreferences.INSTANCE.setAgreed(true);
        // The token and open id are stored in encrypted form through the shared cipher instance.
        AppPreferences.INSTANCE.setUnionToken(AesGcmCipher.instance.encrypt("union-token"));
        AppPreferences.INSTANCE.setOpenId(AesGcmCipher.instance.encrypt("open-id"));
    }

    @After
    public void forgetLogin() {
        AppPreferences.INSTANCE.setAgreed(false);
        AppPreferences.INSTANCE.setUnionToken("");
        AppPreferences.INSTANCE.setOpenId("");
    }

    private void checkWithTokenAgeDays(int days) throws Exception {
        // The save time is set that many whole days plus one extra hour in the past, keeping the
        // age clear of the day boundary. For days = 14 that is 14 × 86,400,000 + 3,600,000 =
        // 1,213,200,000 ms ago. The 24L keeps the product in long arithmetic.
        Date saved = new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000 - 3600 * 1000);
        // Formatted as local date and time to the second, in the JVM's default time zone.
        AppPreferences.INSTANCE.setRecordTokenTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(saved));
        // get() only creates the controller's activity without driving its lifecycle, which is
        // enough for the check.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        AccountModule.INSTANCE.checkTokenValidity(activity, listener);
    }

    @Test
    public void tokenOfFourteenDaysHasExpired() throws Exception {
        checkWithTokenAgeDays(14);
        // A 14-day-old token must give exactly one callback, an error with the expired code.
        assertEquals(Arrays.asList("error " + ErrorCode.SDK_TOKEN_EXPIRED.getCode()), calls);
    }

    @Test
    public void noStoredTokenIsInvalid() throws Exception {
        // Only the union token is blanked, so the open id and agreement stay set. Age 0 keeps
        // token age out of play, leaving the missing token as the cause.
        AppPreferences.INSTANCE.setUnionToken("");
        checkWithTokenAgeDays(0);
        assertEquals(Arrays.asList("error " + ErrorCode.SDK_TOKEN_LOGIN_INVALID.getCode()), calls);
    }
}
