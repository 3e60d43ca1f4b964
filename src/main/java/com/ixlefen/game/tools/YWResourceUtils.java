/*
 * Finds the app's mipmaps by name; YWSplashActivity takes its splash images from it.
 */
package com.ixlefen.game.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class YWResourceUtils {
    private YWResourceUtils() {
    }

    /** The app's mipmap of that name, or null when it has none. */
    public static Drawable getMipMapResId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id, context.getTheme());
    }
}
