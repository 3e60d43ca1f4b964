package com.ixlefen.game.tools;

import static org.junit.Assert.assertEquals;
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
    public void readsTheShippedIniBySection() {
        ConfigManager config = ConfigManager.getInstance();
        config.initGameConfig(RuntimeEnvironment.getApplication());
        assertEquals("10000003", config.getYWGameId());
        assertEquals("https://union.sdkhost.example", config.getYWApiHost());
        assertEquals("dldl", config.getGalileoTarget());
        assertTrue(config.getYWRelease());
        assertNull(config.readProperties("NoSection", "YW_GAME_ID"));
        assertNull(config.readProperties("GalileoConfig", "YW_GAME_ID"));
        assertFalse(config.readPropertiesForBoolean("BaseSetting", "MISSING"));
        assertTrue(config.readPropertiesForBoolean("BaseSetting", "MISSING", true));
    }
}
