/*
 * The ZG account after login: status 0 is signed in. ZgSdk makes it and hands it to the game
 * through UserListener.
 */
package com.talsaren.sdk.entity;

public class UserInfo {
    private int status;
    private int uid;
    private int gid;
    private String token;
    private String uname;

    public UserInfo(int status) {
        this.status = status;
    }

    public UserInfo(int uid, int gid, String token, String uname) {
        this.uid = uid;
        this.gid = gid;
        this.token = token;
        this.uname = uname;
    }

    public int getStatus() {
        return status;
    }

    public int getUid() {
        return uid;
    }

    public int getGid() {
        return gid;
    }

    public String getToken() {
        return token;
    }

    public String getUname() {
        return uname;
    }
}
