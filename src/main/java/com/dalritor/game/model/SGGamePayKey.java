/*
 * Field names of the order-create request (SGFrameCore.createOrder), kept as char arrays.
 */
package com.dalritor.game.model;

/**
 * Field names for the order-create request, stored as char arrays. An array compares by identity,
 * not content, so each one must be turned back into a String before it is used as a map or JSON
 * key.
 */
public class SGGamePayKey {
    /**
     * Identify the game, the platform and the ad channel and child channel the order comes
     * through.
     */
    public static final char[] SG_PAY_GAME = "game".toCharArray();
    public static final char[] SG_PAY_PLATFORM = "platform".toCharArray();
    public static final char[] SG_PAY_AD_CHANNEL_ID = "ad_channel_id".toCharArray();
    public static final char[] SG_PAY_AD_CHANNEL_CHILD_ID = "ad_channel_child_id".toCharArray();
    /**
     * Device type and model; the device identifiers further down are sent separately.
     */
    public static final char[] SG_PAY_DEVICE_TYPE = "device_type".toCharArray();
    public static final char[] SG_PAY_DEVICE_MODEL = "device_model".toCharArray();
    /**
     * Which order, account, server and role the purchase belongs to.
     */
    public static final char[] SG_PAY_THIRD_ORDER_ID = "third_order_id".toCharArray();
    public static final char[] SG_PAY_UID = "uid".toCharArray();
    public static final char[] SG_PAY_OPEN_ID = "open_id".toCharArray();
    public static final char[] SG_PAY_SERVER_ID = "server_id".toCharArray();
    public static final char[] SG_PAY_SERVER_NAME = "server_name".toCharArray();
    public static final char[] SG_PAY_ROLE_ID = "role_id".toCharArray();
    public static final char[] SG_PAY_ROLE_NAME = "role_name".toCharArray();
    public static final char[] SG_PAY_LEVEL = "level".toCharArray();
    /**
     * What is bought, how many, at what amount and in which currency, plus the two free-form
     * extension fields.
     */
    public static final char[] SG_PAY_GOODS_ID = "goods_id".toCharArray();
    public static final char[] SG_PAY_GOODS_NAME = "goods_name".toCharArray();
    public static final char[] SG_PAY_QUANTITY = "quantity".toCharArray();
    public static final char[] SG_PAY_AMOUNT = "amount".toCharArray();
    public static final char[] SG_PAY_CURRENCY = "currency".toCharArray();
    public static final char[] SG_PAY_PARAMS_EXT = "params_ext".toCharArray();
    public static final char[] SG_PAY_PAY_EXT = "pay_ext".toCharArray();
    /**
     * Device and build details: device id, package, OS, game and SDK versions, and the hardware
     * and advertising identifiers.
     */
    public static final char[] SG_PAY_DEVICE_ID = "device_id".toCharArray();
    public static final char[] SG_PAY_PACKAGE_NAME = "package_name".toCharArray();
    public static final char[] SG_PAY_OS_VERSION = "os_version".toCharArray();
    public static final char[] SG_PAY_GAME_VERSION = "game_version".toCharArray();
    public static final char[] SG_PAY_SDK_VERSION = "sdk_version".toCharArray();
    public static final char[] SG_PAY_MAC = "mac".toCharArray();
    public static final char[] SG_PAY_IMEI = "imei".toCharArray();
    public static final char[] SG_PAY_IMEI_2 = "imei_2".toCharArray();
    public static final char[] SG_PAY_OAID = "oaid".toCharArray();
    public static final char[] SG_PAY_ANDROID_ID = "android_id".toCharArray();
    /**
     * Sandbox flag and session key, the last two fields of the request.
     */
    public static final char[] SG_PAY_SAND_BOX = "sand_box".toCharArray();
    public static final char[] SG_PAY_SESSION_KEY = "session_key".toCharArray();
}
