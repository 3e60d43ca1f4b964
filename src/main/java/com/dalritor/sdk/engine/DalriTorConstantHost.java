/*
 * Holds the endpoint URLs the SDK calls, as mutable static strings that stay null until
 * updateProductLocation runs. That method picks one of two sets of four base hosts (the user
 * center, the game center, and the PC and DASS hosts) from an environment flag. It then builds
 * every endpoint by appending a path to one of them. Callers must run it before reading any field,
 * and calling it again switches every URL to the other set at once.
 */
package com.dalritor.sdk.engine;

/**
 * Most fields are package-private, so only code in com.dalritor.sdk.engine can read them;
 * CX_GC_BASE_URL and LOGOUT are public.
 */
public class DalriTorConstantHost {


    /************************
     * --游戏中心接口地址--
     ************************/
    public static String CX_GC_BASE_URL;
    /************************
     * --用户中心接口地址--
     ************************/
    static String CX_UC_BASE_URL;
    /**
     * Base for PAY_ORDER_SUCCESS and PAY_ORDER_QUERY.
     */
    static String CX_PC_BASE_URL;
    /**
     * Base for REPORT_AD only.
     */
    static String CX_DASS_BASE_URL;
    /********************
     * 用户注册
     *********************/
    static String REGISTER;
    /********************
     * 账号登陆
     *********************/
    static String ACCOUNT_LOGIN;
    /********************
     * 手机号登陆
     *********************/
    static String PHONE_LOGIN;
    /********************
     * 重置密码
     *********************/
    static String RESET_PWD;
    /********************
     * 用户手机注册
     *********************/
    static String PHONE_REG;
    /********************
     * 修改手机号
     *********************/
    static String CHANGE_TEL;
    /********************
     * 绑定手机号
     *********************/
    static String BIND_TEL;
    /********************
     * 账号注销
     *********************/
    public static String LOGOUT;
    /********************
     * 账号信息
     *********************/
    static String USER_INFO;
    /********************
     * 验证登陆凭证
     *********************/
    static String VERIFY_TOKEN;
    /********************
     * 获取验证码
     *********************/
    static String SMS_CODE;
    /********************
     * 游客注册
     *********************/
    static String VISITOR;
    /********************
     * 游客账号绑定
     *********************/
    static String VISITOR_BIND;
    /********************
     * 检测登录用户名是否合法
     *********************/
    static String CHECK_NAME;
    /********************
     * 实名认证
     *********************/
    static String IDENTIFY;
    /********************
     * 账号绑定手机号
     *********************/
    static String PHONE_BIND_ACCOUNT;
    /********************
     * 设置密保手机
     *********************/
    static String SECURE_PHONE;
    /********************
     * 根据手机重置密码
     *********************/
    static String RESET_PWD_BY_TEl;
    /********************
     * 动态登陆
     *********************/
    static String O_LOGIN;
    /********************
     * 微信登录
     *********************/
    static String WECHAT_LOGIN;
    /********************
     * 用户账号找回
     *********************/
    static String FIND_ACCOUNT;
    /********************
     * 实名认证注册
     *********************/
    static String IDENTIFY_REG;
    /********************
     * 查询用户所使用的手机账号
     *********************/
    static String USER_PHONE;
    /********************
     * 修改密保手机号
     *********************/
    static String CHANGE_SECURE_PHONE;
    /********************
     * 验证验证码合法性
     *********************/
    static String VERIFY_CODE;
    /********************
     * 手机号密码登录
     ***************/
    static String PHONE_PASS_WD_LOGIN;
    /********************
     * 修改当前手机号密码
     *********************/
    static String RESET_PHONE_PWD;
    /********************
     * 获取消息列表
     ***************/
    static String MESSAGES;
    /********************
     * 标记消息为已读
     ***************/
    static String READ_MSG;
    /********************
     * 删除消息
     ***************/
    static String DELETE_MSG;
    /********************
     * 活动配置
     ***************/
    static String ACTIVITY;
    /********************
     * 获取游戏支付渠道
     ***************/
    static String PAY_GAME_CHANNEL;
    /********************
     * 订单支付
     ***************/
    static String PAY_ORDER_SUCCESS;
    /**
     * Built from the CX_PC_BASE_URL host, like PAY_ORDER_SUCCESS.
     */
    static String PAY_ORDER_QUERY;

    /**
     * These five are all built on the game-center host.
     */
    static String GET_VIP;
    static String GET_TURNOP;
    static String USER_BIND;
    static String LOGIN_CONFIG;
    static String REPORT_AD;

    /**
     * 实名认证查询
     */
    static String QUERY_IDENTIFY;

    /**
     * 检测微信账号是否已绑定
     */
    static String CHECK_BIND;

