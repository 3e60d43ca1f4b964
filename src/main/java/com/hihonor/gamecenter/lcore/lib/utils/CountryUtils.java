/*
 * Classifies country codes into regional groups by checking whether they appear in string arrays
 * loaded from the SDK's resources. The static initializer reads every array once, from the
 * application held by AppTraces, so that application must already exist when the class is first
 * touched. The arrays are never reloaded after that. Most checks compare the given code exactly as
 * passed in; only the Europe-market check first sends it through toLocale.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import android.content.res.Resources;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.sdk.R;

import java.util.Arrays;
import java.util.Locale;

public final class CountryUtils {
    private static final String[] amsCountryCodes;
    private static final String[] asiaAfricaLatinAmerica;
    private static final String[] china;
    private static final String[] europe;
    private static final String[] europeMarket;
    public static final CountryUtils INSTANCE = new CountryUtils();
    private static final Resources resources;
    private static final String[] russia;

    static {
        Resources appResources = AppTraces.INSTANCE.getApplication().getResources();
        resources = appResources;
        String[] amsArray = resources.getStringArray(R.array.ams_country_code);
        amsCountryCodes = amsArray;
        String[] europeMarketArray = resources.getStringArray(R.array.europe_market);
        europeMarket = europeMarketArray;
        String[] europeArray = resources.getStringArray(R.array.europe);
        europe = europeArray;
        String[] asiaAfricaLatinAmericaArray = resources.getStringArray(R.array.asia_africa_latin_america);
        asiaAfricaLatinAmerica = asiaAfricaLatinAmericaArray;
        String[] chinaArray = resources.getStringArray(R.array.china);
        china = chinaArray;
        String[] russiaArray = resources.getStringArray(R.array.russia);
        russia = russiaArray;
    }

    private CountryUtils() {
    }

    /**
     * Pairs a language taken from LocaleHelper's tag for the code with the code itself as the
     * country. java.util.Locale stores the country in upper case, so an input of "fr" yields the
     * country "FR".
     */
    public final Locale toLocale(String deviceCountryCode) {
        // Tag with the "-" delimiter and the unadapted region, as getLanguageTag builds it
        String buildLocaleTag = LocaleHelper.instance.buildLocaleTag(deviceCountryCode, "-", false);
        String lowerCase = buildLocaleTag.toLowerCase();
        return new Locale(lowerCase, deviceCountryCode);
    }

    /**
     * Unlike the other checks, this one matches the normalised Locale country, so lower-case input
     * such as "de" is compared as "DE". The other methods compare the raw string and are therefore
     * case-sensitive.
     */
    public final boolean isEuropeMarket(String deviceCountryCode) {
        Locale locale = toLocale(deviceCountryCode);
        return Arrays.asList(europeMarket).contains(locale.getCountry());
    }

    public final boolean isAmsCountry(String countryCode) {
        return Arrays.asList(amsCountryCodes).contains(countryCode);
    }

    public final boolean isAsiaAfricaLatinAmerica(String countryCode) {
        return Arrays.asList(asiaAfricaLatinAmerica).contains(countryCode);
    }

    public final boolean isEurope(String countryCode) {
        return Arrays.asList(europe).contains(countryCode);
    }

    public final boolean isChina(String countryCode) {
        return Arrays.asList(china).contains(countryCode);
    }

    public final boolean isRussia(String countryCode) {
        return Arrays.asList(russia).contains(countryCode);
    }
}
