package com.hihonor.gamecenter.lcore.lib.bean;


/** Answer of the token refresh. */
public class LRefreshTokenResp extends LBaseRespBean {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
