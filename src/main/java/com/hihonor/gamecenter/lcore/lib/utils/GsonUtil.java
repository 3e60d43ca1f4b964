/*
 * Wraps one shared Gson instance for JSON conversion and turns parse failures into logged
 * fallbacks instead of exceptions.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import com.google.gson.Gson;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class GsonUtil {
    public static final GsonUtil INSTANCE = new GsonUtil();
    private static final Gson gson = new Gson();

    private GsonUtil() {
    }

    /**
     * Returns null when parsing throws; Gson itself also yields null for null or empty input.
     */
    public final <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz);
        } catch (Throwable th) {
            GCLog.Companion.e("GsonUtil", "fromJson onFailure: " + th);
            return null;
        }
    }

    public final <T> String toJson(T obj) {
        String json = gson.toJson(obj);
        return json;
    }

    /**
     * Null or empty input and malformed JSON all give an empty list. The StringListTypeToken
     * subclass keeps the ArrayList<String> type at runtime, so Gson builds string elements.
     */
    public final ArrayList<String> jsonToArrayList(String json) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (json == null || json.length() == 0) {
            return arrayList;
        }
        try {
            Type type = new StringListTypeToken().getType();
            ArrayList<String> result = gson.fromJson(json, type);
            return result;
        } catch (Throwable th) {
            GCLog.Companion.e("GsonUtil", "jsonToArrayList onFailure: " + th.getMessage());
            return arrayList;
        }
    }
}
