/*
 * Retrofit-style declaration of the token refresh call, which POSTs one form-encoded field named
 * "body" and parses the reply as LRefreshTokenResp.
 */
package com.hihonor.gamecenter.lcore.lib.network.request;

import com.hihonor.gamecenter.lcore.lib.bean.LRefreshTokenResp;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface TokenApi {
    @FormUrlEncoded
    @Headers(value = {"Content-Type: application/json"})
    @POST(value = "/game/userapi/v1/token/refresh")
    Call<LRefreshTokenResp> refreshToken(@Field(value = "body") String obj);
}
