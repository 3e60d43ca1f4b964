/*
 * Models list entries of two kinds. Entries parsed from a JSON array by format get def false.
 * Entries built locally with the public constructor get def true and only an id, icon URL, title
 * and dot flag. Both kinds are read through getters, and showDot is the only field that can still
 * be changed after creation.
 */
package com.dalritor.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DalriTorActivities {
    private long createTime;
    private String game;
    private String iconUrl;
    private int id;
    private String openUrl;
    private String platform;
    private int sort;
    private String title;
    private boolean def;
    private boolean showDot;

    private DalriTorActivities() {
    }

    /**
     * Builds a local entry. Game, platform, openUrl, sort and createTime stay null or 0, so
     * callers should check isDef before relying on them.
     */
    public DalriTorActivities(int id, String iconUrl, String title, boolean showDot) {
        this.id = id;
        this.title = title;
        this.iconUrl = iconUrl;
        this.def = true;
        this.showDot = showDot;
    }

    /**
     * Returns an empty list for a null array. Otherwise each element must hold all eight keys with
     * usable types, or the whole element is dropped after its stack trace is printed; e.g. an
     * element missing sort never reaches the list, while the others still do.
     */
    public static List<DalriTorActivities> format(JSONArray jsonArray) {
        List<DalriTorActivities> dalriTorActivities = new ArrayList<>();
        if (jsonArray == null) {
            return dalriTorActivities;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DalriTorActivities dalriTorActivity = new DalriTorActivities();
                dalriTorActivity.setId(jsonObject.getInt("id"));
                dalriTorActivity.setGame(jsonObject.getString("game"));
                dalriTorActivity.setPlatform(jsonObject.getString("platform"));
                dalriTorActivity.setIconUrl(jsonObject.getString("icon_url"));
                dalriTorActivity.setTitle(jsonObject.getString("title"));
                dalriTorActivity.setOpenUrl(jsonObject.getString("open_url"));
                dalriTorActivity.setSort(jsonObject.getInt("sort"));
                dalriTorActivity.setCreateTime(jsonObject.getLong("create_time"));
                // Parsed entries are always marked non-default and start without a dot, whatever
                // the JSON holds.
                dalriTorActivity.setDef(false);
                dalriTorActivity.setShowDot(false);
                dalriTorActivities.add(dalriTorActivity);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dalriTorActivities;
    }

    private void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    private void setDef(boolean def) {
        this.def = def;
    }

    private void setGame(String game) {
        this.game = game;
    }

    private void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    private void setId(int id) {
        this.id = id;
    }

    private void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    private void setPlatform(String platform) {
        this.platform = platform;
    }

    private void setSort(int sort) {
        this.sort = sort;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getGame() {
        return game;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getPlatform() {
        return platform;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDef() {
        return def;
    }

    public boolean isShowDot() {
        return showDot;
    }

    /**
     * Unlike the other setters this one is public, so the dot can be toggled on an existing entry
     * of either kind.
     */
    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    /**
     * Ids 0 to 5 name fixed entries. Parsed entries use the same int field with ids read from
     * JSON, so both kinds share one id space.
     */
    public static final int ID_ACCOUNT = 0; // 账号管理
    public static final int ID_PASSWORD = 1; // 修改密码
    public static final int ID_AUTH = 2; // 实名认证
    public static final int ID_SERVER = 3; // 联系客服
    public static final int ID_MESSAGE = 4; // 系统消息
    public static final int ID_WE_CHAT = 5; // 微信绑定
}
