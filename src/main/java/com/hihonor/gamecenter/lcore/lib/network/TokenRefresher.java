/*
 * Renews the access token of a request body and gives the new body, or null when renewal fails.
 * RefreshTokenInterceptor calls it.
 */
package com.hihonor.gamecenter.lcore.lib.network;

import org.json.JSONObject;

public interface TokenRefresher {
    String refresh(JSONObject requestBody);
}
