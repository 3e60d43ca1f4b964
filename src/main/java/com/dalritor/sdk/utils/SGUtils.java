/*
 * Static helpers for the SDK: cached app name, version and package, Base64 and MD5 string
 * encoding, float comparison with a tolerance, UUID and timestamp strings, and one shared progress
 * dialog. getGameName and getGameVersion return the cached field when it is set and otherwise
 * query PackageManager. initStaticInfo fills that cache once from a context, and later calls reuse
 * it. The spinner lives in a static field so that showSpinner can dismiss the previous one before
 * opening another.
 */
package com.dalritor.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.UUID;

public class SGUtils {

    private static ProgressDialog mSpinner = null;
    protected static boolean ENABLE_LOG = false;

    private static String s_gameVersion = "";
    private static String s_gameName = "";
    private static String s_packageName = "";

    static Context lastCxt;

    /**
     * sdk版本以及系统信息.
     */
    public static void addVerisonInfo(Bundle params) {
        // Writes fixed version and platform entries into the caller's bundle, overwriting any
        // values already under these keys.
        params.putString("sdkVersion", "3.2.5");
        params.putString("sdk_platform", "Android");
    }

    /**
     * Base64解码.
     */
    public static String base64Decode(String s) {
        String r = "";
        try {
            // Decoding errors from the Base64 helper are caught as IOException and leave the
            // result as the empty string.
            r = new String(SGBase64.decode(s), "UTF-8");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return r;
    }

    /**
     * Base64编码.
     */
    public static String base64Encode(String s) {
        String r = "";
        try {
            r = SGBase64.encodeBytes(s.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * 根据className获取Class对象
     */
    public static Class<?> classFrom(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void enableDebug(boolean enable) {
        ENABLE_LOG = enable;
    }

    public static boolean floatEqual(float a, float b) {
        // The default tolerance is 1e-6, so 0.1f and 0.1000001f count as equal.
        return floatEqual(a, b, 1E-6);
    }

    // 比较浮点数，通常可以作a！=0，和a==b，都需要用这种差分法来进行判定
    public static boolean floatEqual(float a, float b, double precision) {
        return Math.abs(a - b) < precision;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getGameName() {
        return s_gameName;
    }

    //获取应用程序名称
    public static String getGameName(Context context) {
        String gameName = "";
        // With an empty cache, a failed lookup or a label that is not a String gives the empty
        // string.
        if (isNullOrEmpty(s_gameName)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                gameName = (String) packageManager.getApplicationLabel(applicationInfo);
            } catch (Exception e) {
                gameName = "";
            }
        } else {
            gameName = s_gameName;
        }
        return gameName;
    }

    public static String getGamePkgName() {
        return s_packageName;
    }

    public static String getGameVersion(Context context) {
        String gameVersion = "";
        if (isNullOrEmpty(s_gameVersion) && context != null) {
            try {
                String packageName = context.getPackageName();
                PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
                // Returns versionName at once. A null context with an empty cache skips the lookup
                // and returns "".
                return pi.versionName;
            } catch (Exception e) {
                gameVersion = "";
            }
        } else {
            gameVersion = s_gameVersion;
        }
        return gameVersion;
    }

    public static String getOSVersion() {
        return System.getProperty("os.version");
    }

    public static String getUUID() {
        String uuid = UUID.randomUUID().toString();
        // Drops the four hyphens at positions 8, 13, 18 and 23 of the 36-character canonical form,
        // leaving 32 hex digits.
        uuid = uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) + uuid.substring(24);
        return uuid;
    }

    public static void hideSpinner() {
        if (mSpinner != null) {
            mSpinner.dismiss();
            mSpinner = null;
        }
    }

    public static void initStaticInfo(Context context) {
        s_gameVersion = getGameVersion(context);
        s_gameName = getGameName(context);
        s_packageName = context.getPackageName();
        DalriTorDeviceUtils.getOpenUDID(context);
    }

    public static boolean isEnableDebug() {
        return ENABLE_LOG;
    }

    public static boolean isNullOrEmpty(String value) {
        boolean ret = (value == null);
        if (!ret) {
            // Comparing with "" matches only the empty string, so whitespace-only text counts as
            // non-empty.
            ret = (value.equalsIgnoreCase(""));
        }

        return ret;
    }

    public static boolean isZero(float a) {
        return floatEqual(a, 0, 1E-6);
    }

    public static String md5(String str) {
        return md5(str, true);
    }

    /**
     * MD5加密.
     */
    public static String md5(String str, boolean isToUpper) {
        StringBuilder hexString = new StringBuilder(32);
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(
                    str.getBytes("utf-8"));
            for (byte b : hash) {
                if (isToUpper) {
                    // OR-ing in 0x100 forces three hex digits, so byte 0x0A gives "10a" and
                    // substring(1, 3) keeps "0a". Every byte therefore yields exactly two
                    // characters, 32 for the whole digest.
                    hexString.append(Integer.toHexString((b & 0xff) | 0x100).toUpperCase().substring(1, 3));
                } else {
                    hexString.append(Integer.toHexString((b & 0xff) | 0x100).toLowerCase().substring(1, 3));
                }
            }
        } catch (Exception e) {
            return null;
        }
        return hexString.toString().toLowerCase();
    }

    public static void showSpinner(Context context) {
        if (context == null) {
            return;
        }
        hideSpinner();
        // Dismissing any earlier dialog first keeps at most one spinner alive; the context is also
        // recorded in lastCxt.
        lastCxt = context;
        mSpinner = new ProgressDialog(context);
        mSpinner.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to run before show, because window features must be set before
        // content is added.
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.show();
    }

    public static String timestamp() {
        // Whole seconds since the epoch as decimal text, so 1700000000123 ms becomes "1700000000".
        long tsLong = System.currentTimeMillis() / 1000;
        String ts = Long.valueOf(tsLong).toString();
        return ts;
    }
}
