/*
 * Supplies a random per-installation identifier, cached in memory and persisted in SpStore under
 * "KYE_UUID". A new UUID is generated and written back only when nothing is stored. Later calls
 * and later process starts therefore return the same value.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.gamecenter.lcore.lib.httpclient.store.SpStore;

import java.util.UUID;

public class DeviceIdUtils {
    private static String cachedDeviceId;

    public static synchronized String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        SpStore spStore = new SpStore(context);
        cachedDeviceId = spStore.getString("KYE_UUID", null);
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        }
        cachedDeviceId = UUID.randomUUID().toString();
        spStore.putString("KYE_UUID", cachedDeviceId);
        return cachedDeviceId;
    }
}
