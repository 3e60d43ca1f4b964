/*
 * Holds device, app and session details as public mutable fields with getters and setters, plus
 * the server base address. String setters turn null or empty input into "", so those fields stay
 * non-null once set through them; setGameVersion stores its argument as given. setSdkUrl reads the
 * bundled asset zg_config.json through readAssetConfig and replaces the default address only when
 * the file yields a non-empty baseUrl. getEventID issues a fresh random ID on each call and
 * remembers it for getPreEventID, and toString renders all fields as a JSON-style string.
 */
package com.talsaren.sdk.entity;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

import org.json.JSONObject;

public final class InfoBean {

    //通用的地址；
    public String sdkUrl = "https://api.gamesdk.example/";
    /**
     * -1 is the starting value for ori and phoneType until a setter stores a real one.
     */
    public int ori = -1;
    public DisplayMetrics metrics;
    public String imeiId = "";
    public String agent = "";
    public String androidId = "";
    public String cookieStr = "";
    public int phoneType = -1;
    /**
     * Empty until the first getEventID call; afterwards holds the ID that call returned.
     */
    public String preEventID = "";
    public int appVersionCode = 1;
    public String appVersionName = "";
    public String osSystem = "";
    public String model = "";
    public String manufacturer = "";
    public String network = "";
    public String gameVersion = "default";

    public DisplayMetrics getMetrics() {
        return metrics;
    }

    public String getImeiId() {
        return imeiId;
    }

    public String getAgent() {
        return agent;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getCookieStr() {
        return cookieStr;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public String getEventID() {
        // Every call replaces the stored ID, so two calls give two different IDs and getPreEventID
        // reports only the latest.
        preEventID = UUID.randomUUID().toString();
        return preEventID;
    }

    public String getPreEventID() {
        return preEventID;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getOsSystem() {
        return osSystem;
    }

    public String getModel() {
        return model;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getNetwork() {
        return network;
    }

    public void setOri(int ori) {
        this.ori = ori;
    }

    public void setMetrics(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    public void setImeiId(String imeiId) {
        // TextUtils.isEmpty treats null and "" alike, so both are stored as "".
        this.imeiId = TextUtils.isEmpty(imeiId) ? "" : imeiId;
    }

    public void setAgent(String agent) {
        this.agent = TextUtils.isEmpty(agent) ? "" : agent;
    }

    public void setAndroidId(String androidId) {
        this.androidId = TextUtils.isEmpty(androidId) ? "" : androidId;
    }

    public void setCookieStr(String cookieStr) {
        this.cookieStr = TextUtils.isEmpty(cookieStr) ? "" : cookieStr;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = TextUtils.isEmpty(appVersionName) ? "" : appVersionName;
    }

    public void setOsSystem(String osSystem) {
        this.osSystem = TextUtils.isEmpty(osSystem) ? "" : osSystem;
    }

    public void setModel(String model) {
        this.model = TextUtils.isEmpty(model) ? "" : model;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = TextUtils.isEmpty(manufacturer) ? "" : manufacturer;
    }

    public void setNetwork(String network) {
        this.network = TextUtils.isEmpty(network) ? "" : network;
    }

    public int getOri() {
        return ori;
    }

    public void setGameVersion(String gameVersion) {
        // No empty check here, so null is stored as given and toString prints it as null.
        this.gameVersion = gameVersion;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    @Override
    public String toString() {
        // Numeric fields are written unquoted, and metrics is inserted through its own toString,
        // also unquoted.
        return "{" +
                "\"sdkUrl\":\"" + sdkUrl + '\"' +
                ",\"ori\":" + ori +
                ",\"metrics\":" + metrics +
                ",\"imeiId\":\"" + imeiId + '\"' +
                ",\"agent\":\"" + agent + '\"' +
                ",\"androidId\":\"" + androidId + '\"' +
                ",\"cookieStr\":\"" + cookieStr + '\"' +
                ",\"phoneType\":" + phoneType +
                ",\"appVersionCode\":" + appVersionCode +
                ",\"appVersionName\":\"" + appVersionName + '\"' +
                ",\"osSystem\":\"" + osSystem + '\"' +
                ",\"model\":\"" + model + '\"' +
                ",\"manufacturer\":\"" + manufacturer + '\"' +
                ",\"network\":\"" + network + '\"' +
                ",\"gameVersion\":\"" + gameVersion + '\"' +
                ",\"preEventID\":\"" + preEventID + '\"' +
                '}';
    }

    public String getSdkUrl() {
        return sdkUrl;
    }

    /**
     * Any failure, such as text that is not a JSON object, is caught and printed, and sdkUrl keeps
     * its current value.
     */
    public void setSdkUrl(Context context) {
        try {
            String json = readAssetConfig(context);
            // readAssetConfig returns "" when the asset cannot be opened, so a missing file ends
            // here without parsing.
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            // With "" as the default, an absent key gives "" and the check below keeps the
            // existing address; for example {"baseUrl":""} leaves sdkUrl unchanged.
            String baseUrl = jsonObject.optString("baseUrl", "");
            if(!TextUtils.isEmpty(baseUrl)){
                this.sdkUrl = baseUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset as one string; lines are appended without their line breaks, which
     * JSON parsing tolerates.
     */
    public final String readAssetConfig(Context context) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            AssetManager assets = context.getAssets();
            // 打开文件
            reader = new BufferedReader(new InputStreamReader(assets.open("zg_config.json")));
            String line;
            // 读取
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // reader stays null when assets.open throws, so close runs only for a stream that was
            // actually opened.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

}
