/*
 * Gathers device, network, app and environment facts: identifiers, emulator, root, VPN and proxy
 * heuristics, installed apps, screen size, time zone, user agent and the signing-certificate hash.
 * Most methods are independent static lookups. Static fields (s_openUDID, isTencentApp, locations,
 * value) keep earlier results, so a later call can return an earlier answer. getOpenUDID merges
 * the OAID from DalriTorConfig, ANDROID_ID and a UUID file into one persisted id. IMEI, MAC, SSID
 * and battery lookups return the fixed text "refuse".
 */
package com.dalritor.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.dalritor.sdk.DalriTorConstant;
import com.dalritor.sdk.model.DalriTorConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：设备信息
 */

public class DalriTorDeviceUtils {

    /**
     * 陀螺仪数据
     */
    private static String value;

    private static String macAddr;

    /**
     * File paths that isEmulator treats as emulator signs; any one of them existing is enough.
     */
    private static String[] emulator_Files = {"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace",
            "/system/bin/qemu-props", "/dev/socket/qemud"};

    /**
     * 获取第三方app列表
     *
     * @param activity activity
     * @return String[] =>  第 1个 元素 系统程序包名拼接  第 2个 元素 非系统app列表
     */
    public static String[] getApps(Activity activity) {

        // Slot 0 gets the system package names and slot 1 a JSON array of packageName/appName
        // objects for the other apps. If anything throws, any slot not yet filled stays null.
        String[] application = new String[2];

        try {
            JSONArray jsonArray = new JSONArray();

            StringBuilder stringBuffer = new StringBuilder();

            PackageManager pkManager = activity.getPackageManager();
            List<PackageInfo> packageInfos = pkManager.getInstalledPackages(0);

            for (PackageInfo packageInfo : packageInfos) {

                // FLAG_SYSTEM is a single bit, so the AND is either 0 (a user app) or positive (a
                // system app).
                if ((ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags) <= 0) {
                    // 非系统程序
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("packageName", packageInfo.packageName);
                    jsonObject.put("appName", pkManager.getApplicationLabel(packageInfo.applicationInfo).toString());
                    jsonArray.put(jsonObject);
                } else {
                    // 系统程序
                    stringBuffer.append(packageInfo.packageName);
                }
            }

            // System names are appended with no separator, so "com.a" and "com.b" become
            // "com.acom.b".
            application[0] = stringBuffer.toString();
            application[1] = jsonArray.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return application;
    }

    /**
     * Maps each non-system app's label to its package name. Because labels are the keys, two apps
     * with the same label keep only the later package. An empty object is returned if listing
     * fails.
     */
    public static JSONObject getAppsJson(Activity activity) {

        JSONObject jsonObject = new JSONObject();

        try {
            List<PackageInfo> packageInfos;

            PackageManager pkManager = activity.getPackageManager();
            packageInfos = pkManager.getInstalledPackages(0);

            for (PackageInfo packageInfo : packageInfos) {

                if ((ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags) <= 0) {
                    // 非系统程序
                    jsonObject.put(pkManager.getApplicationLabel(packageInfo.applicationInfo).toString(), packageInfo.packageName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * 获取设备ABI
     */
    public static String getCPUTypes() {
        // The first entry of SUPPORTED_ABIS is the device's preferred ABI.
        return Build.SUPPORTED_ABIS[0];
    }

    /**
     * 网络类型 枚举索引
     * 1 wifi
     * 2 2g
     * 3 3g
     * 4 4g
     * 5 5g
     * 0 未知
     */
    public static int getConnectTypes(Context context) {

        // Stays 0 when there is no connectivity service, no connected active network, or a mobile
        // type not listed below.
        int type = 0;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return type;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {

            //wifi
            if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                type = 1;
            } else {
                TelephonyManager telephonyManager;
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The telephony lookup runs only after Wi-Fi has been ruled out. Each listed
                // mobile type falls through to its generation code.
                switch (telephonyManager.getNetworkType()) {

                    //GPRS
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        //EDGE
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        //CDMA（电信2G）
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        //1xRTT
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        //IDEN
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        //iDen 是 Motorola（摩托罗拉）的一项移动技术命名
                        //用以组建内部行业移动通信系统
                        type = 2;
                        break;

                    //UMTS（联通3G）
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        //EVDO_0
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        //EVDO_A
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        //HSDPA
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        //HSUPA
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        //HSPA
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        //EVDO-B
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        //eHRPD(Enhanced High Rate Packet Data)的缩写
                        //一种第三代移动通信技术
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        //HSPAP
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        type = 3;
                        break;

                    //LTE
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        type = 4;
                        break;

                    //NR
                    case 20:
                        type = 5;
                        break;
                    default:
                        break;
                }
            }
        }

        return type;

    }

    /**
     * 获取是否是模拟器
     */
    private static boolean isEmulators(Context context) {
        // The checks run as an else-if chain, so the first match decides. The final dial probe
        // counts a device with no activity able to handle a tel: dial intent as an emulator.
        boolean checkedTag = false;

        // 无法拨号的设备视为模拟器
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:123456"));
        intent.setAction("android.intent.action.DIAL");
        boolean canDial = intent.resolveActivity(context.getPackageManager()) != null;

        if (Build.FINGERPRINT.startsWith("generic")) {
            checkedTag = true;
        } else if (Build.FINGERPRINT.toLowerCase().contains("vbox")) {
            checkedTag = true;
        } else if (Build.FINGERPRINT.toLowerCase().contains("test-keys")) {
            checkedTag = true;
        } else if (Build.MODEL.contains("google_sdk")) {
            checkedTag = true;
        } else if (Build.MODEL.contains("Emulator")) {
            checkedTag = true;
        } else if ("android".equalsIgnoreCase(Build.SERIAL)) {
            checkedTag = true;
        } else if (Build.MODEL.contains("Android SDK built for x86")) {
            checkedTag = true;
        } else if (Build.MANUFACTURER.contains("Genymotion")) {
            checkedTag = true;
        } else if (Build.BRAND.startsWith("generic")
                && Build.DEVICE.startsWith("generic")) {
            checkedTag = true;
        } else if ("google_sdk".equals(Build.PRODUCT)) {
            checkedTag = true;
        } else if ("android".equals(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase())) {
            checkedTag = true;
        } else if (!canDial) {
            checkedTag = true;
        }

        return checkedTag;
    }

    /**
     * Returns 1 when any of three heuristics fires (build and telephony checks, an Intel or AMD
     * CPU, no light sensor) and 2 otherwise. The file-based isEmulator plays no part in this
     * result.
     */
    public static int isEmulatorsType(Context context) {
        boolean isEmulator;
        boolean isVM;
        Boolean isLightSensor;
        isEmulator = isEmulators(context);
        isVM = isPcKernel(context);
        isLightSensor = notHasLightSensorManager(context);
        if (isEmulator || isVM || isLightSensor) {
            return 1;
        } else {
            return 2;
        }
    }

    private static boolean isPcKernel(Context context) {
        boolean isPcKernel = false;

        String cpuInfo = "";
        try {
            // Runs cat on /proc/cpuinfo and joins the lines without separators before
            // lower-casing. An IOException leaves cpuInfo empty, so the result is false.
            ProcessBuilder cmd = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo");
            Process process = cmd.start();
            StringBuilder sb = new StringBuilder();
            String str;
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            try {
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }
            } finally {
                br.close();
                process.destroy();
            }
            cpuInfo = sb.toString().toLowerCase();
        } catch (IOException e) {
        }

        // Any "intel" or "amd" substring anywhere in the joined text counts, so a line "vendor_id
        // : GenuineIntel" gives true.
        if (cpuInfo.contains("intel") || cpuInfo.contains("amd")) {

            isPcKernel = true;

        }


        return isPcKernel;

    }


    private static Boolean notHasLightSensorManager(Context context) {

        SensorManager mSensorManager;
        Sensor mLightSensor;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        } else {
            mLightSensor = null;
        }
        // True when either the sensor service or its default light sensor is missing.
        return null == mLightSensor;
    }


    /**
     * 設備模型
     *
     * @return model
     */
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取设备品牌
     */

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Get device os version
     * return os version
     */
    public static String getDeviceVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Returns "latitude,longitude" from the last GPS fix, or the text "null" when there is no fix.
     * The result is also left in the locations field.
     */
    public static String getDeviceLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            locations = latitude + "," + longitude;
        } else {
            locations = "null";
        }


        return locations;
    }


    /**
     * 获取 所有设备像素点
     *
     * @return String 高*宽
     */

    public static String getDevicePixels(Context context) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        // Height comes first, so a 1080 by 2340 portrait screen gives "2340*1080".
        return heightPixels + "*" + widthPixels;
    }


