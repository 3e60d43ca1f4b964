/*
 * Central table of constants for the SDK: result codes, the SDK version label, request and report
 * parameter keys, HTTP settings, orientation values and store error codes. Nothing here is
 * computed at runtime except the version label, which is built once from three other constants
 * when the class loads. Other classes in this package read these values. For example, SGResult
 * uses CODE_SUCC and CODE_UNKNOWN_ERR, and SGGameConfig defaults to ORIENTATION_PORTRAIT.
 */
package com.dalritor.game.model;

public class SGConst {
    public static final String PT_CHANNEL_ID = "1";//每个平台，会有不同的名称，这是唯一的标识

    /**
     * Private, so it is read only inside this class, where it is joined into SDK_VERSION_DES.
     */
    private static final String SDK_AUTHOR = "sdkteam"; // SDK作者、客服、代号
    //规则:v+主版本+中间版本+小版本
    public static final String SDK_VERSIOND = "3.2.5";
    private static final String SDK_DATE = "2025-09-25"; // SDK发布的日期
    /**
     * Compile-time concatenation in the pattern "V" + version + " @" + release date + " by " +
     * author, so changing any of the three parts also changes this label.
     */
    public static final String SDK_VERSION_DES = "V" + SDK_VERSIOND + " @" + SDK_DATE + " by " + SDK_AUTHOR;

    /**
     * Positive like CODE_SUCC, so unlike the negative error codes below it lies outside the
     * -990000 band.
     */
    public static final int CODE_CANCEL = 1001; //用户取消任务

    /**
     * SDK-side failures are negative and numbered down from -990000 one step at a time. A new code
     * here should take the next unused value, -990011, which keeps it apart from the store band
     * that starts at -991000.
     */
    public static final int CODE_UNKNOWN_ERR = -990000; //未知错误
    public static final int CODE_DATA_NOT_JSON = -990001; //相关数据非json，或不是服务器约定的格式
    public static final int CODE_DATA_LOST_INFO = -990002; //相关数据缺少必要的字段
    public static final int CODE_UNKNOWN_HOST = -990003; //未知主机
    public static final int CODE_NET_IO_ERR = -990004; // 网络IO异常
    public static final int CODE_NET_UNKNOWN_ERR = -990005; // 其他网络异常
    public static final int CODE_NET_TIMEOUT = -990006; // 请求超时
    public static final int CODE_SDK_NOT_INIT = -990007; // SDK尚未进行初始化
    public static final int CODE_SERVER_INIT_FAIL = -990008; // SDK服务器初始化失败
    public static final int CODE_NO_VALID_USER_LOGIN = -990009; // 当前没有登陆状态的用户
    public static final int CODE_ACCOUNT_PAGE_CLOSE = -990010; // 用户主页面已关闭
    //NOTE ！！！ 所有定义的 CODE 值，都不要超过 int 的最小值

    public static final int CODE_SUCC = 1000;
    public static final int PT_LESS_AMOUNT = 130101; //游戏币不足

    public static final String PT_REGIST_SRC_KEY = "YFSWSCFG"; //注册源KEY
    public static final String PT_REGIST_ANDROID = "1"; //PT注册源
    public static final String PT_REGIST_SRC_NAME = "Android"; //注册源名称

    public static final String S_EMPTY = ""; //空字符串
    public static final String S_INFO = "info";
    public static final String S_ORIGINAL_DATA = "_original_data_"; //原始数据的key

    // common parameter settings
    public static final String P_VERSION = "version";
    public static final String P_CHANNEL = "channel";

    // json型的数据
    public static final String S_EMPTY_JSON_ARRAY = "[]";
    public static final String S_EMPTY_JSON_DICT = "{}";

    // http请求相关参数定义：
    public static final String S_HTTP_POST_BOUNDARY = "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";
    /**
     * Held in seconds, so an API that takes milliseconds needs it multiplied by 1000, which gives
     * 20000.
     */
    public static final int N_HTTP_TIME_OUT = 20; // 秒

