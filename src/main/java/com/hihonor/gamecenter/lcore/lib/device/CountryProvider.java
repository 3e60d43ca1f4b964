/*
 * Country the user chose (stored country code), empty when none. HiAnalyticsManager reads it.
 */
package com.hihonor.gamecenter.lcore.lib.device;

import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;

public class CountryProvider {
    public String getCountry() {
        String country = AppPreferences.INSTANCE.getCountryCode();
        return country == null ? "" : country;
    }
}
