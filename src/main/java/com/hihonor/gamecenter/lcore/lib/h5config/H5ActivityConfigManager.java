/*
 * Takes over a downloaded H5 activity configuration file: its text becomes the current
 * configuration (kept in AppPreferences). lcore's plugin installer hands it the file. Added with
 * lcore (part honor2).
 */
package com.hihonor.gamecenter.lcore.lib.h5config;

import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class H5ActivityConfigManager {
    public static final H5ActivityConfigManager INSTANCE = new H5ActivityConfigManager();

    private H5ActivityConfigManager() {
    }

    public final void applyConfigFile(String path) throws IOException {
        String config = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        AppPreferences.INSTANCE.putString("sp_key_h5_activity_config", config);
    }
}
