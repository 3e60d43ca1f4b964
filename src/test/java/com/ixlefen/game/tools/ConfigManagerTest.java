/*
 * Checks ConfigManager's fallbacks after initGameConfig on the Robolectric application. Reading a
 * missing section or a missing key returns null. A missing boolean key gives false, or the
 * supplied default when one is passed.
 */
package com.ixlefen.game.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    @Test
    public void missingSectionsAndKeysFallBack() {
        ConfigManager config = ConfigManager.getInstance();
        config.initGameConfig(RuntimeEnvironment.getApplication());
        assertNull(config.readProperties("NoSection", "YW_GAME_ID"));
        assertNull(config.readProperties("GalileoConfig", "YW_GAME_ID"));
        assertFalse(config.readPropertiesForBoolean("BaseSetting", "MISSING"));
        assertTrue(config.readPropertiesForBoolean("BaseSetting", "MISSING", true));
    }
}
