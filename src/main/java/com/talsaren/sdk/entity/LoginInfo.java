/*
 * A channel adapter's login: status 0 with data {username, token, logintime, gameid}, else failed.
 * Sdk28 makes it; ZgSdk exchanges it for the ZG account.
 */
package com.talsaren.sdk.entity;

import org.json.JSONObject;

public class LoginInfo {
    private int status;
    private JSONObject data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
