/*
 * Retrofit-style declaration of the token refresh call, which POSTs one form-encoded field named
 * "body" and parses the reply as LRefreshTokenResp.
 */
package com.hihonor.gamecenter.lcore.lib.network.request;

import com.hihonor.gamecenter.lcore.lib.bean.LRefreshTokenResp;
import com.hihonor.squareup.retrofit2.Call;
import com.hihonor.squareup.retrofit2.http.Field;
import com.hihonor.squareup.retrofit2.http.FormUrlEncoded;
import com.hihonor.squareup.retrofit2.http.Headers;
import com.hihonor.squareup.retrofit2.http.POST;

public interface TokenApi {
    @FormUrlEncoded
    @Headers(value = {"Content-Type: application/json"})
    @POST(value = "/game/userapi/v1/token/refresh")
    Call<LRefreshTokenResp> refreshToken(@Field(value = "body") String obj);
}
