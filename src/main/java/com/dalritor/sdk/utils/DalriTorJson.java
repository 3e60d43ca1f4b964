/*
 * Null-tolerant wrappers over org.json. Parsing helpers return null for empty or invalid text, or
 * text of the other JSON kind. Query helpers return a caller-chosen default (0, empty string or
 * null) instead of throwing when the container is null or the key is missing or of the wrong type.
 * The Bundle helpers copy every key into a JSONObject. parse and parseAsArray first call valid,
 * which parses the text once, and then parse it again to check its type.
 */
package com.dalritor.sdk.utils;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * json解析类
 */
public class DalriTorJson {

    /**
     * An index out of range and an element that is not an object both yield the default.
     */
    public static org.json.JSONObject getAsObject(JSONArray arr, int index) {
        return getAsObject(arr, index, null);
    }

    public static org.json.JSONObject getAsObject(JSONArray arr, int index,
                                                  org.json.JSONObject defaultObject) {
        if (arr == null) {
            return defaultObject;
        }
        try {
            return arr.getJSONObject(index);
        } catch (JSONException e) {
            return defaultObject;
        }
    }

    /**
     * Each Bundle entry is put as-is; an entry that JSONObject.put rejects, such as a NaN double,
     * is logged and skipped while the rest are still copied. A null bundle gives an empty object.
     */
    public static org.json.JSONObject jsonObject(Bundle bundle) {
        JSONObject retval = new JSONObject();
        if (bundle == null) {
            return retval;
        }
        for (String key : bundle.keySet()) {
            try {
                retval.put(key, bundle.get(key));
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        return retval;
    }

    /**
     * Builds the same copy as jsonObject but returns it serialized; a null bundle gives {}.
     */
    public static String jsonString(Bundle bundle) {
        if (bundle == null) {
            return "{}";
        }
        JSONObject retval = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                retval.put(key, bundle.get(key));
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        return retval.toString();
    }

    /**
     * Returns null for null, empty or unparseable text and for a top-level array: {"a":1} gives an
     * object, while [1] gives null.
     */
    public static org.json.JSONObject parse(String data) {
        if (DalriTorUtils.isNullOrEmpty(data)) {
            return null;
        }
        if (DalriTorJson.valid(data) == false) {
            return null;
        }
        JSONObject json = null;
        try {
            // valid() also accepts arrays, which are not returned here
            Object value = new JSONTokener(data).nextValue();
            if (value instanceof JSONObject) {
                json = (JSONObject) value;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Mirror of parse: [1] gives an array, while {"a":1} passes valid but returns null.
     */
    public static JSONArray parseAsArray(String data) {
        if (DalriTorUtils.isNullOrEmpty(data)) {
            return null;
        }
        if (DalriTorJson.valid(data) == false) {
            return null;
        }
        JSONArray array = null;
        try {
            // valid() also accepts objects, which are not returned here
            Object value = new JSONTokener(data).nextValue();
            if (value instanceof JSONArray) {
                array = (JSONArray) value;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    public static JSONArray queryAsArray(org.json.JSONObject obj, String key) {
        return queryAsArray(obj, key, null);
    }

    public static JSONArray queryAsArray(org.json.JSONObject obj,
                                         String key, JSONArray defaultArray) {
        if (obj == null) {
            return defaultArray;
        }
        try {
            return obj.getJSONArray(key);
        } catch (JSONException e) {
            return defaultArray;
        }
    }

    public static double queryAsDouble(JSONObject obj, String key) {
        return queryAsDouble(obj, key, 0);
    }

    /**
     * getDouble also accepts numeric strings such as "2.5"; anything else falls back to the
     * default.
     */
    public static double queryAsDouble(JSONObject obj, String key,
                                       double defaultDouble) {
        if (obj == null) {
            return defaultDouble;
        }
        try {
            return obj.getDouble(key);
        } catch (JSONException e) {
            return defaultDouble;
        }
    }

    /**
     * With a default of 0, a stored 0 cannot be told apart from a missing key; pass a default to
     * the overload to detect absence.
     */
    public static int queryAsInt(JSONObject obj, String key) {
        return queryAsInt(obj, key, 0);
    }

    /**
     * getInt coerces values, so 3.9 becomes 3 and "12" becomes 12; a missing key or non-numeric
     * text returns defaultInt.
     */
    public static int queryAsInt(JSONObject obj, String key, int defaultInt) {
        if (obj == null) {
            return defaultInt;
        }
        try {
            return obj.getInt(key);
        } catch (JSONException e) {
            return defaultInt;
        }
    }

    public static long queryAsLong(JSONObject obj, String key) {
        return queryAsLong(obj, key, 0);
    }

    public static long queryAsLong(JSONObject obj, String key, long defaultLong) {
        if (obj == null) {
            return defaultLong;
        }
        try {
            return obj.getLong(key);
        } catch (JSONException e) {
            return defaultLong;
        }
    }

    public static org.json.JSONObject queryAsObject(org.json.JSONObject obj,
                                                    String key) {
        return queryAsObject(obj, key, null);
    }

    public static org.json.JSONObject queryAsObject(org.json.JSONObject obj,
                                                    String key, org.json.JSONObject defaultObject) {
        if (obj == null) {
            return defaultObject;
        }
        try {
            return obj.getJSONObject(key);
        } catch (JSONException e) {
            return defaultObject;
        }
    }

    public static String queryAsString(org.json.JSONObject obj, String key) {
        return queryAsString(obj, key, "");
    }

    /**
     * getString turns non-string values into text, so 5 becomes "5"; only a missing key or a null
     * obj yields the default.
     */
    public static String queryAsString(org.json.JSONObject obj, String key,
                                       String defaultString) {
        if (obj == null) {
            return defaultString;
        }
        try {
            return obj.getString(key);
        } catch (JSONException e) {
            return defaultString;
        }
    }

    /**
     * Tries an object first, then an array, and counts the text as valid if either parses, so both
     * [] and {} pass.
     */
    public static boolean valid(String json) {
        if (DalriTorUtils.isNullOrEmpty(json)) {
            return false;
        }
        try {
            new JSONObject(json);
        } catch (JSONException e) {
            try {
                new JSONArray(json);
            } catch (JSONException e1) {
                return false;
            }
        }
        return true;
    }
}
