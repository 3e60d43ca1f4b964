/*
 * Keeps one process-wide store of app and account settings behind the INSTANCE singleton, using
 * two kinds of storage. Device name, SDK status, user id, the boolean flags, status code, last
 * update time and auth token live in plain static fields that start from the constructor's values
 * and last only as long as the loaded class. Everything else, such as open id, country lists,
 * tokens, timestamps and the UDID, is read and written through SharedPrefDelegate objects bound to
 * fixed string keys. Each delegate accessor hands its delegate a property reference picked by
 * index from $$delegatedProperties, so the array order and the indices in the accessors must stay
 * matched. readStringPref and putString extend the same mechanism to arbitrary keys by building a
 * throwaway delegate per call.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.MutablePropertyReference0;
import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.jvm.internal.MutablePropertyReference1;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference0;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.Intrinsics;

/**
 * A class for managing application preferences.
 */
public final class AppPreferences {

    /**
     * Held only in memory and written by setChannelName; it is separate from channelProp$delegate,
     * which uses the key sp_key_channel.
     */
    private static String channelName;

    private static String deviceName;

    /**
     * A String rather than a boolean, so the constructor's starting value is the text "false".
     */
    private static String sdkStatus;

    private static String userId;

    /**
     * This and the three booleans below are never set by the constructor, so they start as false
     * by Java default until a setter runs.
     */
    private static boolean isPrivacyUpdated;

    private static boolean isCountryChecked;

    private static boolean isAgreed;

    private static boolean isShowDownloadTip;

    private static String deviceModel;

    private static String phoneNumber;

    private static String sdkVersion;

    /**
     * Starts at 0, and lastUpdateTime at 0L, because neither the constructor nor an initializer
     * assigns them.
     */
    private static int statusCode;

    private static long lastUpdateTime;

    /**
     * In-memory only and reset to "" as the last step of the constructor; it is distinct from
     * unionToken, which goes through a delegate.
     */
    private static String authToken;

    /**
     * Created during class initialization, before $$delegatedProperties and the static block run,
     * so the constructor must not use either of them. The static fields it assigns are declared
     * above this line and have no initializers of their own, so nothing later in class
     * initialization overwrites the constructor's values.
     */
    public static final AppPreferences INSTANCE = new AppPreferences();

    /**
     * Instance delegates are final and each is built exactly once in the constructor from a key
     * string and a typed starting value; for example, countryCode uses key "country_Code" with "".
     */
    private final SharedPrefDelegate countryCodeProp$delegate;

    private final SharedPrefDelegate countryCodesProp$delegate;

    private final SharedPrefDelegate openIdProp$delegate;

    private final SharedPrefDelegate lastOpenIdProp$delegate;

    private final SharedPrefDelegate unionTokenProp$delegate;

    private final SharedPrefDelegate aidProp$delegate;

    private final SharedPrefDelegate agreeCountryListProp$delegate;

    private final SharedPrefDelegate updateCountryListProp$delegate;

    private final SharedPrefDelegate stopCountryListProp$delegate;

    private final SharedPrefDelegate firstInitProp$delegate;

    private final SharedPrefDelegate isFirstOpenProp$delegate;

    private final SharedPrefDelegate isInstallProp$delegate;

    private final SharedPrefDelegate newVersionProp$delegate;

    private final SharedPrefDelegate reportDateProp$delegate;

    private final SharedPrefDelegate isGamePersonaliseRecommendProp$delegate;

    private final SharedPrefDelegate isShowNotificationsProp$delegate;

    private final SharedPrefDelegate initSuccessTotalTimeProp$delegate;

    private final SharedPrefDelegate lastShowDownloadGcTipTimeProp$delegate;

    private final SharedPrefDelegate gcUdidProp$delegate;

    private final SharedPrefDelegate isFirstLoginSdkProp$delegate;

    private final SharedPrefDelegate pluginLoginTotalTimeProp$delegate;

    private final SharedPrefDelegate sessionIdProp$delegate;

