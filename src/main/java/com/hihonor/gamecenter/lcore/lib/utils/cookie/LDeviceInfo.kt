/*
 * Gathers device and app traits into one data object and turns it into an encoded cookie string.
 * createDefault works out the two status flags and leaves the other fields to their defaults.
 * Those defaults read the hashed id, the application package, the device model and the installed
 * version code when the object is built. toCookieData then serialises the object with Gson().toJson and
 * Base64-encodes the result.
 */
package com.hihonor.gamecenter.lcore.lib.utils.cookie

import android.os.Build
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.utils.DetectUtil
import com.hihonor.gamecenter.lcore.lib.httpclient.util.LBase64Util
import com.hihonor.gamecenter.lcore.lib.utils.ApkInstaller
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils
import com.google.gson.Gson

/**
 * 底座Cookie特征字段信息模型
 */
data class LDeviceInfo(
    /**
     * Cookie特征字段
     * 设备唯一标识
     */
    val udid: String = AppPreferences.INSTANCE.hashedGcUdid,
    /**
     * Cookie 特征字段
     * 终端Root情况
     */
    val rootStatus: String = VALUE_NO,
    /**
     * Cookie特征字段
     * 终端系统代理Wifi情况
     */
    val proxyStatus: String,
    /**
     * Cookie特征字段
     * 本地包名
     */
    val pkgName: String = AppTraces.application.packageName,
    /**
     * Cookie特征字段
     * 终端机型 通过 [android.os.Build.MODEL] 获取
     */
    val deviceCategory: String = Build.MODEL,
    /**
     * Cookie特征字段
     * 应用版本号
     */
    val appVersion: String = ApkInstaller.INSTANCE.versionCode.toString()
) {
    /**
     * 将对象序列化为JSON字符串 后 进行Base64编码成Cookie数据
     * Android O 以下返回空字符串
     */
    fun toCookieData(): String {
        val json = Gson().toJson(this)
        // On API levels below O the serialised text is discarded and an empty string is returned,
        // so callers must accept an empty cookie there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LBase64Util.encode(json.toByteArray())
        } else {
            ""
        }
    }

    companion object {

        private const val VALUE_YES = "1"
        private const val VALUE_NO = "0"

        /**
         * 构建默认的 LDeviceInfo 对象
         */
        fun createDefault(): LDeviceInfo {
            // A proxy in use gives "1"; otherwise the flag is "0".
            val proxyStatus = if (AppUtils.INSTANCE.isProxyEnabled()) {
                VALUE_YES
            } else {
                VALUE_NO
            }
            // A rooted device gives "1"; otherwise the flag is "0".
            val rootStatus = if (DetectUtil.isRooted()) {
                VALUE_YES
            } else {
                VALUE_NO
            }

            return LDeviceInfo(
                rootStatus = rootStatus,
                proxyStatus = proxyStatus
            )
        }
    }
}
