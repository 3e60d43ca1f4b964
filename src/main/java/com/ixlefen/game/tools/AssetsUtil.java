/*
 * Reads an asset file as JSON; AdChannelUtil and ChannelSDKUtils use it.
 */
package com.ixlefen.game.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class AssetsUtil {
    private AssetsUtil() {
    }

    /** The asset file as a JSON object, or null when it is missing or not JSON. */
    public static JSONObject getAssetsJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
        } catch (Exception e) {
            LogUtil.e("AssetsUtil", "cannot read asset " + fileName + ": " + e);
            return null;
        }
    }
}
