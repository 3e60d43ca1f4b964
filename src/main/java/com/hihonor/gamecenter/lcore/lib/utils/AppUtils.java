/*
 * A singleton of helpers for a game SDK: text checks and formatting, dp-to-pixel and screen
 * queries, package lookups, and country and language selection. Most helpers read the Application
 * from AppTraces, so it must be set before they are called. Two static fields hold shared state:
 * the last click time used for double-click throttling and a lazily cached overseas flag.
 * openGameCenter chains the package checks. When the game center is missing, it either schedules a
 * market intent and a toast one second later through MultipleExecutor or opens a download link.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.hihonor.base.common.utils.text.StringFormatter;
import com.hihonor.framework.network.grs.GrsApp;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;
import com.hihonor.gamecenter.lcore.lib.callback.ProgressCallback;
import com.hihonor.gamecenter.lcore.lib.download.GcOrMarketDownloader;
import com.hihonor.gamecenter.lcore.lib.utils.image.AutoImageLoader;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

public final class AppUtils {
    /**
     * openGameCenter also calls its helpers through this instance.
     */
    public static final AppUtils INSTANCE = new AppUtils();
    private static final String TAG = "z";
    /**
     * Shared by every caller of isFastDoubleClick; it starts at 0, so the first call reports a
     * slow click.
     */
    private static long lastClickTime;
    /**
     * Stays null until getCachedOverseasFlag first runs, then holds the OverseasChecker result for
     * the life of the process.
     */
    private static Boolean cachedOverseasFlag;

    private AppUtils() {
    }

    /**
     * The toast and the activity start both go through the Application; the passed context is used
     * only to resolve the prompt string.
     */
    private static final void showInstallPrompt(Context context, Intent intent) {
        Toast.makeText(AppTraces.INSTANCE.getApplication(), context.getString(R.string.need_to_install_gamecenter), Toast.LENGTH_LONG)
                .show();
        AppTraces.INSTANCE.getApplication().startActivity(intent);
    }


    /**
     * Null, empty, and strings whose every char is at or below space (control characters included)
     * count as blank; for "  a " the loop stops with i=2 and length2=2, the slice is "a", and the
     * result is false.
     */
    public static final boolean isBlank(String str) {
        CharSequence charSequence = str;
        int length = charSequence != null ? charSequence.length() : 0;
        int i = 0;
        if (length != 0) {//先判断是否为null或者空
            int length2 = charSequence.length() - 1;//末位字符下标
            boolean startFound = false;//定义判断条件
            while (i <= length2) {//从首尾两端跳过空白字符，两端相遇时退出循环
                // A value of 1 means the char compares at or below space; the index checked is i
                // until a non-blank start is found, then length2.
                int isWhitespace = Integer.compare(charSequence.charAt(!startFound ? i : length2), 32) <= 0 ? 1 : 0;//当前字符小于等于空格时为1
                if (!startFound) {//尚未找到首位非空字符时，遇到空白字符则i自增
                    if (isWhitespace == 0) {//循环到大于空格的字符，赋值true，并进入下次循环
                        startFound = true;
                    } else {
                        i++;
                    }
                } else if (isWhitespace == 0) {//当判断条件true且当前字符大于空格，此时位置即为末位非空字符位置
                    break;
                } else {//当判断条件true且当前字符为空白，位置前移一位
                    length2--;
                }
            }
            // The slice is empty only when i ran past length2; for "   " i ends at 3, length2
            // stays 2, and subSequence(3, 3) is empty, so the method returns true.
            if (!TextUtils.isEmpty(charSequence.subSequence(i, length2 + 1).toString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only NameNotFoundException is swallowed, so a missing package yields false while other
     * exceptions still propagate.
     */
    private final boolean isPackageInstalled(String str) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = AppTraces.INSTANCE.getApplication().getPackageManager().getPackageInfo(str, 0);
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return packageInfo != null;
    }

    public final int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final int getStringResId(Context context, String resName) {
        // getIdentifier returns 0 when the package has no string resource with that name.
        return context.getResources().getIdentifier(resName, "string", context.getPackageName());
    }

    /**
     * Uses binary units. For MB and KB, one decimal is kept up to 100 and dropped above it:
     * 1572864 gives "1.5 MB" and 157286400 gives "150 MB". String.format uses the default locale,
     * so the decimal separator can be a comma.
     */
    public final String formatFileSize(long size) {
        String format;
        long kb = 1024;
        long mb = kb * 1024;
        // kb * mb is 1024 cubed, the byte count of one GB.
        long gb = kb * mb;

        if (size >= gb) {
            // GB 单位，保留1位小数
            String format2 = String.format("%.1f GB", Arrays.copyOf(new Object[]{Float.valueOf(size / (float) gb)}, 1));
            format = format2;
        } else if (size >= mb) {
            float f = size / (float) mb;
            String format3 = String.format(f > 100 ? "%.0f MB" : "%.1f MB", Arrays.copyOf(new Object[]{Float.valueOf(f)}, 1));
            format = format3;
        } else if (size > 1024) {
            float f2 = size / (float) 1024;
            String format4 = String.format(f2 > 100 ? "%.0f KB" : "%.1f KB", Arrays.copyOf(new Object[]{Float.valueOf(f2)}, 1));
            format = format4;
        } else {
            // 字节单位，无小数
            String format5 = String.format("%d B", Arrays.copyOf(new Object[]{Long.valueOf(size)}, 1));
            format = format5;
        }
        return format;
    }

    public final String getHonorIdVersion(Context context) {
        ApkInstaller apkInstaller = ApkInstaller.INSTANCE;
        // An empty string means the package was not found; a found package with a null versionName
        // returns null.
        PackageInfo packageInfo = apkInstaller.getPackageInfo(context, "com.hihonor.id");
        if (packageInfo != null) {
            String str = packageInfo.versionName;
            return str;
        } else {
            return "";
        }
    }

    public final String replaceSymbols(String str, String newString) {
        // Each matching char is replaced on its own, newline and space included, so
        // replaceSymbols("a b!", "_") gives "a_b_"; the class mixes ASCII and full-width
        // punctuation.
        return str == null ? null : Pattern.compile("[\n" +
                "`~!@#$%^&*()＋+=|{}':;',\\[\\].<>/?~！@#￥%……&*()——+|{}【】‘；：”“’。， 、？]").matcher(str).replaceAll(newString);
    }

    public final void openOverlayPermissionSettings(Activity context, int requestCode) {
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
        // The "package:" URI points the settings screen at this app; the outcome returns to the
        // activity's onActivityResult with requestCode.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivityForResult(intent, requestCode);
    }

    public final void openBrowser(Activity activity, String url) {
        try {
            // The browser opens only when the stored SDK status is exactly "true"; any other
            // value, null included, just logs. Failures while starting the activity, such as no
            // handler for the URL, are caught and logged.
            if ("true".equals(AppPreferences.INSTANCE.getSdkStatus())) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                GCLog.Companion.e("open browser error! context is not Activity2");
            }
        } catch (Throwable th) {
            GCLog.Companion.e("open browser error! " + th.getMessage());
        }
    }

    public final void loadImage(String imgUrl, ImageView imageView) {
        // The loader gets a listener that ignores progress and reset events, and no reference to
        // it is kept.
        new AutoImageLoader(imageView, imgUrl, new NoOpImageLoadListener());
    }

    public final boolean isFastDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // The timestamp is updated even when the click is fast, so steady rapid taps keep
        // returning true; calls at 0, 800 and 1500 ms give false, true, true.
        boolean isFast = currentTimeMillis - lastClickTime < 1000;
        lastClickTime = currentTimeMillis;
        return isFast;
    }

    public final boolean isFeatureSupported(int i) {
        // Only codes 1 and 7 can return true: 1 needs daysSince above 0, and 7 needs daysSince of
        // 7 or more. Code 0 and any other code return false.
        int daysSince = DayDiffCalculator.INSTANCE.daysSince(AppPreferences.INSTANCE.getLastShowDownloadGCTipTime());
        if (i != 0) {
            if (i != 1) {
                if (i != 7) {
                    return false;
                }
                return daysSince > 6;
            } else if (daysSince > 0) {
                return true;
            }
        }
        return false;
    }

    public final boolean isNumeric(String str) {
        // isBlank rejects the empty string that the pattern would match. Only ASCII digits pass,
        // with no sign, decimal point or padding: " 12" and "-1" give false, while "007" gives
        // true.
        return !isBlank(str) && Pattern.compile("[0-9]*").matcher(str).matches();
    }

    public final int dpToPxInt(int dp) {
        // Rounds like dpToPx, but uses the Application's display density instead of a passed
        // context.
        return (int) ((dp * AppTraces.INSTANCE.getApplication().getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * 已同意协议且本地保存了国家码时使用该国家码，否则使用GRS获取的发行国家码
     */
    public final String getDeviceCountryCode() {
        String countryCode = AppPreferences.INSTANCE.getCountryCode();
        String message = "getDeviceAddress countryCode is : ";
        if (!AppPreferences.INSTANCE.isAgreed() || TextUtils.isEmpty(countryCode)) {
            countryCode = GrsApp.getInstance().getIssueCountryCode(AppTraces.INSTANCE.getApplication());
            message = "getDeviceAddress grs is: ";
        }
        // The log prefix shows whether the code came from preferences or from GrsApp.
        GCLog.Companion.i(TAG, message + countryCode);
        return countryCode;
    }

    public final boolean isLandscape(Context context) {
        boolean landscape = true;
        try {
            // The result is portrait only when the orientation value is 1 and width is below
            // height; every other case, including an exception while reading resources, reports
            // landscape.
            if (context.getResources().getConfiguration().orientation == 1 && getScreenWidth(context) < getScreenHeight(context)) {
                landscape = false;
            }
        } catch (Exception unused) {
            GCLog.Companion.e("isCurOriLand catch exception");
        }
        GCLog.Companion.i(TAG, "isCurOriLand " + landscape);
        return landscape;
    }

    public final int getScreenWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }


    /**
     * Null, empty, non-numeric and out-of-range input all give 0, so callers can't tell them apart
     * from "0".
     */
    public final int parseIntSafe(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str);
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Overseas builds follow the same preference-or-GrsApp rule as getDeviceCountryCode, but read
     * getCountryCodes2 instead of getCountryCode.
     */
    public final String getCountryCode() {
        if (!isOverseasBuild()) {
            // 国内渠道，CountryCode设置为CN
            return "CN";
        }
        String message = "getDeviceAddress countryCode is : ";
        String countryCode = AppPreferences.INSTANCE.getCountryCodes();

        if (!AppPreferences.INSTANCE.isAgreed() || TextUtils.isEmpty(countryCode)) {
            message = "getDeviceAddress grs is: ";
            countryCode = GrsApp.getInstance().getIssueCountryCode(AppTraces.INSTANCE.getApplication());
        }

        GCLog.Companion.i(TAG, message + countryCode);
        return countryCode;
    }

    public final int getScreenHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public final boolean isDarkMode() {
        return (AppTraces.INSTANCE.getApplication().getResources().getConfiguration().uiMode & 0x20) != 0;
    }

    public final String getSupportedLanguageCode() {
        String language = LocaleUtils.getSysPreferredLocale().getLanguage();
        // The case labels are the hash codes of the compared strings, and each case re-checks with
        // equals. An unlisted language, or a colliding hash that fails equals, falls back to "ru";
        // "zh" maps to "zh-CN", and "fr" gives "ru".
        switch (language.hashCode()) {
            case 3139:
                return !language.equals("be") ? "ru" : "be";
            case 3241:
                return !language.equals("en") ? "ru" : "en";
            case 3414:
                return !language.equals("ka") ? "ru" : "ka";
            case 3424:
                return !language.equals("kk") ? "ru" : "kk";
            case 3734:
                return !language.equals("uk") ? "ru" : "uk";
            case 3749:
                return !language.equals("uz") ? "ru" : "uz";
            case 3886:
                return !language.equals("zh") ? "ru" : "zh-CN";
            default:
                return "ru";
        }
    }

    public final boolean openGameCenter(Context context) {
        // With the game center installed, only the version check result is returned and nothing is
        // opened. Without it, the market path is taken when the market reports a version name, the
        // download link is used when a context exists, and false is returned either way.
        if (ApkInstaller.INSTANCE.getPackageInfo(AppTraces.INSTANCE.getApplication(), "com.hihonor.gamecenter") != null) {
            return INSTANCE.isGameCenterVersionSupported();
        }
        if (INSTANCE.isAppMarketAvailable()) {
            INSTANCE.openMarketDetail(context);
        } else if (context != null) {
            GcOrMarketDownloader.INSTANCE.openDownloadLink(context, "com.hihonor.gamecenter");
        }
        return false;
    }

    public final void openMarketDetail(Context context) {
        // A null context falls back to the Application; this context is used only for the prompt
        // string.
        Context applicationContext = context == null ? AppTraces.INSTANCE.getApplication() : context;
        Application application = AppTraces.INSTANCE.getApplication();
        String appName = "";
        // The app name stays empty when the Application is null or the string is missing.
        if (application != null) {
            String name = application.getString(R.string.gc_app_name);
            if (name != null) {
                appName = name;
            }
        }
        String format = StringFormatter.format("market://details?id=com.hihonor.gamecenter&appName=%1s&caller=%2s",
                new Object[]{appName, "com.hihonor.gamecenter.gcjointsdk"});
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(format));
        intent.setPackage("com.hihonor.appmarket");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The toast and the market launch are deferred by 1000 ms through MultipleExecutor, so
        // this method returns before either happens.
        MultipleExecutor.INSTANCE.postDelayed(() -> showInstallPrompt(applicationContext, intent), 1000L);
    }

    public final boolean isAppMarketAvailable() {
        // An installed market with a null or empty versionName counts as unavailable, unlike
        // isAppMarketInstalled, which checks presence only.
        PackageInfo packageInfo = ApkInstaller.INSTANCE.getPackageInfo(AppTraces.INSTANCE.getApplication(), "com.hihonor.appmarket");
        if (packageInfo != null) {
            String str = packageInfo.versionName;
            if (str == null || TextUtils.isEmpty(str)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final boolean isGameAssistantAvailable() {
        // Same rule as isAppMarketAvailable: the package must exist and report a non-empty
        // versionName.
        PackageInfo packageInfo = ApkInstaller.INSTANCE.getPackageInfo(AppTraces.INSTANCE.getApplication(), "com.hihonor.gameassistant");
        if (packageInfo != null) {
            String str = packageInfo.versionName;
            if (str == null || TextUtils.isEmpty(str)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final boolean isGameCenterVersionSupported() {
        PackageInfo packageInfo = ApkInstaller.INSTANCE.getPackageInfo(AppTraces.INSTANCE.getApplication(), "com.hihonor.gamecenter");
        if (packageInfo == null) {
            return false;
        }
        // getLongVersionCode exists only from API 28, so older systems read the int versionCode;
        // the code must be strictly above 160007000.
        long versionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        if (versionCode <= 160007000L) {
            return false;
        }
        return true;
    }

    public final Boolean getCachedOverseasFlag() {
        // The check runs once; if it returns null, it runs again on the next call.
        if (cachedOverseasFlag == null) {
            cachedOverseasFlag = new OverseasChecker(AppTraces.INSTANCE.getApplication()).check();
        }
        return cachedOverseasFlag;
    }

    /**
     * Lets loadImage satisfy AutoImageLoader's ProgressCallback parameter while ignoring both
     * events.
     */
    public static final class NoOpImageLoadListener implements ProgressCallback {
        @Override
        public void onProgress(int i) {
        }

        @Override
        public void onReset() {
        }
    }


    public final boolean isProxyEnabled() {
        String host = null;
        // -1 marks a missing port property.
        int port = -1;

        try {
            host = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            if (!TextUtils.isEmpty(portStr)) {
                port = parseIntSafe(portStr);
            }

        } catch (SecurityException e) {
            GCLog.Companion.e("ProxyDetect", "message : " + e.getMessage());
        } catch (Exception e) {
            GCLog.Companion.e("ProxyDetect", "message : " + e.getMessage());
        }

        // Only JVM system properties are read. A non-numeric port parses to 0 and still counts, so
        // any non-empty host with a present port gives true.
        return !TextUtils.isEmpty(host) && port != -1;
    }

    public final boolean isHonorDevice() {
        String brand = Build.BRAND;
        // Locale.ROOT keeps the upper-casing independent of the device language.
        Locale locale = Locale.ROOT;
        String upperCase = brand.toUpperCase(locale);
        return TextUtils.equals("HONOR", upperCase) || TextUtils.equals("RONGYAO", upperCase);
    }

    public final boolean isGameCenterInstalled() {
        // Checks presence only; isGameCenterVersionSupported adds the version threshold.
        return isPackageInstalled("com.hihonor.gamecenter");
    }

    public final boolean isAppMarketInstalled() {
        return isPackageInstalled("com.hihonor.appmarket");
    }

    public final boolean isOverseasBuild() {
        return TextUtils.equals("oversea", "cn");
    }
}