    private final SharedPrefDelegate cancelUpdateTimeProp$delegate;

    private final SharedPrefDelegate lastUnforcedUpdateDialogShowTimeProp$delegate;

    /**
     * Static delegates are built in the static block, after INSTANCE exists; their accessors still
     * pass this as the owner argument.
     */
    private static final SharedPrefDelegate channelProp$delegate;

    /**
     * The only delegate built with three arguments: an empty string, then the key
     * sp_key_is_exist_honor_service, then false.
     */
    private static final SharedPrefDelegate isExistHonorServiceProp$delegate;

    private static final SharedPrefDelegate displayNameProp$delegate;

    private static final SharedPrefDelegate headPictureUrlProp$delegate;

    private static final SharedPrefDelegate recordTokenTimeProp$delegate;

    /**
     * Entries 0 to 4 belong to the static delegates and 5 to 28 to the instance delegates, and
     * every accessor passes the entry at a fixed index; for example, getSessionId uses 26,
     * "sessionId". Entries 29 to 42 are local valueSp or value references alternating between two
     * reference kinds, and readPref and writePref use 40 and 39. Inserting or reordering an entry
     * shifts every later index, so each accessor would then hand its delegate the wrong property.
     */
    static final KProperty<?>[] $$delegatedProperties = new KProperty<?>[]{
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "channel", "getChannel()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "isExistHonorService", "isExistHonorService()Z", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "displayName", "getDisplayName()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "headPictureURL", "getHeadPictureURL()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "recordTokenTime", "getRecordTokenTime()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "countryCode", "getCountryCode()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "countryCodes", "getCountryCodes()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "openId", "getOpenId()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "lastOpenId", "getLastOpenId()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "unionToken", "getUnionToken()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "aid", "getAid()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "agreeCountryList", "getAgreeCountryList()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "updateCountryList", "getUpdateCountryList()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "stopCountryList", "getStopCountryList()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "firstInit", "getFirstInit()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "isFirstOpen", "isFirstOpen()Z", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "isInstall", "isInstall()Z", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "newVersion", "getNewVersion()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "reportDate", "getReportDate()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "isGamePersonaliseRecommend", "isGamePersonaliseRecommend()Z", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "isShowNotifications", "isShowNotifications()Z", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "initSuccessTotalTime", "getInitSuccessTotalTime()J", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "lastShowDownloadGCTipTime", "getLastShowDownloadGCTipTime()J", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "gcUdid", "getGcUdid()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "isFirstLoginSdk", "isFirstLoginSdk()Z", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "pluginLoginTotalTime", "getPluginLoginTotalTime()J", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "sessionId", "getSessionId()Ljava/lang/String;", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "cancelUpdateTime", "getCancelUpdateTime()J", 0)),
            (KProperty) Reflection.mutableProperty1((MutablePropertyReference1) new MutablePropertyReference1Impl(AppPreferences.class,
                    "lastUnforcedUpdateDialogShowTime", "getLastUnforcedUpdateDialogShowTime()J", 0)),
            (KProperty) Reflection.mutableProperty0((MutablePropertyReference0) new MutablePropertyReference0Impl(AppPreferences.class,
                    "valueSp", "<v#0>", 0)),
            (KProperty) Reflection.property0((PropertyReference0) new PropertyReference0Impl(AppPreferences.class,
                    "valueSp", "<v#1>", 0)),
            (KProperty) Reflection.mutableProperty0((MutablePropertyReference0) new MutablePropertyReference0Impl(AppPreferences.class,
                    "valueSp", "<v#2>", 0)),
            (KProperty) Reflection.property0((PropertyReference0) new PropertyReference0Impl(AppPreferences.class,
                    "valueSp", "<v#3>", 0)),
            (KProperty) Reflection.mutableProperty0((MutablePropertyReference0) new MutablePropertyReference0Impl(AppPreferences.class,
                    "valueSp", "<v#4>", 0)),
            (KProperty) Reflection.property0((PropertyReference0) new PropertyReference0Impl(AppPreferences.class,
                    "valueSp", "<v#5>", 0)),
            (KProperty) Reflection.mutableProperty0((MutablePropertyReference0) new MutablePropertyReference0Impl(AppPreferences.class,
                    "valueSp", "<v#6>", 0)),
            (KProperty) Reflection.property0((PropertyReference0) new PropertyReference0Impl(AppPreferences.class,
                    "valueSp", "<v#7>", 0)),
            (KProperty) Reflection.mutableProperty0((MutablePropertyReference0) new MutablePropertyReference0Impl(AppPreferences.class,
                    "valueSp", "<v#8>", 0)),
            (KProperty) Reflection.property0((PropertyReference0) new PropertyReference0Impl(AppPreferences.class,
                    "valueSp", "<v#9>", 0)),
            (KProperty) Reflection.mutableProperty0((MutablePropertyReference0) new MutablePropertyReference0Impl(AppPreferences.class,
                    "valueSp", "<v#10>", 0)),
            (KProperty) Reflection.property0((PropertyReference0) new PropertyReference0Impl(AppPreferences.class,
                    "value", "<v#11>", 0)),
            (KProperty) Reflection.mutableProperty0((MutablePropertyReference0) new MutablePropertyReference0Impl(AppPreferences.class,
                    "valueSp", "<v#12>", 0)),
            (KProperty) Reflection.property0((PropertyReference0) new PropertyReference0Impl(AppPreferences.class,
                    "value", "<v#13>", 0))
    };


