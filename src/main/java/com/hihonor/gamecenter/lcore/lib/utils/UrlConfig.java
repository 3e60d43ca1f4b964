/*
 * Exposes base URLs read from SDK string resources through a Kotlin-style companion object. The
 * URLs are resolved on every call and are not cached.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import android.content.res.Resources;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UrlConfig {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getHaUrl() {
            return AppTraces.INSTANCE.getResources().getString(R.string.ha_url);
        }

        /**
         * Returns an empty string when AppTraces has no resources available.
         */
        public final String getGcUrl() {
            Resources resources = AppTraces.INSTANCE.getResources();
            if (resources == null) {
                return "";
            }
            return resources.getString(R.string.gc_url);
        }
    }
}
