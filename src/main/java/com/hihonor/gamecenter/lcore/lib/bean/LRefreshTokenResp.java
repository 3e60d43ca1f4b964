/*
 * Answer of the token refresh. TokenApi reads it.
 */
package com.hihonor.gamecenter.lcore.lib.bean;


public class LRefreshTokenResp extends LBaseRespBean {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