    /**
     * Private and reached only from the INSTANCE initializer, which keeps it to a single run; a
     * second instance would reset the static fields again. It first resets the in-memory strings,
     * then builds every instance delegate, for example isFirstOpen starting at true, isInstall at
     * false and every time counter at 0L.
     */
    private AppPreferences() {
        channelName = "";
        deviceName = "";
        // Stored as the string "false", so callers compare text rather than reading a boolean.
        sdkStatus = "false";
        userId = "";
        deviceModel = "";
        phoneNumber = "";
        sdkVersion = "";
        this.isFirstOpenProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<Boolean>("sp_key_is_first_open", true);
        this.isInstallProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<Boolean>("sp_key_is_install", false);
        this.newVersionProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<String>("sp_key_honor_new_version", "");
        this.reportDateProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<String>("sp_key_report_date", "");
        this.isGamePersonaliseRecommendProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<Boolean>("sp_key_is_game_personalise_recommend", true);
        this.isShowNotificationsProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<Boolean>("sp_key_is_show_notifications", true);
        this.initSuccessTotalTimeProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<Long>("sp_key_init_success_time", Long.valueOf(0L));
        this.lastShowDownloadGcTipTimeProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<Long>("sp_key_last_show_download_gc_tip_time", Long.valueOf(0L));
        this.gcUdidProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<String>("sp_key_gc_udid", "");
        this.isFirstLoginSdkProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<Boolean>("sp_key_is_first_login_sdk", true);
        this.pluginLoginTotalTimeProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<Long>("sp_key_plugin_login_success_time", Long.valueOf(0L));
        this.sessionIdProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<String>("sp_key_session_id", "");
        this.cancelUpdateTimeProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<Long>("sp_key_cancel_update_time", Long.valueOf(0L));
        this.lastUnforcedUpdateDialogShowTimeProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<Long>("sp_key_force_update_show_time", Long.valueOf(0L));
        this.countryCodeProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<String>("country_Code", "");
        this.countryCodesProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<String>("country_Codes", "");
        this.openIdProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<String>("open_id", "");
        this.lastOpenIdProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<String>("last_open_id", "");
        this.unionTokenProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<String>("union_token", "");
        this.aidProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<String>("aid", "");
        this.agreeCountryListProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<String>("sp_key_agree_privacy_country_list", "");
        this.updateCountryListProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<String>("sp_key_agree_privacy_update_country_list", "");
        this.stopCountryListProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<String>("sp_key_agree_stop_country_list", "");
        this.firstInitProp$delegate = (SharedPrefDelegate) new SharedPrefDelegate<String>("sp_key_first_init", "");
        // Set last, after all instance delegates exist; the order has no effect on the delegates
        // because they do not read this field.
        authToken = "";
    }

