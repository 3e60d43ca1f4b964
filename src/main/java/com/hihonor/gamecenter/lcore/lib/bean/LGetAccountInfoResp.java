/*
 * Answer of the account info query: the access token of the signed-in user. GameApi fills it;
 * AccountUtils reads it.
 */
package com.hihonor.gamecenter.lcore.lib.bean;

public class LGetAccountInfoResp extends LBaseRespBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
