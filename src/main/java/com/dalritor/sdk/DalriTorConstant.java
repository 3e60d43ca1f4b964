/*
 * Gathers the SDK's fixed values: version description strings, key names for request and response
 * fields, payment field names kept as byte arrays, document addresses, result codes, orientation
 * and document-type values, and a carrier enum. Nothing is computed at run time; even
 * SDK_VERSION_DES is a constant expression. The String and int constants are inlined into every
 * class that reads them, so changing a value here requires recompiling those classes too.
 */
package com.dalritor.sdk;

public class DalriTorConstant {


    // ************************** SDK配置信息 **************************

    public final static String SDK_VERSIOND = "3.2.5";
    public final static String SDK_DATE = "2025-09-25";
    public final static String SDK_AUTHOR = "sdkvendor";
    public final static String CX_SDK_UPDATE_FLAG = "HB";
    /**
     * Joined as "V" + SDK_VERSIOND + " @" + SDK_DATE + " by " + SDK_AUTHOR; the trailing empty
     * string adds nothing.
     */
    public final static String SDK_VERSION_DES = "V" + SDK_VERSIOND + " @" + SDK_DATE + " by " + SDK_AUTHOR + "";


    // ************************** 各常量配置 **************************
    public final static String CX_SP_USERINFO = "userinfo";

    /**
     * Any lookup matches the string value, not the constant's name, so renaming a constant is
     * harmless but editing its value changes the key.
     */
    public final static String S_STATUS = "status";
    public final static String S_LENGTH = "length";
    public final static String S_DATA = "data";
    public final static String S_SRC = "src";
    public final static String S_FLAG = "flag";
    public final static String S_RETURN = "return";
    public final static String S_TYPE = "type";

    public final static String S_USERNAME = "username";
    public final static String S_USER_PASS = "password";
    /**
     * S_USER_PASS and S_PASSWORD hold the same string, so either constant reaches the same key.
     */
    public final static String S_PASSWORD = "password";
    public final static String S_TIMESTAMP = "timestamp";
    //验证码
    public final static String S_SMSCODE = "smscode";
    public final static String S_GAME = "game";
    public final static String S_SDK_VERSION = "sdkVersion";
    public final static String S_GAME_VERSION = "gameVersion";
    public final static String S_PLATFORM = "platform";
    public final static String S_SDK_PLATFORM = "sdk_platform";
    public final static String S_DEVICE_ID = "deviceId";
    public final static String S_DEVICE_TYPE = "deviceType";
    public final static String S_DEVICE_MODEL = "deviceModel";
    public final static String S_ORDER_ID = "orderId";
    public final static String S_GOODS_ID = "goodsId";
    public final static String S_SERVER_ID = "serverId";
    public final static String S_ORDER_TYPE = "orderType";

    public final static String S_AD_CHANNEL_ID = "adChannelId";
    public final static String S_AD_CHANNEL_CHILD_ID = "adChannelChildId";


    public final static String S_AMOUNT = "amount";
    public final static String S_WIFI_SSID = "wifiSsid";

    // bind mobile
    public final static String S_MOBILE = "mobile";

    /**
     * Holds "phone", unlike S_MOBILE's "mobile", so these two constants select different keys.
     */
    public final static String S_BIND_MOBILE = "phone";

    public final static String S_TOKEN = "token";
    public final static String S_V_TOKEN = "vtoken";
    public final static String S_CODE = "code";
    /**
     * Same value as S_DATA, so both constants reach one key.
     */
    public final static String S_CODEDATA = "data";
    public final static String S_MSG = "msg";
    /**
     * Same value as S_MSG, so both constants reach one key.
     */
    public final static String S_CODEMSG = "msg";
    public final static String S_USER_ID = "uid";
    public final static String S_USER_NAME = "uname";
    public final static String S_ERRON = "errno";
    public final static String S_ERRMSG = "errmsg";

    public final static String S_REG_IP = "regip";

    public final static String S_USER_OLD_PASS = "oldpwd";
    public final static String S_USER_NEW_PASS = "newpwd";

    public final static String S_NOTIFY = "notify";

    public final static String S_EMAIL = "email";
    public final static String S_EMPTY = "";
    public final static String S_BALANCE = "balance";
    public final static String S_GENDER = "gender";

    // pay interface result
    public final static String S_PAY_PARAM = "payParam";
    public final static String S_ORIGINAL_DATA = "_original_data_";

    // platform name
    public final static String PT_REGIST_SRC_NAME = "Android";

    // platform id
    public final static String PT_REGIST_ANDROID = "1";

    public final static String IS_GO_TO_USER_CENTER = "is_go_to_user_center";

