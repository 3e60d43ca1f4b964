/*
 * Turns a JSON array of account records into read-only DalriTorAccount objects. The constructor and
 * setters are private, so format is the only way to make one, and callers read the three string
 * fields through the getters.
 */
package com.dalritor.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DalriTorAccount {
    private String lastLoginTime;//最后一次登录时间
    private String name;         //用户名
    private String userId;       //用户ID

    private DalriTorAccount() {
    }

    /**
     * Returns a new list, empty for a null array, with one account for each element that holds all
     * three keys.
     */
    public static List<DalriTorAccount> format(JSONArray jsonArray) {
        List<DalriTorAccount> dalriTorAccounts = new ArrayList<>();
        if (jsonArray == null) {
            return dalriTorAccounts;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // A missing key or an element that is not an object throws JSONException, so that
            // element is logged and skipped and the loop goes on; e.g. three elements where the
            // second lacks user_id give a list of two.
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DalriTorAccount dalriTorAccount = new DalriTorAccount();
                dalriTorAccount.setLastLoginTime(jsonObject.getString("last_login_time"));
                dalriTorAccount.setName(jsonObject.getString("name"));
                dalriTorAccount.setUserId(jsonObject.getString("user_id"));
                dalriTorAccounts.add(dalriTorAccount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dalriTorAccounts;
    }

    private void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }
}
