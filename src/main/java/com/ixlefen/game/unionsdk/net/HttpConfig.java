/*
 * Builds the full URLs of the SDK's HTTP endpoints from one API host plus fixed paths. init must
 * run before any getter. Until then httpServer is an empty string, and every getter except
 * getHeartBeat returns a bare path such as "/init/v1/serverTime". getHeartBeat takes its URL from
 * YWReportAction and ignores the host. getUserAccount picks one of two account paths from the
 * configured game id.
 */
package com.ixlefen.game.unionsdk.net;

import android.text.TextUtils;

import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.tools.ConfigManager;

/**
 * <pre>
 *     desc   : http接口配置类，所有的接口都在此定义
 * </pre>
 */

public class HttpConfig {

    private static final String DEVICE_REPORT = "/sdk/v1/device/report";

    private static final String HUAWEI_FILL_ORDER = "/charge/v1/huaweiFillOrder";

    private static final String INIT_AD_INFO = "/init/v1/channelInfo";

    private static final String INIT_CONFIG = "/init/v1/initialize";

    private static final String INIT_SDK_SWITCH = "/init/v1/sdkSwitch";

    private static final String SERVER_TIME = "/init/v1/serverTime";

    private static final String UNION_NOTICE = "/sdk/v1/notice";

    private static final String UNION_PAY = "/charge/v1/preNativeOrder";

    private static final String USER_ACCOUNT = "/account/v1/getAccount";
    //大风接入的uri
    private static final String USER_ACCOUNT_DAFENG = "/login/v1/getAccount";

    // API HOST
    private String httpServer = "";

    private static HttpConfig instance;

    private HttpConfig() {
    }

    /**
     * Creates the instance lazily on the first call and returns that same instance afterwards.
     */
    public static HttpConfig getInstance() {
        if (instance == null) {
            instance = new HttpConfig();
        }
        return instance;
    }

    public String getDeviceReport(){
        return httpServer + DEVICE_REPORT;
    }

    public String getHeartBeat(){
        return YWReportAction.getInstance().getHeartBeat();
    }

    public String getHuaweiFillOrder(){
        return httpServer + HUAWEI_FILL_ORDER;
    }

    public String getInitAdInfo(){
        return httpServer + INIT_AD_INFO;
    }

    public String getInitConfig(){
        return httpServer + INIT_CONFIG;
    }

    public String getInitSdkSwitch(){
        return httpServer + INIT_SDK_SWITCH;
    }

    public String getServerTime() {
        return httpServer + SERVER_TIME;
    }

    public String getUnionNotice() {
        return httpServer + UNION_NOTICE;
    }

    public String getUnionPay() {
        return httpServer + UNION_PAY;
    }

    /**
     * Only the game id "10000001" selects /account/v1/getAccount. "10000002", any other id and a
     * null id all select /login/v1/getAccount; calling equals on the literal handles null.
     */
    public String getUserAccount() {
        String id = ConfigManager.getInstance().getYWGameId();
        if("10000002".equals(id)){
            return httpServer + USER_ACCOUNT_DAFENG;
        }else if("10000001".equals(id)){
            return httpServer + USER_ACCOUNT;
        }else {
            return httpServer + USER_ACCOUNT_DAFENG;
        }
    }

    /**
     * An empty or null host throws NullPointerException here, instead of leaving the getters to
     * build relative URLs.
     */
    public void init(){
        httpServer = ConfigManager.getInstance().getYWApiHost();
        if(TextUtils.isEmpty(httpServer)){
            throw new NullPointerException("YW_API_HOST is null!");
        }
    }
}
