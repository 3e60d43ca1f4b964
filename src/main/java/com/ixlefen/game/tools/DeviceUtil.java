/*
 * Collects device details such as screen size, build fields, Android ID, IMEI, IP and MAC address,
 * and derives a device id from them. Most lookups cache their result in static fields for the life
 * of the process. getDeviceId first reads a saved id through SPUtils. Only when none exists does
 * getYWUUID hash the Android ID, the AES-encrypted MAC from getMacAddress and a phone or fallback
 * id into a new one, which is then saved.
 */
package com.ixlefen.game.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

/**
 * 获取设备基础信息的工具类(Context不要存在static中)
 */
public class DeviceUtil
{

    private static final String TAG = "DeviceUtil";

    /**
     * Used with KEY_YW_UUID as the SPUtils location of the generated device id.
     */
    public static final String KEY_YW_UNION_SDK_UUID = "yw_union_sdk_uuid";

    public static final String KEY_YW_UUID = "yw_uuid";

    public static final String KEY_YW_OAID = "yw_oaid";

    /**
     * 追踪ID，用来唯一标识一次打开游戏的行为
     */
    private static String TrackId = UUID.randomUUID().toString();

    /**
     * IMEI 用户标识
     */
    private static String IMEI = "";

    /**
     * MAC 地址
     */
    private static String MAC = "";

    /**
     * androidId 应用缓存
     */
    private static String androidId = null;

    /**
     * 缓存ipAddress变量
     */
    private static String ipAddress = "";

    private DeviceUtil()
    {
    }

    /**
     * 获取Android系统设备
     *
     * @param context 上下文
     * @return Android ID
     */
    public static String getAndroidId(Context context)
    {
        // 如果 androidId 为空时，从系统获得之后缓存中
        if (androidId == null)
        {
            // A null result is turned into "" so the cache is filled and the system is not asked
            // again.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId))
            {
                androidId = "";
            }
        }
        return androidId;
    }

    /**
     * 获取当前系统组织厂商品牌
     */
    public static String getBrand()
    {
        return android.os.Build.BRAND;
    }

    /**
     * 设备 Id
     */
    public static String getDeviceId(Context context)
    {
        // If a stored id exists it is returned. Otherwise one is built and saved, so later calls
        // return that saved value even when getYWUUID would produce a new random part.
        String yw_uuid = SPUtils.getInstance().getValueByKey(context, KEY_YW_UNION_SDK_UUID, KEY_YW_UUID, "");
        if (TextUtils.isEmpty(yw_uuid))
        {
            yw_uuid = getYWUUID(context);
            SPUtils.getInstance().putData(context, KEY_YW_UNION_SDK_UUID, KEY_YW_UUID, yw_uuid);
        }
        return yw_uuid;
    }

    /**
     * 获取厂商和型号的拼接
     */
    public static String getDeviceModel()
    {
        // A manufacturer "M" and model "X1" give "M_X1".
        return getManufacture() + "_" + getModel();
    }

