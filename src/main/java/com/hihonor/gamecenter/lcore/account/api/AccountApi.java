/*
 * Declares the account HTTP endpoints as annotated POST methods. Each takes a raw request-body
 * string and returns a Call typed to its response bean. The nested Holder produces an
 * implementation by handing this interface to the client kept in ApiClientHolder. Callers reach it
 * as AccountApi.INSTANCE.getApi(), then run the returned Call.
 */
package com.hihonor.gamecenter.lcore.account.api;

import com.hihonor.gamecenter.lcore.account.bean.LCommonDataBean;
import com.hihonor.gamecenter.lcore.account.bean.LGetLoginHostBean;
import com.hihonor.gamecenter.lcore.account.bean.LGetLoginHostOutBean;
import com.hihonor.gamecenter.lcore.account.bean.LGetRealNameBean;
import com.hihonor.gamecenter.lcore.account.bean.LGetRemainSeBean;
import com.hihonor.gamecenter.lcore.lib.network.ApiClientHolder;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** 帐号相关接口 */
public interface AccountApi {

    /**
     * Interface fields are implicitly public static final, so this exposes the single Holder that
     * the private constructor allows.
     */
    Holder INSTANCE = Holder.INSTANCE;

    /** 登录 */
    @POST("/game/union/sdk/v1/user/login")
    Call<LGetLoginHostBean> login(@Body String body);

    /** 登出 */
    @POST("/game/union/sdk/v1/user/logout")
    Call<LGetLoginHostOutBean> logout(@Body String body);

    /** 刷新token */
    @POST("/game/union/sdk/v1/user/token/refresh")
    Call<LGetLoginHostBean> refreshToken(@Body String body);

    /** 实名认证 */
    @POST("/game/union/sdk/v1/user/real/authorize")
    Call<LGetRealNameBean> authorizeRealName(@Body String body);

    /** 获取游戏剩余可用时长 */
    @POST("/game/union/sdk/v1/user/playRemainSeconds")
    Call<LGetRemainSeBean> getRemainSeconds(@Body String body);

    /** 心跳 */
    @POST("/game/union/play/v1/heartbeat")
    Call<LCommonDataBean> heartbeat(@Body String body);

    /** 失效 */
    @POST("/game/union/play/v1/invalid")
    Call<LCommonDataBean> invalidate(@Body String body);

    public final class Holder{
        static final Holder INSTANCE = new Holder();

        private Holder() {
        }

        /**
         * Asks the client currently held by ApiClientHolder to create the implementation on every
         * call, so a change of client there shows up on the next getApi.
         */
        public final AccountApi getApi(){
            return ApiClientHolder.INSTANCE.getInstance().getClient().create(AccountApi.class);
        }
    }
}