    /**
     * 查询微信用户
     */
    static String CHECK_WX_USER;
    /**
     * 抖音登录
     */
    static String DOUYIN_LOGIN;
    /**
     * 查询用户使用的登录方式
     */
    static String USER_CHANNEL;
    /***
     *  更新服务器环境
     */
    public static boolean updateProductLocation(String evn) {
        // Only the exact string "cn" selects the first host set. Any other value, including null
        // or "CN", falls to the second set, because equals is called on the constant, handles null
        // and is case-sensitive.
        if ("cn".equals(evn)) {
            CX_UC_BASE_URL = "https://ucenter.sdkhost.example";
            CX_GC_BASE_URL = "https://games.sdkhost.example";
            CX_PC_BASE_URL = "https://paycenter.sdkhost.example";
            CX_DASS_BASE_URL = "https://dass.sdkhost.example";
        } else {
            // The second set has the same four roles, so every endpoint below resolves against
            // whichever set was chosen.
            CX_UC_BASE_URL = "https://ucenter-demo.sdkhost.example";
            CX_GC_BASE_URL = "https://game-demo.sdkhost.example";
            CX_PC_BASE_URL = "https://paycenter-demo.sdkhost.example";
            CX_DASS_BASE_URL = "https://dass-demo.sdkhost.example";
        }

        /*
         * 拿到uc,gc,pc,dass四个接口的host
         * 并加上版本号/v1/
         */
        String uc = CX_UC_BASE_URL + "/v1/";
        // Each base gets "/v1/" so the paths below are appended without a leading slash; for
        // example uc plus "login/phonelogin" gives the user-center host followed by
        // "/v1/login/phonelogin".
        String gc = CX_GC_BASE_URL + "/v1/";
        String pc = CX_PC_BASE_URL + "/v1/";
        String dass = CX_DASS_BASE_URL + "/v1/";

        // SMS_CODE alone uses a "/v2/" path on the user-center host instead of the shared "/v1/"
        // prefix.
        SMS_CODE = CX_UC_BASE_URL + "/v2/login/smscode";
        PHONE_LOGIN = uc + "login/phonelogin";
        PHONE_REG = uc + "login/phonereg";
        REGISTER = uc + "login/register";
        ACCOUNT_LOGIN = uc + "login/accountlogin";
        RESET_PWD = uc + "login/resetpwd";
        CHANGE_TEL = uc + "auth/changetel";
        BIND_TEL = uc + "auth/bindtel";
        LOGOUT = uc + "auth/logout";
        USER_INFO = uc + "auth/userinfo";
        VERIFY_TOKEN = uc + "auth/verifytoken";
        VISITOR = uc + "login/visitor";
        VISITOR_BIND = uc + "auth/visitorBind";
        CHECK_NAME = uc + "login/checkname";
        IDENTIFY = uc + "auth/identify";
        PHONE_BIND_ACCOUNT = uc + "auth/phonebindaccount";
        SECURE_PHONE = uc + "auth/securephone";
        RESET_PWD_BY_TEl = uc + "auth/resetpwdbytel";
        O_LOGIN = uc + "login/nlogin";
        // Although it is a login endpoint, this one is built on the game-center host, as are
        // DOUYIN_LOGIN and CHECK_WX_USER below.
        WECHAT_LOGIN = gc + "sdk/wechat/oauth";
        FIND_ACCOUNT = uc + "login/findaccount";
        IDENTIFY_REG = uc + "login/identifyReg";
        USER_PHONE = uc + "login/userphone";
        CHANGE_SECURE_PHONE = uc + "auth/changesecurephone";
        VERIFY_CODE = uc + "login/verifycode";
        PHONE_PASS_WD_LOGIN = uc + "login/phonepasswdlogin";
        RESET_PHONE_PWD = uc + "auth/resetphonepasswd";
        MESSAGES = gc + "sdk/messages";
        READ_MSG = gc + "sdk/read_msg";
        DELETE_MSG = gc + "sdk/delete_msg";
        ACTIVITY = gc + "sdk/activity";
        PAY_GAME_CHANNEL = gc + "sdk/game_pays";
        // Payment endpoints use the pay-center host rather than the game-center one.
        PAY_ORDER_SUCCESS = pc + "order/pay";
        PAY_ORDER_QUERY = pc + "order/sdk/query";
        GET_VIP = gc + "sdk/vip";
        GET_TURNOP = gc + "sdk/getTurnop";
        USER_BIND = gc + "sdk/userBind";
        LOGIN_CONFIG = gc + "sdk/getLoginConfig";
        // The only endpoint built on the DASS host.
        REPORT_AD = dass + "api/sdknotify/csj_platform";
        QUERY_IDENTIFY = gc + "sdk/queryIdentify";
        // Unlike CHECK_WX_USER, this WeChat check is on the user-center host.
        CHECK_BIND = uc + "login/oauthWechat/checkBind";
        CHECK_WX_USER = gc + "sdk/query/wechat/turnop";
        DOUYIN_LOGIN = gc + "sdk/dy/oauth";
        USER_CHANNEL = gc + "sdk/loginType";
        // Always returns true; there is no failure path, so the return value carries no
        // information.
        return true;
    }
}
