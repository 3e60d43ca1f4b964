/*
 * Carries the device, app and account fields of a request's terminal info, filled through setters.
 * toString builds the JSON by hand, nesting the fields under a tInfo key with the same short key
 * names. It leaves out accessToken and openId.
 */
package com.hihonor.gamecenter.lcore.lib.bean.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public final class LTerminalInfos {
    @Expose
    @SerializedName("accessToken")
    private String accessToken;
    @Expose
    @SerializedName("aid")
    private String aid;
    @Expose
    @SerializedName("androidId")
    private String androidId;
    @Expose
    @SerializedName("apkVerName")
    private String apkVerName;
    /**
     * Numeric build code, written as apkVer next to the display string apkVerName.
     */
    @Expose
    @SerializedName("apkVer")
    private int apkVersion;
    @Expose
    @SerializedName("chId")
    private String channelId;
    /**
     * Device manufacturer, which LSenderDataProviders fills from Build.MANUFACTURER, written under
     * key hman.
     */
    @Expose
    @SerializedName("hman")
    private String hsman;
    @Expose
    @SerializedName("htype")
    private String hstype;
    @Expose
    @SerializedName("isDark")
    private boolean isDark;
    @Expose
    @SerializedName("language")
    private String language;
    /**
     * A byte, so only -128 to 127 fit; toString writes it as a plain number under netType.
     */
    @Expose
    @SerializedName("netType")
    private byte networkType;
    @Expose
    @SerializedName("oaid")
    private String oaid;
    @Expose
    @SerializedName("openId")
    private String openId;
    @Expose
    @SerializedName("osVer")
    private String osVer;
    @Expose
    @SerializedName("pName")
    private String packageName;
    @Expose
    @SerializedName("randomId")
    private String randomId;

    /**
     * An ordinary empty method rather than a constructor, so calling it changes no field.
     */
    public final void TerminalInfo() {
    }

    public final String getHstype() {
        return this.hstype;
    }

    public final void setHstype(String hstype) {
        this.hstype = hstype;
    }

    public final String getHsman() {
        return this.hsman;
    }

    public final void setHsman(String hsman) {
        this.hsman = hsman;
    }

    public final byte getNetworkType() {
        return this.networkType;
    }

    public final void setNetworkType(byte networkType) {
        this.networkType = networkType;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final String getOsVer() {
        return this.osVer;
    }

    public final void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public final int getApkVersion() {
        return this.apkVersion;
    }

    public final void setApkVersion(int apkVersion) {
        this.apkVersion = apkVersion;
    }

    public final String getApkVerName() {
        return this.apkVerName;
    }

    public final void setApkVerName(String apkVerName) {
        this.apkVerName = apkVerName;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final boolean isDark() {
        return this.isDark;
    }

    public final void setDark(boolean isDark) {
        this.isDark = isDark;
    }

    public final String getOpenid() {
        return this.openId;
    }

    public final void setOpenid(String openId) {
        this.openId = openId;
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final String getAid() {
        return this.aid;
    }

    public final void setAid(String aid) {
        this.aid = aid;
    }

    public final String getAndroidId() {
        return this.androidId;
    }

    public final void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    /**
     * Returns the randomId string, not a boolean, despite the is prefix; it is null until
     * setRandomId runs.
     */
    public final String isRandomId() {
        return this.randomId;
    }

    public final void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    public final String getOaid() {
        return this.oaid;
    }

    public final void setOaid(String oaid) {
        this.oaid = oaid;
    }

    @Override // java.lang.Object
    public String toString() {
        // terminalJson holds the fields and body only wraps it, giving output shaped like
        // {"tInfo":{...}}.
        JSONObject terminalJson = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so unset strings are absent rather
            // than null; e.g. when isHonorDevice was true for LSenderDataProviders, only aid is
            // set and the oaid key is missing.
            terminalJson.put("hman", this.hsman);
            terminalJson.put("htype", this.hstype);
            terminalJson.put("netType", this.networkType);
            terminalJson.put("chId", this.channelId);
            terminalJson.put("osVer", this.osVer);
            terminalJson.put("apkVer", this.apkVersion);
            terminalJson.put("pName", this.packageName);
            terminalJson.put("apkVerName", this.apkVerName);
            terminalJson.put("language", this.language);
            // Primitives always appear: isDark as a JSON boolean, apkVer and netType as numbers,
            // defaulting to false and 0.
            terminalJson.put("isDark", this.isDark);
            terminalJson.put("androidId", this.androidId);
            terminalJson.put("randomId", this.randomId);
            terminalJson.put("oaid", this.oaid);
            terminalJson.put("aid", this.aid);
            body.put("tInfo", terminalJson);
            String result = body.toString();
            return result;
        } catch (JSONException e) {
            // Any JSONException yields an empty string, not a partial object.
            return "";
        }
    }
}
