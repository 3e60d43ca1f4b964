/*
 * Works out language and region tags from the device's current locale, using language and region
 * lists read from string-array resources when the class loads. buildLocaleTag looks up the
 * locale's language and picks a region for it. The order is the locale's own country, then the
 * caller's deviceCountryCode, then a fixed entry of the matching list. getLocaleForCountry wraps
 * that tag in a Locale, which ProtocolUrlBuilder uses together with a second tag built with an
 * empty delimiter.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class LocaleHelper {
    public static final LocaleHelper instance = new LocaleHelper();
    
    /**
     * Languages that buildLocaleTag recognizes. The position found by indexOf also selects the
     * paired regionCodes entry.
     */
    private static final String[] languageCodes;
    
    // 与languageCodes按下标一一对应
    private static final String[] regionCodes;
    
    /**
     * These region lists are used only for membership tests and fallbacks. Index 0 is read as a
     * fallback, so each list must be non-empty, and myRegions is also indexed at 1.
     */
    private static final String[] hantRegions;
    
    private static final String[] enRegions;
    
    private static final String[] frRegions;
    
    private static final String[] ptRegions;
    
    private static final String[] esRegions;
    
    private static final String[] myRegions;
    
    private static final Resources resources;
    
    private static final String[] latinAmericaRegions;
    
    private static final String[] europeMarketRegions;
    
    private LocaleHelper() {
        super();
    }
    
    static {
        // Runs once at class initialization. If any resource read throws, it surfaces as
        // ExceptionInInitializerError and the class cannot be used afterwards.
        resources = AppTraces.INSTANCE.getResources();
        String[] languages = resources.getStringArray(R.array.languages);
        Intrinsics.checkNotNullExpressionValue((Object)languages, "res.getStringArray(R.array.languages)");
        languageCodes = languages;
        String[] regions = resources.getStringArray(R.array.regions);
        Intrinsics.checkNotNullExpressionValue((Object)regions, "res.getStringArray(R.array.regions)");
        regionCodes = regions;
        String[] Hant = resources.getStringArray(R.array.Hant);
        Intrinsics.checkNotNullExpressionValue((Object)Hant, "res.getStringArray(R.array.Hant)");
        hantRegions = Hant;
        String[] en = resources.getStringArray(R.array.en);
        Intrinsics.checkNotNullExpressionValue((Object)en, "res.getStringArray(R.array.en)");
        enRegions = en;
        String[] fr = resources.getStringArray(R.array.fr);
        Intrinsics.checkNotNullExpressionValue((Object)fr, "res.getStringArray(R.array.fr)");
        frRegions = fr;
        String[] pt = resources.getStringArray(R.array.pt);
        Intrinsics.checkNotNullExpressionValue((Object)pt, "res.getStringArray(R.array.pt)");
        ptRegions = pt;
        String[] es = resources.getStringArray(R.array.es);
        Intrinsics.checkNotNullExpressionValue((Object)es, "res.getStringArray(R.array.es)");
        esRegions = es;
        String[] my = resources.getStringArray(R.array.my);
        Intrinsics.checkNotNullExpressionValue((Object)my, "res.getStringArray(R.array.my)");
        myRegions = my;
        String[] Latin_America = resources.getStringArray(R.array.Latin_America);
        Intrinsics.checkNotNullExpressionValue((Object)Latin_America, "res.getStringArray(R.array.Latin_America)");
        latinAmericaRegions = Latin_America;
        String[] Europe_Market = resources.getStringArray(R.array.Europe_Market);
        Intrinsics.checkNotNullExpressionValue((Object)Europe_Market, "res.getStringArray(R.array.Europe_Market)");
        europeMarketRegions = Europe_Market;
    }
    
    /**
     * Returns the tag as the region part joined by delimiter. Depending on the branch, the region
     * is the locale country, the device country or a list default; one branch uses the bare
     * language or language plus regionCodes[index]. The result is logged before it is returned.
     */
    public final String buildLocaleTag(String deviceCountryCode, String delimiter, boolean useAdaptedRegion) {
        Intrinsics.checkNotNullParameter(deviceCountryCode, "deviceCountryCode");
        Intrinsics.checkNotNullParameter(delimiter, "delimiter");
        // 当前地区
        Locale currentLocale = getCurrentLocale();
        // 当前地区的语言
        String language = currentLocale.getLanguage();
        // 当前地区的书写脚本
        String script = currentLocale.getScript();
        // 当前所在国
        String country = currentLocale.getCountry();
        if (language.equals("")) {
            language = "";
        }
        // indexOf gives -1 for an unlisted language, which leads to the default tag at the end.
        int index = ArraysKt.indexOf(languageCodes, language);
        String tag;
        if (index >= 0) {
            // The script is lowercased with Locale.ROOT, so its case does not affect the
            // comparison.
            if (language.equals("")) {
                // 按脚本区分简繁体，繁体的国家标识不存在时取Hant列表的第一个
                tag = !Intrinsics.areEqual((Object)script.toLowerCase(Locale.ROOT), (Object)"hans") ? (!Intrinsics.areEqual((Object)script.toLowerCase(Locale.ROOT), (Object)"hant") ? "" + delimiter + "" : (ArraysKt.contains(hantRegions, country) ? "" + delimiter + country : (ArraysKt.contains(hantRegions, deviceCountryCode) ? "" + delimiter + deviceCountryCode : "" + delimiter + hantRegions[0]))) : "" + delimiter + "";
            } else if (!language.equals("")) {
                if (language.equals("")) {
                    // 法文的国家标识不存在时，取fr列表的第一个
                    tag = ArraysKt.contains(frRegions, country) ? "" + delimiter + country : (ArraysKt.contains(frRegions, deviceCountryCode) ? "" + delimiter + deviceCountryCode : "" + delimiter + frRegions[0]);
                } else if (language.equals("")) {
                    // Same three-step choice as the branch above, applied to ptRegions: locale
                    // country, then deviceCountryCode, then ptRegions[0].
                    tag = ArraysKt.contains(ptRegions, country) ? "" + delimiter + country : (ArraysKt.contains(ptRegions, deviceCountryCode) ? "" + delimiter + deviceCountryCode : "" + delimiter + ptRegions[0]);
                } else if (language.equals("")) {
                    // Keeps the locale country when it is in esRegions or latinAmericaRegions.
                    // Otherwise it keeps deviceCountryCode if that passes the same test, and falls
                    // back to esRegions[0] if not.
                    if ((ArraysKt.contains(esRegions, country) || ArraysKt.contains(latinAmericaRegions, country) || country.equals("")) == false) {
                        if ((ArraysKt.contains(esRegions, deviceCountryCode) || ArraysKt.contains(latinAmericaRegions, deviceCountryCode) || deviceCountryCode.equals("")) == false) {
                            deviceCountryCode = esRegions[0];
                        }
                    } else {
                        deviceCountryCode = country;
                    }
                    // 拉美地区的国家码（es列表首项除外）替换为固定值
                    if (deviceCountryCode.equals(esRegions[0]) || deviceCountryCode.equals("") || !ArraysKt.contains(latinAmericaRegions, deviceCountryCode)) {
                    } else {
                        deviceCountryCode = "";
                    }
                    tag = "" + delimiter + deviceCountryCode;
                } else if (!language.equals("")) {
                    // Without useAdaptedRegion the tag is just the language. With it, the tag is
                    // the language, the delimiter and regionCodes at the same index.
                    if (!useAdaptedRegion) {
                        tag = language;
                    } else {
                        tag = language + delimiter + regionCodes[index];
                    }
                } else {
                    // This lowercasing uses the default locale, unlike the Locale.ROOT comparison
                    // in the script branch above.
                    String scriptLowerCase = script.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue((Object)scriptLowerCase, "this as java.lang.String).toLowerCase()");
                    tag = scriptLowerCase.equals("") ? "" + delimiter + myRegions[1] : (ArraysKt.contains(myRegions, country) ? "" + delimiter + country : (ArraysKt.contains(myRegions, deviceCountryCode) ? "" + delimiter + deviceCountryCode : "" + delimiter + myRegions[0]));
                }
            } else if (ArraysKt.contains(enRegions, country)) {
                // Reached for a listed language handled by none of the cases above. The region is
                // chosen from enRegions by the same country, device-country, first-entry order.
                tag = "" + delimiter + country;
            } else if (ArraysKt.contains(enRegions, deviceCountryCode)) {
                tag = "" + delimiter + deviceCountryCode;
            } else {
                tag = "" + delimiter + enRegions[0];
            }
        } else {
            // 如果语言标签不存在，则使用默认值
            tag = "" + delimiter + enRegions[0];
        }
        GCLog.Companion.i("LanguageHelper", "getLanguageCountryCode:" + tag);
        return tag;
    }
    
    /**
     * Below API 24 this uses the JVM default locale; from API 24 on it uses the first entry of the
     * user's locale list.
     */
    public final Locale getCurrentLocale() {
        Locale locale = null;
        if (android.os.Build.VERSION.SDK_INT < 24) {
            locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue((Object)locale, "{\n            //7.0\u4ee5\u4e0b\u76f4\u63a5\u83b7\u2026le.getDefault()\n        }");
        } else {
            locale = LocaleList.getDefault().get(0);
            Intrinsics.checkNotNullExpressionValue((Object)locale, "{\n            // 7.0\u4ee5\u4e0a\u83b7\u53d6\u2026efault().get(0)\n        }");
        }
        return locale;
    }
    
    /**
     * Builds the tag with "-" and no adapted region, and lowercases it. The whole tag, delimiter
     * included, becomes the Locale's language field. deviceCountryCode becomes the country, which
     * Locale stores uppercased, so getCountry returns the device code and not the one chosen
     * inside the tag.
     */
    public final Locale getLocaleForCountry(String deviceCountryCode) {
        Intrinsics.checkNotNullParameter(deviceCountryCode, "deviceCountryCode");
        String languageTag = buildLocaleTag(deviceCountryCode, "-", false).toLowerCase();
        Intrinsics.checkNotNullExpressionValue((Object)languageTag, "this as java.lang.String).toLowerCase()");
        Locale locale = new Locale(languageTag, deviceCountryCode);
        return locale;
    }
}