    static {
        // Runs after INSTANCE and $$delegatedProperties are built, so these static delegates are
        // still null while the constructor runs, and nothing reached from the constructor may use
        // them.
        channelProp$delegate = new SharedPrefDelegate<String>("sp_key_channel", "");
        // Unlike every other delegate here, this one receives an extra leading empty string before
        // its key and starting value.
        isExistHonorServiceProp$delegate = new SharedPrefDelegate<Boolean>("", "sp_key_is_exist_honor_service", false);
        displayNameProp$delegate = new SharedPrefDelegate<String>("sp_key_user_display_name", "");
        headPictureUrlProp$delegate = new SharedPrefDelegate<String>("sp_key_user_head_picture_url", "");
        recordTokenTimeProp$delegate = new SharedPrefDelegate<String>("record_token_time", "");
    }

    /**
     * Writes only the in-memory static; the class has no accessor that reaches
     * channelProp$delegate or its sp_key_channel entry.
     */
    public final void setChannelName(String name) {
        // Every String setter hands its argument to i.b with a label before storing; this one uses
        // "<set-?>", while setUdid uses "udid".
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        channelName = name;
    }

    public final void setDeviceName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        deviceName = str;
    }

    public final String getDeviceName() {
        return deviceName;
    }

    public final void setSdkStatus(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        sdkStatus = str;
    }

    public final String getSdkStatus() {
        return sdkStatus;
    }

    public final void setUserId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        userId = str;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setPrivacyUpdated(boolean value) {
        isPrivacyUpdated = value;
    }

    public final boolean isPrivacyUpdated() {
        return isPrivacyUpdated;
    }

    public final void setCountryChecked(boolean value) {
        isCountryChecked = value;
    }

    public final boolean isCountryChecked() {
        return isCountryChecked;
    }

    public final void setAgreed(boolean value) {
        isAgreed = value;
    }

    public final boolean isAgreed() {
        return isAgreed;
    }

    public final void setShowDownloadTip(boolean value) {
        isShowDownloadTip = value;
    }

    public final boolean isShowDownloadTip() {
        return isShowDownloadTip;
    }

    public final void setDeviceModel(String model) {
        Intrinsics.checkNotNullParameter(model, "<set-?>");
        deviceModel = model;
    }

    public final String getDeviceModel() {
        return deviceModel;
    }

    /**
     * Phone number is write-only in this class; it stays in memory and starts as "" from the
     * constructor.
     */
    public final void setPhoneNumber(String number) {
        Intrinsics.checkNotNullParameter(number, "<set-?>");
        phoneNumber = number;
    }

    public final void setSdkVersion(String version) {
        Intrinsics.checkNotNullParameter(version, "<set-?>");
        sdkVersion = version;
    }

    public final String getSdkVersion() {
        return sdkVersion;
    }

    public final void setStatusCode(int code) {
        statusCode = code;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    /**
     * Kept in a static field only, unlike the delegate-backed times such as cancelUpdateTime, so
     * it starts again at 0L whenever the class is freshly loaded.
     */
    public final void setLastUpdateTime(long time) {
        lastUpdateTime = time;
    }

    public final long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public final void setAuthToken(String token) {
        Intrinsics.checkNotNullParameter(token, "<set-?>");
        authToken = token;
    }

    public final String getAuthToken() {
        return authToken;
    }

    public final void setDisplayName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        // Index 2 is the "displayName" entry; the delegate is static, but this is still passed as
        // the owner.
        displayNameProp$delegate.setValue(this, $$delegatedProperties[2], str);
    }

    public final String getDisplayName() {
        return (String) displayNameProp$delegate.getValue(this, $$delegatedProperties[2]);
    }

    public final void setHeadPictureURL(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        headPictureUrlProp$delegate.setValue(this, $$delegatedProperties[3], str);
    }

    public final String getHeadPictureURL() {
        return (String) headPictureUrlProp$delegate.getValue(this, $$delegatedProperties[3]);
    }

    public final void setRecordTokenTime(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        // Index 4 is "recordTokenTime"; despite the name, the value is a String and is stored as
        // given, with no parsing here.
        recordTokenTimeProp$delegate.setValue(this, $$delegatedProperties[4], str);
    }

    public final String getRecordTokenTime() {
        return (String) recordTokenTimeProp$delegate.getValue(this, $$delegatedProperties[4]);
    }

    public final void setExistHonorService(boolean value) {
        // The boolean is boxed with Boolean.valueOf before it reaches the delegate, and index 1
        // selects the "isExistHonorService" entry.
        isExistHonorServiceProp$delegate.setValue(this, $$delegatedProperties[1], Boolean.valueOf(value));
    }

    public final boolean isExistHonorService() {
        // The cast unboxes the returned Boolean, so a null from the delegate would surface here as
        // a NullPointerException.
        return (Boolean) isExistHonorServiceProp$delegate.getValue(this, $$delegatedProperties[1]);
    }

    public final void setCountryCode(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        // Index 5 is the first instance-delegate entry, "countryCode", stored under the key
        // "country_Code".
        countryCodeProp$delegate.setValue(this, $$delegatedProperties[5], str);
    }

    public final String getCountryCode() {
        return (String) countryCodeProp$delegate.getValue(this, $$delegatedProperties[5]);
    }

    public final void setCountryCodes(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        // Index 6 is "countryCodes", under the key "country_Codes"; the whole value is one string
        // that this class never splits.
        countryCodesProp$delegate.setValue(this, $$delegatedProperties[6], str);
    }

    public final String getCountryCodes() {
        return (String) countryCodesProp$delegate.getValue(this, $$delegatedProperties[6]);
    }

    public final void setOpenId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        openIdProp$delegate.setValue(this, $$delegatedProperties[7], str);
    }

    public final String getOpenId() {
        return (String) openIdProp$delegate.getValue(this, $$delegatedProperties[7]);
    }

    public final String getLastOpenId() {
        // Index 8 is "lastOpenId"; the delegate was built with key "last_open_id" and "".
        return (String) lastOpenIdProp$delegate.getValue(this, $$delegatedProperties[8]);
    }

    public final void setUnionToken(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        unionTokenProp$delegate.setValue(this, $$delegatedProperties[9], str);
    }

    public final String getUnionToken() {
        return (String) unionTokenProp$delegate.getValue(this, $$delegatedProperties[9]);
    }

    public final void setAid(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        aidProp$delegate.setValue(this, $$delegatedProperties[10], str);
    }

    public final String getAid() {
        return (String) aidProp$delegate.getValue(this, $$delegatedProperties[10]);
    }

    public final void setAgreeCountryList(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        // Each of the three country lists is one string under its own key, at indices 11, 12 and
        // 13; none of them is parsed or merged here.
        agreeCountryListProp$delegate.setValue(this, $$delegatedProperties[11], str);
    }

    public final String getAgreeCountryList() {
        return (String) agreeCountryListProp$delegate.getValue(this, $$delegatedProperties[11]);
    }

    public final void setUpdateCountryList(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        updateCountryListProp$delegate.setValue(this, $$delegatedProperties[12], str);
    }

    public final String getUpdateCountryList() {
        return (String) updateCountryListProp$delegate.getValue(this, $$delegatedProperties[12]);
    }

    public final void setStopCountryList(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        stopCountryListProp$delegate.setValue(this, $$delegatedProperties[13], str);
    }

    public final String getStopCountryList() {
        return (String) stopCountryListProp$delegate.getValue(this, $$delegatedProperties[13]);
    }

    public final void setFirstInit(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        // Index 14 is "firstInit"; it is a String under sp_key_first_init, starting from "".
        firstInitProp$delegate.setValue(this, $$delegatedProperties[14], str);
    }

    public final String getFirstInit() {
        return (String) firstInitProp$delegate.getValue(this, $$delegatedProperties[14]);
    }

    public final void setFirstOpen(boolean booleanValue) {
        // Index 15 is "isFirstOpen", whose delegate starts at true, so it reads true until false
        // is written here.
        isFirstOpenProp$delegate.setValue(this, $$delegatedProperties[15], Boolean.valueOf(booleanValue));
    }

    public final void setInstall(boolean booleanValue) {
        isInstallProp$delegate.setValue(this, $$delegatedProperties[16], Boolean.valueOf(booleanValue));
    }

    public final boolean isInstall() {
        return (Boolean) isInstallProp$delegate.getValue(this, $$delegatedProperties[16]);
    }

    public final void setNewVersion(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        // Index 17 is "newVersion", under the key sp_key_honor_new_version.
        newVersionProp$delegate.setValue(this, $$delegatedProperties[17], str);
    }

    public final String getNewVersion() {
        return (String) newVersionProp$delegate.getValue(this, $$delegatedProperties[17]);
    }

    public final void setGamePersonaliseRecommend(boolean value) {
        // The index jumps from 17 to 19 because entry 18, "reportDate", sits between newVersion
        // and this property in the array.
        isGamePersonaliseRecommendProp$delegate.setValue(this, $$delegatedProperties[19], Boolean.valueOf(value));
    }

    public final boolean isGamePersonaliseRecommend() {
        return (Boolean) isGamePersonaliseRecommendProp$delegate.getValue(this, $$delegatedProperties[19]);
    }

    public final void setShowNotifications(boolean value) {
        // Index 20 is "isShowNotifications", which starts at true, like the personalised-recommend
        // flag.
        isShowNotificationsProp$delegate.setValue(this, $$delegatedProperties[20], Boolean.valueOf(value));
    }

    public final boolean isShowNotifications() {
        return (Boolean) isShowNotificationsProp$delegate.getValue(this, $$delegatedProperties[20]);
    }

    public final void setInitSuccessTotalTime(long time) {
        // Long values are boxed with Long.valueOf on write and read back through Number.longValue;
        // for example, writing 1500L makes getInitSuccessTotalTime return 1500, and before any
        // write it returns the starting 0L.
        initSuccessTotalTimeProp$delegate.setValue(this, $$delegatedProperties[21], Long.valueOf(time));
    }

    public final long getInitSuccessTotalTime() {
        return ((Number) initSuccessTotalTimeProp$delegate.getValue(this, $$delegatedProperties[21])).longValue();
    }

    public final void setLastShowDownloadGCTipTime(long time) {
        lastShowDownloadGcTipTimeProp$delegate.setValue(this, $$delegatedProperties[22], Long.valueOf(time));
    }

    public final long getLastShowDownloadGCTipTime() {
        return ((Number) lastShowDownloadGcTipTimeProp$delegate.getValue(this, $$delegatedProperties[22])).longValue();
    }

    /**
     * Private, so setUdid is the only way in; likewise the private getGcUdid is read from outside
     * only through getHashedGcUdid.
     */
    private final void setGcUdid(String str) {
        gcUdidProp$delegate.setValue(this, $$delegatedProperties[23], str);
    }

    /**
     * Stores udid exactly as passed, with no transformation on the way in.
     */
    public final void setUdid(String udid) {
        Intrinsics.checkNotNullParameter(udid, "udid");
        setGcUdid(udid);
    }

    private final String getGcUdid() {
        return (String) gcUdidProp$delegate.getValue(this, $$delegatedProperties[23]);
    }

    public final void setFirstLoginSdk(boolean booleanValue) {
        isFirstLoginSdkProp$delegate.setValue(this, $$delegatedProperties[24], Boolean.valueOf(booleanValue));
    }

    public final boolean isFirstLoginSdk() {
        return (Boolean) isFirstLoginSdkProp$delegate.getValue(this, $$delegatedProperties[24]);
    }

    public final void setPluginLoginTotalTime(long time) {
        pluginLoginTotalTimeProp$delegate.setValue(this, $$delegatedProperties[25], Long.valueOf(time));
    }

    public final long getPluginLoginTotalTime() {
        return ((Number) pluginLoginTotalTimeProp$delegate.getValue(this, $$delegatedProperties[25])).longValue();
    }

    /**
     * Reads the stored UDID string through the private getter and returns
     * AesGcmCipher.instance.decrypt applied to it. What comes out is therefore decrypt of exactly
     * the string last passed to setUdid, or of "" if nothing was stored.
     */
    public final String getHashedGcUdid() {
        AesGcmCipher instance = AesGcmCipher.instance;
        String gcUdid = getGcUdid();
        return instance.decrypt(gcUdid);
    }

    public final void setSessionId(String sessionId) {
        Intrinsics.checkNotNullParameter(sessionId, "<set-?>");
        // Index 26 is "sessionId"; the id is stored as given under sp_key_session_id.
        sessionIdProp$delegate.setValue(this, $$delegatedProperties[26], sessionId);
    }

    public final String getSessionId() {
        return (String) sessionIdProp$delegate.getValue(this, $$delegatedProperties[26]);
    }

    public final void setCancelUpdateTime(long currentTimeMillis) {
        // Stores the caller's millisecond value unchanged at index 27; the getter returns 0L until
        // the first write.
        cancelUpdateTimeProp$delegate.setValue(this, $$delegatedProperties[27], Long.valueOf(currentTimeMillis));
    }

    public final long getCancelUpdateTime() {
        return ((Number) cancelUpdateTimeProp$delegate.getValue(this, $$delegatedProperties[27])).longValue();
    }

    public final void setLastUnforcedUpdateDialogShowTime(long currentTimeMillis) {
        // Index 28 is the last named entry; the value is stored under the key
        // sp_key_force_update_show_time.
        lastUnforcedUpdateDialogShowTimeProp$delegate.setValue(this, $$delegatedProperties[28], Long.valueOf(currentTimeMillis));
    }

    public final long getLastUnforcedUpdateDialogShowTime() {
        return ((Number) lastUnforcedUpdateDialogShowTimeProp$delegate.getValue(this, $$delegatedProperties[28])).longValue();
    }

    private static final String readPref(SharedPrefDelegate<String> sharedPrefDelegate) {
        // The owner is null because the method is static, and the property passed is entry 40, a
        // local "value" reference rather than one of the named properties.
        return sharedPrefDelegate.getValue(null, $$delegatedProperties[40]);
    }

    /**
     * Writes a value through the given preference delegate.
     *
     * @param delegate The delegate bound to the preference key.
     * @param value    The value to be stored.
     */
    private static final void writePref(SharedPrefDelegate<String> delegate, String value) {
        // The owner is null as in readPref, but this passes entry 39, the "valueSp" reference just
        // before the one readPref uses.
        delegate.setValue(null, $$delegatedProperties[39], value);
    }

    /**
     * Reads a string preference with the specified key.
     *
     * @param key The key identifying the preference.
     * @return The value associated with the key, or an empty string if the key is null.
     */
    public final String readStringPref(String key) {
        if (key == null) {
            return "";
        }
        // A new delegate is built on every call with key and "", so nothing is cached between
        // reads; putString("k", "v") followed by readStringPref("k") uses two separate delegates
        // that share only the key "k".
        return readPref(new SharedPrefDelegate<String>(key, ""));
    }

    /**
     * Writes a string preference with the specified key and value; does nothing if the key is null.
     *
     * @param key   The key identifying the preference.
     * @param value The value to be stored.
     */
    public final void putString(String key, String value) {
        // The value goes to i.b before the key is checked, so that call happens even when key is
        // null and nothing is then written.
        Intrinsics.checkNotNullParameter(value, "value");
        if (key != null) {
            writePref(new SharedPrefDelegate<String>(key, ""), value);
        }
    }
}
