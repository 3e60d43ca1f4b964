/*
 * Mutable holder for per-game settings: game and platform ids, ad channel ids, a secret id and
 * key, a debug flag, orientation and app id. DalriTorConfig keeps one in a static field, built with
 * the no-argument constructor.
 */
package com.dalritor.sdk.model;

public class DalriTorGameSetting {

    private String ad_channel_child_id;
    private String ad_channel_id;
    /**
     * Starts false and changes only through setDebug.
     */
    private boolean debug = false;
    private String game;
    private String platform;
    private String secretId;
    private String secretKey;
    /**
     * Starts at 2 rather than 0, so an orientation that was never set reads as 2.
     */
    private int orientation = 2;
    /**
     * Starts as an empty string, unlike the other strings, which start as null, so getAppid
     * returns null only after setAppid(null).
     */
    private String appid = "";

    public DalriTorGameSetting() {
    }

    public String getAd_channel_child_id() {
        return ad_channel_child_id;
    }

    public String getAd_channel_id() {
        return ad_channel_id;
    }

    public String getAppid() {
        return appid;
    }

    public String getGame() {
        return game;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setAd_channel_child_id(String ad_channel_child_id) {
        this.ad_channel_child_id = ad_channel_child_id;
    }

    public void setAd_channel_id(String ad_channel_id) {
        this.ad_channel_id = ad_channel_id;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
