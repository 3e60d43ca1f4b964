/*
 * Null-tolerant helpers over org.json: they parse strings into objects or arrays, turn a Bundle
 * into JSON, and read typed values by key or index with a fallback. Every getter swallows
 * JSONException and returns the caller's default. The short overloads use 0, false, "" or null as
 * that default. As a result, missing keys, wrong types and null containers all look the same to
 * callers. parse and parseAsArray first run valid, which test-parses the text as an object and
 * then as an array.
 */
package com.dalritor.sdk.utils;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SGJson {
    public static JSONObject getAsObject(JSONArray jsonArray, int index) {
        return getAsObject(jsonArray, index, null);
    }

    public static JSONObject getAsObject(JSONArray jsonArray, int index, JSONObject def) {
        JSONObject obj = def;
        if (jsonArray != null) {
            try {
                // getJSONObject throws for an out-of-range index or a non-object element, and
                // either case leaves def in obj.
                obj = jsonArray.getJSONObject(index);
            } catch (JSONException e) {
            }
        }
        return obj;
    }

    /**
     * Copies each bundle key with its raw value. A null bundle gives an empty JSONObject, and a
     * key whose value put rejects is printed and skipped.
     */
    public static JSONObject jsonObject(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        if (bundle == null)
            return jsonObject;

        for (String key : bundle.keySet()) {
            try {
                Object value = bundle.get(key);
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Same conversion as jsonObject but returned as text; a null bundle gives "{}".
     */
    public static String jsonString(Bundle bundle) {
        if (bundle == null)
            return "{}";

        JSONObject jsonObject = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                Object value = bundle.get(key);
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    /**
     * 解析json字符串为json对象(注意，如果要解析的字符串不是json,返回null)
     */
    public static JSONObject parse(String json) {
        if (SGUtils.isNullOrEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = null;

        // valid also accepts array text, which passes here and is then dropped by the instanceof
        // check below, giving null.
        if (!valid(json))
            return null;

        try {
            // nextValue reads only the first value, so the text is parsed again here after valid
            // has already parsed it.
            Object value = new JSONTokener(json).nextValue();
            if (value instanceof JSONObject)
                jsonObject = (JSONObject) value;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 解析json字符串为jsonArray(如果此字符串不是json_array,返回null)
     */
    public static JSONArray parseAsArray(String jsonArr) {
        if (SGUtils.isNullOrEmpty(jsonArr)) {
            return null;
        }
        JSONArray jsonArray = null;
        // Object text passes valid but fails the instanceof JSONArray check below, so this returns
        // null for it.
        if (!valid(jsonArr))
            return null;

        try {
            Object value = new JSONTokener(jsonArr).nextValue();
            if (value instanceof JSONArray)
                jsonArray = (JSONArray) value;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public static JSONArray queryAsArray(JSONObject json, String key) {
        return queryAsArray(json, key, null);
    }

    public static JSONArray queryAsArray(JSONObject json, String key, JSONArray def) {
        if (json == null) {
            return def;
        }
        JSONArray jsonArray = def;
        try {
            jsonArray = json.getJSONArray(key);
        } catch (JSONException e) {
        }
        return jsonArray;
    }

    public static boolean queryAsBoolean(JSONObject json, String key) {
        return queryAsBoolean(json, key, false);
    }

    public static boolean queryAsBoolean(JSONObject json, String key, boolean def) {

        if (json == null) {
            return def;
        }
        boolean value = def;
        try {
            // getBoolean also accepts the strings "true" and "false" in any case; any other value
            // throws and leaves def.
            value = json.getBoolean(key);
        } catch (JSONException e) {
        }
        return value;
    }

    public static double queryAsDouble(JSONObject json, String key) {
        return queryAsDouble(json, key, 0);
    }

    public static double queryAsDouble(JSONObject json, String key, double def) {

        if (json == null) {
            return def;
        }
        double value = def;
        try {
            value = json.getDouble(key);
        } catch (JSONException e) {
        }
        return value;
    }

    public static int queryAsInt(JSONObject json, String key) {
        return queryAsInt(json, key, 0);
    }

    public static int queryAsInt(JSONObject json, String key, int def) {

        if (json == null) {
            return def;
        }
        int value = def;
        try {
            // getInt coerces numbers and numeric strings, truncating fractions (3.9 gives 3);
            // non-numeric values keep def.
            value = json.getInt(key);
        } catch (JSONException e) {
        }
        return value;
    }

    public static long queryAsLong(JSONObject json, String key) {
        return queryAsLong(json, key, 0);
    }

    public static long queryAsLong(JSONObject json, String key, long def) {

        if (json == null) {
            return def;
        }
        long value = def;
        try {
            value = json.getLong(key);
        } catch (JSONException e) {
        }
        return value;
    }

    public static JSONObject queryAsObject(JSONObject json, String key) {
        return queryAsObject(json, key, null);
    }

    public static JSONObject queryAsObject(JSONObject json, String key, JSONObject def) {

        if (json == null) {
            return def;
        }
        JSONObject obj = def;
        try {
            obj = json.getJSONObject(key);
        } catch (JSONException e) {
        }
        return obj;
    }

    public static String queryAsString(JSONObject json, String key) {
        return queryAsString(json, key, "");
    }

    public static String queryAsString(JSONObject json, String key, String def) {
        if (json == null) {
            return def;
        }
        String value = def;
        try {
            // getString turns non-string values into text, so 5 becomes "5"; a missing key falls
            // back to def.
            value = json.getString(key);
        } catch (JSONException e) {
        }
        return value;
    }

    public static boolean valid(String json) {
        if (SGUtils.isNullOrEmpty(json)) {
            return false;
        }
        try {
            // Tries an object first and an array second; text that neither constructor accepts is
            // invalid.
            new JSONObject(json);
        } catch (JSONException ex1) {
            try {
                new JSONArray(json);
            } catch (JSONException ex2) {
                return false;
            }
        }
        return true;
    }


}
