/*
 * Declares the game-center HTTP endpoints with Retrofit-style annotations. Every method POSTs and
 * returns a Call, which the caller must execute or enqueue; the reply is parsed into the named
 * response bean. Most endpoints take a ready-made string as the body. getAccountInfo instead takes
 * its full URL at call time and a map of parameters. The nested GameApiHolder builds an
 * implementation from the shared ApiClientHolder client's Retrofit instance, and the constant
 * holder exposes that one holder.
 */
package com.hihonor.gamecenter.lcore.lib.network.api;

import com.hihonor.gamecenter.lcore.lib.bean.LAmsResponse;
import com.hihonor.gamecenter.lcore.lib.bean.LApkDownloadInfoBean;
import com.hihonor.gamecenter.lcore.lib.bean.LBaseRespBean;
import com.hihonor.gamecenter.lcore.lib.bean.LGetAccountInfoResp;
import com.hihonor.gamecenter.lcore.lib.bean.LGetAppsUpdateResp;
import com.hihonor.gamecenter.lcore.lib.bean.LQuerySignByUdidResp;
import com.hihonor.gamecenter.lcore.lib.bean.LSimpleAppInfoResp;
import com.hihonor.gamecenter.lcore.lib.bean.LSysConfigResp;
import com.hihonor.gamecenter.lcore.lib.bean.LSysConfigResps;
import com.hihonor.gamecenter.lcore.lib.bean.QuerySignByUidResp;
import com.hihonor.gamecenter.lcore.lib.network.ApiClientHolder;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.HashMap;

/**
 * getSysConfig and getSysConfigList post to the same path and differ only in the bean the reply is
 * parsed into, so the caller picks the one that matches the expected reply shape.
 */
public interface GameApi {

    /**
     * 查询游戏详情信息
     */
    @POST("/game/appApi/v1/detail/base")
    Call<LSimpleAppInfoResp> getAppBaseDetail(@Body String params);

    /**
     * 查询多个游戏最新版本
     */
    @POST("/game/union/app/v1/check/update")
    Call<LGetAppsUpdateResp> checkAppsUpdate(@Body String params);

    /**
     * 查询游戏账号信息
     * @param url 请求地址
     * @param requestParams 请求参数
     */
    @POST()
    Call<LGetAccountInfoResp> getAccountInfo(@Url String url, @Body HashMap<String, String> requestParams);

    /**
     * 获取账号apk下载信息
     */
    @POST("/game/accountApk/download/v1/new")
    Call<LApkDownloadInfoBean>  downloadAccountApk(@Body String params);

    /**
     * 游客协议校验
     */
    @POST("/game/union/ams/v1/tourist/check")
    Call<LQuerySignByUdidResp> checkAmsTourist(@Body String params);

    /**
     * 游客协议同意
     */
    @POST("/game/union/ams/v1/tourist/agree")
    Call<LAmsResponse> agreeAmsTourist(@Body String params);

    /**
     * 账号协议校验
     */
    @POST("/game/union/ams/v1/user/check")
    Call<QuerySignByUidResp> checkAmsUser(@Body String params);

    /**
     * 账号协议同意
     */
    @POST("/game/union/ams/v1/user/agree")
    Call<LAmsResponse> agreeAmsUser(@Body String params);

    /**
     * 获取系统配置
     */
    @POST("/game/union/sysconfig/v1/get")
    Call<LSysConfigResp> getSysConfig(@Body String params);

    /**
     * 获取系统配置列表
     */
    @POST("/game/union/sysconfig/v1/get")
    Call<LSysConfigResps> getSysConfigList(@Body String params);

    /**
     * 记录角色信息(游戏角色信息更新上报)
     */
    @POST("game/union/sdk/v1/gamerole/update")
    Call<LBaseRespBean> updateGameRole(@Body String params);

    /**
     * Stateless singleton that caches nothing: each getter asks ApiClientHolder for its current
     * client and creates a fresh proxy.
     */
    final class GameApiHolder {
        static final GameApiHolder INSTANCE = new GameApiHolder();
        private GameApiHolder() {}

        /**
         * Gives the same result as getGameApiInstance, since both call create(GameApi.class) on
         * every call.
         */
        public final GameApi getGameApi() {
            GameApi api = ApiClientHolder.INSTANCE.getInstance().getClient().create(GameApi.class);
            return api;
        }

        public final GameApi getGameApiInstance() {
            return ApiClientHolder.INSTANCE.getInstance().getClient().create(GameApi.class);
        }
    }

    /**
     * Interface fields are implicitly public static final, so this one shared holder is reachable
     * as GameApi.holder.
     */
    GameApiHolder holder = GameApiHolder.INSTANCE;


}
