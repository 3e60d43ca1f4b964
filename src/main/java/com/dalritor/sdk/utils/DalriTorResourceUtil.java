/*
 * Looks up the app's resource ids by name (0 when there is none). Used by the SDK's screens,
 * adapters and SGGameProxyCommon.
 */
package com.dalritor.sdk.utils;

import android.content.Context;

/**
 * Resolves ids by name at run time instead of through generated R constants, always in the app's
 * own package, so the SDK's layouts, strings and drawables must end up among that package's
 * resources.
 */
public class DalriTorResourceUtil {
    private static int getIdentifier(Context context, String name, String type) {
        // Resources.getIdentifier returns 0 when no resource of that name and type exists, and
        // callers get that 0 unchanged, e.g. getLayout(context, "missing_layout") gives 0, which
        // an inflater rejects with Resources.NotFoundException.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Each public method only fixes the type name passed to getIdentifier, e.g. getId(context,
     * "homeUCFgMenu") looks up the name "homeUCFgMenu" with type "id".
     */
    public static int getString(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getDrawable(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getAnim(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    public static int getArray(Context context, String name) {
        return getIdentifier(context, name, "array");
    }

    public static int getColor(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getDimen(Context context, String name) {
        return getIdentifier(context, name, "dimen");
    }

    public static int getMenu(Context context, String name) {
        return getIdentifier(context, name, "menu");
    }

    public static int getRaw(Context context, String name) {
        return getIdentifier(context, name, "raw");
    }

    public static int getStyle(Context context, String name) {
        return getIdentifier(context, name, "style");
    }
}
