/*
 * Hooks that delay the app's content providers until consent; this build has no such providers, so
 * both steps have nothing to do. ApplicationUtil and YWUnionSDK call it.
 */
package com.ixlefen.game.base.api.utils;

import android.app.Activity;

public class YWHookUtil {
    private YWHookUtil() {
    }

    public static void lazyInitContentProvider() {
    }

    public static void initProvider(Activity activity) {
    }
}
