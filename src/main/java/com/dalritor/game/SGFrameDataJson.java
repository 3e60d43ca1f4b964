/*
 * Wraps a JSON response of the form {errno, errmsg, data}: init() parses it, keeps errno and
 * errmsg as an SGResult, and keeps the data object for the typed getters. Each getter reads from
 * data unless it is given another object, and returns the given default when there is no object.
 */
package com.dalritor.game;

import com.dalritor.game.model.SGResult;
import com.dalritor.sdk.utils.SGJson;

import org.json.JSONObject;

public class SGFrameDataJson {
    private SGResult qwResult = null;
    private JSONObject infoJsonObject = null;

    public SGFrameDataJson() {
        qwResult = new SGResult();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, null, false);
    }

    /**
     * A null jo means read from the stored data object. If that is null too, for example after a
     * failed parse, def is returned.
     */
    public boolean getBoolean(String key, JSONObject jo, boolean def) {
        if (jo == null) {
            jo = infoJsonObject;
        }
        if (jo == null) {
            return def;
        }
        return SGJson.queryAsBoolean(jo, key, def);
    }

    public int getCode() {
        return qwResult.getCode();
    }

    public int getInt(String key) {
        return getInt(key, null, 0);
    }

    public int getInt(String key, JSONObject jo, int def) {
        if (jo == null) {
            jo = infoJsonObject;
        }
        if (jo == null) {
            return def;
        }
        return SGJson.queryAsInt(jo, key, def);
    }

    public String getMsg() {
        return qwResult.getMsg();
    }

    public String getMsgLocal() {
        return qwResult.getMsgLocal();
    }

    public SGResult getResult() {
        return qwResult;
    }

    public String getString(String key) {
        return getString(key, null, "");
    }

    public String getString(String key, String def) {
        return getString(key, null, def);
    }

    public String getString(String key, JSONObject jo) {
        return getString(key, jo, "");
    }

    public String getString(String key, JSONObject jo, String def) {
        if (jo == null) {
            jo = infoJsonObject;
        }
        if (jo == null) {
            return def;
        }
        // Looks up the key with a null default, so def also covers a missing key.
        String vo = SGJson.queryAsString(jo, key, null);
        if (vo == null) {
            vo = def;
        }
        return vo;
    }

    public JSONObject infoJO() {
        return infoJsonObject;
    }

    /**
     * Returns this so that a call can be chained onto construction. A body that does not parse
     * gets code -990001 and no data object.
     */
    public SGFrameDataJson init(String jsonString, boolean flag) {
        JSONObject jso = SGJson.parse(jsonString);
        if (jso == null) {
            qwResult.setCodeMsg(-990001);
            return this;
        }
        int code = SGJson.queryAsInt(jso, "errno");
        String msg = SGJson.queryAsString(jso, "errmsg");
        qwResult.setCodeMsg(code, msg);
        infoJsonObject = SGJson.queryAsObject(jso, "data");
        return this;
    }

    /**
     * Only code 1000 counts as success. Any other errno, and a parse failure, make this false.
     */
    public boolean isOK() {
        final int code = qwResult.getCode();
        return code == 1000;
    }

}
