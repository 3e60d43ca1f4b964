/*
 * Wraps a JSON response string. One of three init methods parses it and reads a status code, then
 * keeps either the payload on success or the error message otherwise, storing both in a
 * DalriTorResult. The variants differ only in key names ("errno"/"data"/"errmsg",
 * "Code"/"Data"/"Msg", "code"/"data"/"msg"). The getters read values from the kept payload.
 */
package com.dalritor.sdk.engine;

import com.dalritor.sdk.model.DalriTorResult;
import com.dalritor.sdk.utils.DalriTorJson;

import org.json.JSONArray;
import org.json.JSONObject;

public class DalriTorDataJson {
    /**
     * Created eagerly, so getResult never returns null, even before any init call.
     */
    private DalriTorResult result = new DalriTorResult();
    private JSONObject jsonObject;
    private JSONArray jsonArray;

    public JSONArray getJsonArray() {
        return jsonArray;
    }

    public JSONArray getJsonArray(String key) {
        return DalriTorJson.queryAsArray(jsonObject, key);
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public DalriTorResult getResult() {
        return result;
    }

    public String getString(String key) {
        return getString(key, null, "");

    }

    public String getString(String key, String def) {
        return getString(key, null, def);
    }

    /**
     * A null jsonObject argument means the payload from init is used; when there is no payload or
     * the key yields null, def is returned. For example, getString("name") after a failed response
     * returns "".
     */
    public String getString(String key, JSONObject jsonObject, String def) {
        JSONObject json = jsonObject == null ? this.jsonObject : jsonObject;
        if (json == null) {
            return def;
        }
        String str = DalriTorJson.queryAsString(json, key, null);
        if (str != null) {
            return str;
        }
        return def;
    }

    public DalriTorDataJson init(String jsonData) {
        JSONObject object = DalriTorJson.parse(jsonData);
        // Unparseable input gets the fixed code -990001 and leaves the payload fields untouched.
        if (object == null) {
            result.setCodeMsg(-990001);
            return this;
        }
        int code = DalriTorJson.queryAsInt(object, "errno");
        String msg = "";
        // 1000 is the only success code; on success the message stays the empty string.
        if (code == 1000) {
            jsonObject = DalriTorJson.queryAsObject(object, "data");
        } else {
            msg = DalriTorJson.queryAsString(object, "errmsg");
        }
        result.setCodeMsg(code, msg);
        return this;
    }

    public DalriTorDataJson initVip(String jsonData) {
        JSONObject object = DalriTorJson.parse(jsonData);
        if (object == null) {
            result.setCodeMsg(-990001);
            return this;
        }
        int code = DalriTorJson.queryAsInt(object, "Code");
        String msg = "";
        if (code == 1000) {
            jsonObject = DalriTorJson.queryAsObject(object, "Data");
        } else {
            msg = DalriTorJson.queryAsString(object, "Msg");
        }
        result.setCodeMsg(code, msg);
        return this;
    }

    public DalriTorDataJson init_code(String jsonData) {
        JSONObject object = DalriTorJson.parse(jsonData);
        if (object == null) {
            result.setCodeMsg(-990001);
            return this;
        }
        int code = DalriTorJson.queryAsInt(object, "code");
        String msg = "";
        if (code == 1000) {
            jsonObject = DalriTorJson.queryAsObject(object, "data");
            // The same "data" key is read both ways so callers can use getJsonObject or
            // getJsonArray, depending on the payload's shape.
            jsonArray = DalriTorJson.queryAsArray(object, "data");
        } else {
            msg = DalriTorJson.queryAsString(object, "msg");
        }
        result.setCodeMsg(code, msg);
        return this;
    }
}