    public final static String GOODS_ID = "goods_id";
    public final static String GOODS_DESC = "goods_desc";
    public final static String GOODS_AMOUNT = "goods_anmount";
    public final static String GOODS_INFO = "goods_info";
    public final static String TOUCHUAN = "goods_touchuan";
    public final static String CHARGER_NUM = "charger_num";
    public final static String LY_USER_LIMIT = "ly_user_limit";
    //用户是否试玩
    public final static String S_IS_TRIAL = "is_trial";


    // reuqst NETWORKER TIME OUT
    public final static int N_HTTP_TIME_OUT = 20;


    // 支付参数字段名（ASCII字节）
    public static final byte[] PAY_GAME={103, 97, 109, 101};

    /**
     * Like PAY_GAME above, each PAY_ array holds a field name as raw byte values rather than a
     * String. final fixes only the array reference, so the elements are shared by every user, and
     * any write to them is seen everywhere.
     */
    public static final byte[] PAY_PLATFORM={112, 108, 97, 116, 102, 111, 114, 109};

    public static final byte[] PAY_THIRD_ORDER_ID={116, 104, 105, 114, 100, 95, 111, 114, 100, 101, 114,
            95, 105, 100};

    public static final byte[] PAY_OPEN_ID={111, 112, 101, 110, 95, 105, 100};

    public static final byte[] PAY_GOODS_ID={103, 111, 111, 100, 115, 95, 105, 100};

    public static final byte[] PAY_GOODS_NAME={103, 111, 111, 100, 115, 95, 110, 97, 109, 101};

    public static final byte[] PAY_QUANTITY={113, 117, 97, 110, 116, 105, 116, 121};

    public static final byte[] PAY_AMOUNT={97, 109, 111, 117, 110, 116};

    public static final byte[] PAY_CURRENCY={99, 117, 114, 114, 101, 110, 99, 121};

    public static final byte[] PAY_PAY_EXT={112, 97, 121, 95, 101, 120, 116};

    public static final byte[] PAY_DEVICE_ID={100, 101, 118, 105, 99, 101, 95, 105, 100};


    /**
     * If used as a multipart boundary, the multipart format requires this text never to appear
     * inside any part it separates.
     */
    public static final String S_HTTP_POST_BOUNDARY = "3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";

    //支付渠道实现类
    public final static String PAY_CHANNEL_ALIPAY = "com.dalritor.sdk.payment.DalriTorALIPAY";
    /**
     * The PAY_CHANNEL values are fully qualified class names held as plain strings, so moving or
     * renaming those classes is not checked by the compiler.
     */
    public final static String PAY_CHANNEL_NOWPAY = "com.dalritor.sdk.payment.DalriTorNOWPAY";

    public final static String USER_PROTOCOL = "http://static.sdkvendor.example/douluo/protocol.html";

    public final static String USER_PROTOCOL_IXLEFEN = "https://img.publisher.example/legal/UserService.html";

    public final static String USER_POLICY_IXLEFEN = "https://img.publisher.example/legal/PrivacyAgreement.html";

    public final static String USER_POLICY ="http://static.sdkvendor.example/douluo/policy.html";

    public final static String USER_SDK = "http://static.sdkvendor.example/user/sdk.html";

    /**
     * TYPE_PROTOCOL and TYPE_POLICY pick between the agreement and privacy documents as 0 and 1.
     */
    public final static int TYPE_PROTOCOL = 0;
    public final static int TYPE_POLICY = 1;


    /**
     * Success is the positive 1000, while every local failure code below is a negative number in
     * the -99000x range, so no failure code can equal CODE_SUCC.
     */
    public final static int CODE_SUCC = 1000;
    //服务器数据异常
    public final static int CODE_DATA_NOT_JSON = -990001;
    //未知错误
    public final static int CODE_UNKNOWN_ERR = -990000;
    //未知主机
    public final static int CODE_UNKNOWN_HOST = -990003;

    /**
     * At -990004, this sits between the unknown-host and unknown-network codes and is distinct
     * from both.
     */
    public final static int CODE_NET_IO_ERR = -990004;
    //网络未知错误
    public final static int CODE_NET_UNKNOWN_ERR = -990005;
    //网络超时
    public final static int CODE_NET_TIMEOUT = -990006;

    /**
     * Values start at 1, so a default int of 0 matches neither orientation.
     */
    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_PORTRAIT = 2;

    /**
     * 运营商列表
     */
    public enum SIM_TYPE {
        /**
         * Ordinals follow declaration order, CMCC 0 through NONE 4, so reordering changes any
         * value derived from ordinal().
         */
        CMCC, // 移动
        CUCC, // 联通
        CTCC, // 电信
        UNKNOWN, // 未知
        NONE;// 无sim卡
    }

}