    /**
     * 获取屏幕高度（像素）
     */
    public static int getHeight(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取设备的 IMEI 终端识别码
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context)
    {
        // The cache only holds a non-empty value, so when permission is denied or the API level is
        // 29 or higher the result is "" and the lookup repeats on each call.
        if (TextUtils.isEmpty(IMEI))
        {
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED)
            {
                IMEI = "";
            } else
            {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Below API 26 getDeviceId is used and on 26 to 28 getImei; from 29 on no IMEI is
                // read.
                if (Build.VERSION.SDK_INT < 26)
                {
                    IMEI = telephonyManager.getDeviceId();
                } else if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT <= 28)
                {
                    // 26 <= [26~28]
                    IMEI = telephonyManager.getImei();
                } else
                {
                    // 29 > [26~28]
                    IMEI = "";
                }
            }
        }
        return IMEI;
    }

    /**
     * 获取IP地址
     */
    public static String getIpAddress(Context context)
    {
        // The first result is cached for the process, including the "Unknown" fallback, so a later
        // network change is not picked up.
        if (TextUtils.isEmpty(ipAddress))
        {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected())
            {
                try
                {
                    // The outer loop stops once an address is set; the inner break takes the first
                    // non-loopback IPv4 address of that interface, in the order the system lists
                    // them.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements() && TextUtils.isEmpty(ipAddress); )
                    {
                        NetworkInterface networkinterface = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = networkinterface.getInetAddresses(); enumIpAddr.hasMoreElements(); )
                        {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address)
                            {
                                ipAddress = inetAddress.getHostAddress();
                                break;
                            }
                        }
                    }
                } catch (SocketException e)
                {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(ipAddress))
            {
                ipAddress = "Unknown";
            }
        }
        return ipAddress;
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress()
    {
        // Only a non-empty value is cached, so a device without wlan0, or a failed encryption,
        // makes each call scan again.
        if (!TextUtils.isEmpty(MAC))
        {
            return MAC;
        }
        String macSerial = "";
        try
        {
            List<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : networkInterfaces)
            {
                if (networkInterface.getName().equalsIgnoreCase("wlan0"))
                {
                    byte[] addressBytes = networkInterface.getHardwareAddress();
                    if (addressBytes == null)
                    {
                        macSerial = "";
                    } else
                    {
                        StringBuilder buf = new StringBuilder();
                        for (byte b : addressBytes)
                        {
                            // Each byte becomes two uppercase hex digits and a colon, so {0x0A,
                            // 0x1B} gives "0A:1B:" and then "0A:1B" once the trailing colon is
                            // removed. %X prints a byte as unsigned, so 0xAB shows as "AB".
                            buf.append(String.format("%02X:", b));
                        }
                        if (buf.length() > 0)
                        {
                            buf.deleteCharAt(buf.length() - 1);
                        }
                        macSerial = buf.toString();
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        MAC = macSerial;
        // The cached and returned value is the Base64 AES cipher text of the address, not the
        // address itself; an empty address stays empty because encryptAES returns it unchanged.
        MAC = AESSecurityHelper.encryptAES(MAC);
        return MAC;
    }

    /**
     * 获取厂商
     */
    public static String getManufacture()
    {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 获取手机型号，V1900A
     *
     * @return 手机型号
     */
    public static String getModel()
    {
        return Build.MODEL;
    }

    /**
     * 获取当前操作系统版本 26
     */
    public static String getOSVersion()
    {
        int sdkInt = Build.VERSION.SDK_INT;
        return String.valueOf(sdkInt);
    }

    /**
     * 获取当前操作系统版本 Android 8.0
     */
    public static String getOSVersionName()
    {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * 获取当前系统名称
     */
    public static String getProduct()
    {
        return android.os.Build.PRODUCT;
    }

    public static String getTrackId()
    {
        return TrackId;
    }

    /**
     * 获取屏幕宽度（像素）
     */
    public static int getWidth(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Concatenates the Android ID, the encrypted MAC and a phone or fallback id, hashes that text,
     * and packs two 32-bit hashes into a UUID without dashes, giving 32 hex characters. When the
     * fallback is a random UUID the result changes from call to call, which is why getDeviceId
     * stores it.
     */
    public static String getYWUUID(Context context)
    {
        StringBuilder sb = new StringBuilder();
        sb.append(getAndroidId(context));
        sb.append(getMacAddress());
        String strDeviceId;
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
        {
            strDeviceId = realGetDeviceId(context);
        } else
        {
            try
            {
                // Without phone-state permission the Android ID is read again, so it appears twice
                // in the hashed text; if it is empty a random UUID takes its place.
                strDeviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                if (TextUtils.isEmpty(strDeviceId))
                {
                    strDeviceId = UUID.randomUUID().toString();
                }
            } catch (Exception e)
            {
                strDeviceId = UUID.randomUUID().toString();
            }
        }
        sb.append(strDeviceId);
        int hashCode = sb.toString().hashCode();
        int androidId = getAndroidId(context).hashCode();

        // The high 64 bits are the Android ID hash sign-extended, so a hash of -1 gives
        // "ffffffffffffffff". The low 64 bits hold the combined hash shifted up, so 0x12345678
        // gives "1234567800000000".
        return new UUID(androidId, (long) hashCode << 32).toString().replaceAll("-", "");
    }

    /**
     * Returns a non-empty id on every path. Above API 28 it uses the Android ID. On 26 to 28 it
     * tries getImei, with getDeviceId as backup. Below 26 it uses getDeviceId. A missing manager,
     * an empty result or an exception falls back to a random UUID.
     */
    private static String realGetDeviceId(Context context)
    {
        String strDeviceId;
        try
        {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
            {
                if (Build.VERSION.SDK_INT > 28)
                {
                    strDeviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    if (TextUtils.isEmpty(strDeviceId))
                    {
                        strDeviceId = UUID.randomUUID().toString();
                    }
                } else
                {
                    if (Build.VERSION.SDK_INT >= 26)
                    {
                        strDeviceId = tm.getImei();
                    } else
                    {
                        strDeviceId = "";

                    }
                    //26以下尝试获取IMEI/MEID
                    if (TextUtils.isEmpty(strDeviceId))
                    {
                        strDeviceId = tm.getDeviceId();
                    }
                    //还获取不到则随机
                    if (TextUtils.isEmpty(strDeviceId))
                    {
                        strDeviceId = UUID.randomUUID().toString();
                    }
                }
            } else
            {
                strDeviceId = UUID.randomUUID().toString();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            strDeviceId = UUID.randomUUID().toString();
        }
        return strDeviceId;
    }
}