    /**
     * 获取本地保存的UUID，不存在时生成并保存
     *
     * @return uuid
     */
    public static String getLocalUUID(Context context) {

        // A new "LX-" prefixed UUID is generated on every call, but it is used only when uuid.txt
        // does not exist yet. In that case it is written to the file, so later calls read the same
        // value back.
        File localFile = new File(context.getFilesDir(), "uuid.txt");
        String uuid = "LX-" + UUID.randomUUID().toString();

        if (localFile.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(localFile);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();
                try {
                    while ((receiveString = bufferedReader.readLine()) != null) {
                        // Lines are joined without separators. If reading throws, the freshly
                        // generated UUID is returned and the file is left unchanged.
                        stringBuilder.append(receiveString);
                    }
                } finally {
                    bufferedReader.close();
                }
                uuid = stringBuilder.toString();
                return uuid;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // 创建文件
            try {
                localFile.createNewFile();
                FileOutputStream outputStream = new FileOutputStream(localFile);
                outputStream.write(uuid.getBytes());
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return uuid;
    }


    /**
     * 获取 运营商类型
     *
     * @return simType
     */
    public static DalriTorConstant.SIM_TYPE getSimTypes(Context context) {
        return DalriTorConstant.SIM_TYPE.UNKNOWN;
    }

    /**
     * 获取SIM卡类型，固定返回 Other
     */
    public static String getSimType(Context context) {

        return "Other";
    }

    /**
     * 获取 网络运营商代码
     *
     * @return simType
     */
    public static String getSimTypeNumber(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null) {

            // Returns the operator code of the registered network. "Other" is returned only when
            // there is no telephony service.
            return telephonyManager.getNetworkOperator();
        }

        return "Other";
    }


    /**
     * 不再获取IMEI，固定返回 refuse
     */
    @Deprecated
    public static String getIMEI(Context context) {
        return "refuse";
    }


    /**
     * 不再获取IMEI，固定返回 refuse
     */
    public static String getIMEI1(Context context) {
        return "refuse";
    }


    /**
     * 不再获取IMEI，固定返回 refuse
     */
    public static String getIMEI2(Context context) {
        return "refuse";
    }


    /**
     * 不再获取MAC地址，固定返回 refuse
     */
    public static String getMACAddress(Context context) {
        return "refuse";
    }


    private static String getOldMACAddress(Context context) {

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        WifiInfo info = wifiManager.getConnectionInfo();

        return info.getMacAddress();
    }

    /**
     * 读取 wlan0 网卡的MAC地址
     */
    private static String getMacAddr() {
        // Only the interface named wlan0 is read. The method returns "" when wlan0 has no hardware
        // address, and the fixed fallback when wlan0 is absent or enumeration throws.
        StringBuilder buf = new StringBuilder();
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits and a colon. The trailing colon
                    // is then removed and the text lower-cased, so bytes 0xAB and 0x01 give
                    // "ab:01".
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString().toLowerCase(Locale.ENGLISH);
            }
        } catch (Exception e) {
        }
        return "02:00:00:00:00:00";
    }


    /**
     * 获取WiFi信息
     */
    public static String getWifiBSSID(Context cxt) {
        // Returns "" for a null context, when Wi-Fi is not connected, or when no WifiInfo is
        // available; otherwise it returns the access point's BSSID.
        if (cxt == null) {
            return "";
        }

        ConnectivityManager connMgr = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo networkINfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // 如果是WIFI状态
        if (networkINfo != null && networkINfo.getState() == android.net.NetworkInfo.State.CONNECTED) {
            // 获取WifiManager
            WifiManager wifiManager = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
            // 获取WifiInfo
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return "";
            }
            return wifiInfo.getBSSID();
        }
        return "";
    }

    public static String getWifiSSID(Context context) {

        return "refuse";
    }


    /**
     * 获取ANDROID_ID
     */
    public static String getLocalAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 是否为今天首次打开
     */
    public static boolean isTodayFirstLogin(Context context) {
        SharedPreferences settings;
        boolean tag = false;
        settings = context.getSharedPreferences("lastOpenTime", Context.MODE_PRIVATE);
        // Dates are compared as yyyy-MM-dd strings. When today's date differs from the stored one,
        // today is saved, so only the first call of each calendar day returns true.
        String lastTime = settings.getString("openTime", "2020-05-05");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date();
        String newTime = dateFormat.format(date);
        //今天的日期和存储的时间不相同
        if (!lastTime.equals(newTime)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("openTime", newTime);
            editor.apply();
            tag = true;

        }
        return tag;
    }

    /**
     * 获取时区
     */
    public static String getTimeZone() {
        String timeZoneName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        // 形如 GMT+08:00 时取带符号的小时数（去掉前导零）
        if (timeZoneName.length() == 9) {
            String hour = timeZoneName.substring(4, 6);
            return (timeZoneName.charAt(3) == '-' ? "-" : "") + (hour.startsWith("0") ? hour.substring(1) : hour);
        }
        return timeZoneName;
    }

    public static String getUserAgent() {
        String userAgent = "";
        // The http.agent property is kept as the fallback when WebSettings throws, for example
        // when DalriTorConfig.s_Activity cannot be used.
        userAgent = System.getProperty("http.agent");
        try {
            userAgent = WebSettings.getDefaultUserAgent(DalriTorConfig.s_Activity);
        } catch (Exception e) {
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            sb.append(c > 0x1F && c < 0x7F ? c : String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    /**
     * In-memory cache of the open UDID. It stays empty until getOpenUDID first resolves it, and
     * from then on that method returns it at once.
     */
    private static String s_openUDID = "";

    public static synchronized String getOpenUDID(Context context) {
        if (!DalriTorUtils.isNullOrEmpty(s_openUDID)) return s_openUDID;
        if (context != null) {
            String udid;
            String openudid_cache = "";

            udid = DalriTorSharedPUtils.getString(context, "udid", openudid_cache);

            if (udid.equals("")) {
                udid = DalriTorDeviceUtils.getLocalAndroidId(context);
                final String deviceId = DalriTorDeviceUtils.getIMEI(context);

                // Priority order: the OAID in DalriTorConfig, then ANDROID_ID unless it is empty or
                // contains "0000", then the IMEI when it is not "refuse", then the local UUID
                // file. Because getIMEI always returns "refuse", the IMEI branch never applies.
                String idstr = DalriTorConfig.oaid;
                if (!DalriTorUtils.isNullOrEmpty(idstr)) {
                    udid = idstr;
                } else if (DalriTorUtils.isNullOrEmpty(udid) || udid.contains("0000")) {
                    if (!DalriTorUtils.isNullOrEmpty(deviceId) && !deviceId.equals("refuse")) {
                        udid = deviceId;
                    } else {
                        udid = DalriTorDeviceUtils.getLocalUUID(context);
                    }
                }

                // The chosen source goes through DalriTorUtils.md5, is lower-cased, cached and
                // persisted. Later launches reuse it even if the sources change.
                s_openUDID = DalriTorUtils.md5(udid).toLowerCase();
                DalriTorSharedPUtils.putString(context, "udid", s_openUDID);
            } else {
                s_openUDID = udid;
            }
        }
        return s_openUDID;
    }


    public static String getSensor(Context context) {
        final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // The listener writes the x, y and z readings, each multiplied by 10000, into the
        // static value field once and then unregisters. The method returns whatever an earlier
        // event stored, which is null until the first event arrives.
        sensorManager.registerListener(new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent parameters) {
                //陀螺仪x轴方向
                float gyroscopeX = parameters.values[0];
                //陀螺仪y轴方向
                float gyroscopeY = parameters.values[1];
                //陀螺仪z轴方向
                float gyroscopeZ = parameters.values[2];
                //将数据转换成 “,”分隔字符串
                value =String.valueOf(gyroscopeX * 10000 )+","+ String.valueOf(gyroscopeY * 10000 )+","+ String.valueOf(gyroscopeZ * 10000 );
                sensorManager.unregisterListener(this);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
            //设置数据延时为正常延时
        }, gyroscopeSensor, SensorManager.SENSOR_DELAY_NORMAL);
        return value;
    }



    /**
     * 是否是 root
     *
     * @return boolean
     */
    public static boolean isRoot() {

        try {

            // Reports root when an su binary exists in any of these directories. An exception
            // falls through to false.
            String[] env = new String[]{"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};

            for (String rootPath : env) {
                if (new File(rootPath + "su").exists()) {
                    return true;
                }
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return false;
    }

    /**
     * 是否VPN
     *
     * @return boolean
     */
    public static boolean isVpnUsed() {
        try {
            Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                for (NetworkInterface intf : Collections.list(niList)) {
                    // Only interfaces that are up and have addresses are considered; a tun0 or
                    // ppp0 among them counts as a VPN.
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0)
                        continue;
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 当前是否有WIFI代理
     */
    public static boolean isWifiProxy(Context context) {
        String proxyAddress;
        int proxyPort;
        proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        // A missing port property becomes -1, so a proxy is reported only when both host and port
        // are set. A non-numeric port makes parseInt throw out of this method.
        proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }


    /**
     * 应用是否已安装，首次检测的结果会被缓存
     */
    private static int isTencentApp = -1;

    public static int isAppInstall(Context context, String packageName) {
        // The first answer is cached in isTencentApp and returned on every later call, whatever
        // packageName is passed then; -1 means not checked yet.
        if (isTencentApp == -1) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    isTencentApp = 1;
                } else {
                    isTencentApp = 0;
                }
            } catch (PackageManager.NameNotFoundException e) {
                isTencentApp = 0;
            }
        }

        return isTencentApp;
    }

    public static boolean isEmulator(Context context) {
        for (String file : emulator_Files) {
            if ((new File(file)).exists()) {
                return true;
            }
        }

        // After the file checks, the serial, the SIM operator name and several build fields are
        // compared with fixed values; any match returns true.
        if ("android".equals(Build.SERIAL) || "unknown".equals(Build.SERIAL)) {
            return true;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operatorName = telephonyManager.getSimOperatorName().toLowerCase(Locale.ENGLISH);
            if ("android".equals(operatorName)) {
                return true;
            } else {
                if ("unknown".equals(Build.BOARD) || "unknown".equals(Build.BOOTLOADER) || "generic".equals(Build.BRAND)
                        || "generic".equals(Build.DEVICE) || "sdk".equals(Build.MODEL) || "sdk".equals(Build.PRODUCT)
                        || "goldfish".equals(Build.HARDWARE)) {
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Last result of getDeviceLocation: the coordinate text, or "null".
     */
    private static String locations = null;

    public static String getBattery(Context context) {
        return "refuse";
    }

    public static boolean hasSDcard() {
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY, so this is true only for a writable
        // mounted card.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getApkSignMD5(Context context) {
        String signMd5 = "";
        try {
            String pkName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkName, PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed. Any failure, such as an empty signatures array,
            // leaves the result "".
            byte[] cert = packageInfo.signatures[0].toByteArray();
            signMd5 = md5(cert);
        } catch (Exception e) {

        }
        return signMd5;
    }

    private static String md5(byte[] cert) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(cert);
            byte[] dataBytes = md.digest();

            StringBuilder sb = new StringBuilder();
            //转换为16进制
            for (byte dataByte : dataBytes) {
                // A negative byte is shifted up by 256 and values below 16 get a leading zero, so
                // byte -1 gives "ff" and byte 10 gives "0a".
                int ui = dataByte;
                if (ui < 0) {
                    ui += 256;
                }
                if (ui < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(ui));
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
