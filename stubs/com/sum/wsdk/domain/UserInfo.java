/* Stand-in for the 28 SDK's signed-in user (com.sum.wsdk.domain.UserInfo), an outside SDK type. */
package com.sum.wsdk.domain;

public class UserInfo {
    private final String username;
    private final String token;
    private final String loginTime;

    public UserInfo(String username, String token, String loginTime) {
        this.username = username;
        this.token = token;
        this.loginTime = loginTime;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getLogin_time() {
        return loginTime;
    }
}
