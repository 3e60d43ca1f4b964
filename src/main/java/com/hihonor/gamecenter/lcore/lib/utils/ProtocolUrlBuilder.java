/*
 * Builds the URL of the user agreement (type 0) or the privacy statement (type 1) from string
 * resources. It appends fixed branchId, langCode and country query parameters. langCode comes from
 * LocaleHelper's tag with an empty delimiter and an adapted region. The country group comes from
 * CountryUtils checks on the device country code held in the Locale from getLocaleForCountry. Any
 * other type yields an empty string.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import android.content.Context;

import com.hihonor.gamecenter.gcjointsdk.sdk.R;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProtocolUrlBuilder {
    public static final ProtocolUrlBuilder instance = new ProtocolUrlBuilder();
    private ProtocolUrlBuilder() {
        super();
    }
    
    public final String getProtocolUrl(Context context, int type) {
        Intrinsics.checkNotNullParameter(context, "context");
        Locale adaptedCountry = LocaleHelper.instance.getLocaleForCountry(AppUtils.INSTANCE.getDeviceCountryCode());
        // type 0: user agreement, type 1: privacy statement
        String protocolUrl = Intrinsics.areEqual((Object)"prod", (Object)"prod") ? (type == 0 ? context.getString(R.string.prod_user_agreement_url) : (type == 1 ? context.getString(R.string.prod_privacy_statement_url) : "")) : (type == 0 ? context.getString(R.string.uat_user_agreement_url) : (type == 1 ? context.getString(R.string.uat_privacy_statement_url) : ""));
        if (Intrinsics.areEqual((Object)protocolUrl, (Object)"")) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder((CharSequence)protocolUrl);
        // Adds the joiner for the query. A URL without "?" gets "?"; one ending in "?" gets
        // nothing; one with an existing query, such as "...?a=1", gets "&" before branchId.
        if (StringsKt.contains((CharSequence)protocolUrl, (CharSequence)"?", false)) {
            if (!StringsKt.endsWith(protocolUrl, "?", false)) {
                stringBuilder.append("&");
            }
        } else {
            stringBuilder.append("?");
        }
        stringBuilder.append("branchId=0&langCode=");
        stringBuilder.append(LocaleHelper.instance.buildLocaleTag(AppUtils.INSTANCE.getDeviceCountryCode(), "", true));
        stringBuilder.append("&country=");
        // The country value is a group name: "aala", "euro" or "global". Codes outside the AMS
        // set, and AMS codes matching none of the named groups, fall through to "global".
        String country = adaptedCountry.getCountry().toUpperCase();
        // check if the country (in Locale) is in AMS country
        if (CountryUtils.INSTANCE.isAmsCountry(country)) {
            if (CountryUtils.INSTANCE.isAsiaAfricaLatinAmerica(country)) {
                stringBuilder.append("aala");
            } else if (CountryUtils.INSTANCE.isEurope(country)) {
                stringBuilder.append("euro");
            } else if (CountryUtils.INSTANCE.isChina(country)) {
                stringBuilder.append("");
            } else if (CountryUtils.INSTANCE.isRussia(country)) {
                stringBuilder.append("");
            } else {
                stringBuilder.append("global");
            }
        } else {
            stringBuilder.append("global");
        }
        String str = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue((Object)str, "stringBuilder.toString()");
        GCLog.Companion.d("ProtocolUtil", str);
        return Intrinsics.areEqual((Object)protocolUrl, (Object)"") ? "" : stringBuilder.toString();
    }
}
