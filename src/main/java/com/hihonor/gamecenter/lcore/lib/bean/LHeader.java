/*
 * Renders a request header as a JSON string holding the message code (key mcd), area id and access
 * token; setMessageCode accepts only positive codes.
 */
package com.hihonor.gamecenter.lcore.lib.bean;

import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class LHeader {
    private String acToken;
    private String areaId = "";
    private int apkVer;
    private int messageCode;

    public final int getMessageCode() {
        return this.messageCode;
    }

    public final void setMessageCode(int messageCode) {
        // Zero and negatives throw, e.g. 0 or -1; if the setter is never called, the field keeps
        // its default 0.
        if (messageCode <= 0) {
            throw new RuntimeException("invalid message code.");
        }
        this.messageCode = messageCode;
    }

    public final String getAcToken() {
        return this.acToken;
    }

    public final void setAcToken(String acToken) {
        this.acToken = acToken;
    }

    public final void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public final void setApkVer(int apkVer) {
        this.apkVer = apkVer;
    }

    @Override // java.lang.Object
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("mcd", this.messageCode);
            json.put("areaId", this.areaId);
            // JSONObject.put with a null value removes the key, so an unset acToken leaves no
            // acToken key in the output.
            json.put("acToken", this.acToken);
            String result = json.toString();
            return result;
        } catch (JSONException e) {
            // Logs and returns an empty string instead of propagating the exception.
            GCLog.Companion.e("JSONException");
            return "";
        }
    }
}
