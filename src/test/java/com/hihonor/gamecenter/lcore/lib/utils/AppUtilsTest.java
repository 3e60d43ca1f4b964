/*
 * Checks AppUtils.isFeatureSupported with frequency 7 against the last time the game-center
 * download tip was shown. A tip shown three days ago must give false, and one shown eight days ago
 * must give true. Both times are set relative to now through AppPreferences.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * One day in milliseconds, 86,400,000. The L keeps later multiplications in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** The "install game center" tip at frequency 7 shows again only a week after it was last shown. */
    @Test
    public void weeklyTipWaitsSevenDays() {
        AppTraces.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        AppPreferences.INSTANCE.setLastShowDownloadGCTipTime(System.currentTimeMillis() - 3 * DAY);
        assertFalse(AppUtils.INSTANCE.isFeatureSupported(7));
        AppPreferences.INSTANCE.setLastShowDownloadGCTipTime(System.currentTimeMillis() - 8 * DAY);
        assertTrue(AppUtils.INSTANCE.isFeatureSupported(7));
    }
}