    //业务逻辑相关参数定义集合：
    public static final String S_ERROR_MSG = "errorMessage";
    public static final String S_CHANNEL_PARAMETER = "channelParam";
    public static final String S_CHANNEL_RET = "channelRet";

    public static final String S_MSG = "message";
    public static final String S_PAYEXT = "payExt";
    public static final String S_ME_SSO = "me_sso";
    public static final String S_PRODUCT_ID = "productId";
    public static final String S_AMOUNT = "amount";
    public static final String S_ORDER_ID = "orderId";
    public static final String S_GOODS_ID = "goodsId";
    public static final String S_QUANTITY = "quantity";
    public static final String S_EMAIL = "email";
    public static final String S_AUTHTYPE = "authType";
    public static final String S_AUTHCODE = "authCode";
    public static final String S_USER_ID = "uid";
    public static final String S_CHANNEL_ID = "channelId";
    public static final String S_OAUTH_NAME = "oauthName";
    public static final String S_OAUTH_ID = "oauthId";
    public static final String S_USER_CHANNEL = "userChannel";
    public static final String S_MOBILE = "mobile";
    public static final String S_STATUS = "status";
    public static final String S_SIGN = "sign";
    public static final String S_TIMESTAMP = "timestamp";
    public static final String S_USER_NAME = "username";
    public static final String S_USER_PASS = "password";
    public static final String S_USER_NEW_PASS = "newPassword";
    public static final String S_GET = "GET";
    public static final String S_POST = "POST";
    public static final String S_CHANNEL = "channel";
    public static final String S_SCALE = "scale";
    public static final String S_SPINNER_TIP_NET = "Loading...";
    public static final String S_IP = "ip";
    public static final String S_GENDER = "gender";
    //上报使用
    public static final String S_DEVICE_ID = "deviceId";
    public static final String S_SDK_VERSION = "sdkVersion";
    public static final String S_GAME_VERSION = "gameVersion";
    public static final String S_SERVER_ID = "serverId";
    public static final String S_AD_CHANNEL_ID = "adChannelId";
    public static final String S_AD_CHANNEL_CHILD_ID = "adChannelChildId";
    public static final String S_DEVICE_TYPE = "deviceType";
    public static final String S_DEVICE_MODEL = "deviceModel";
    public static final String S_OS_VERSION = "os_version";
    //SDK上报
    public static final String S_LANG = "lang";
    public static final String S_UNKNOWN = "";
    public static final String S_WIFI_SSID = "wifiSsid";
    public static final String S_TEL = "tel";
    public static final String S_TEST = "test";
    //取值参数
    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_PORTRAIT = 2;
    public static final int ORIENTATION_AUTO = 3;
    //HB 的 SDK 升级特殊vs
    public static final String CX_SDK_UPDATE_FLAG = "HB";
    public static final String S_CHARGE_ID = "chargeId";
    //默认channel
    public static final String DEF_CHANNEL = "dalritor";
    public static final String S_SRC = "src";
    //支付 角色信息
    public static final String S_ITEM_ID = "item_id";
    public static final String S_ITEM_COUNT = "item_count";
    public static final String S_FRIEND_INVITERS = "friend_inviters";
    public static final String S_IS_TRIAL = "is_trial";
    public static final String S_OPERATIONS = "operations";
    public static final String S_INVITED_UIDS = "invitedChannelUids";
    public static final String S_GAME_ROLE_LEVEL = "game_role_level";
    //code定义
    public static final int _CODE_STORE_ = -991000;
    public static final int CODE_STORE_GET_ORDER_ERR = -991001;//获取订单号失败
    public static final int CODE_STORE_IN_PROCESS = -991019;//订单处理中
    public static final int CODE_STORE_FAIL = -991018;//商品购买失败
}
