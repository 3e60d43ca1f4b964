// Stand-in for Honor's GRS (global route service) SDK: the issue country is the device's region.
package com.hihonor.framework.network.grs;

import android.content.Context;

import java.util.Locale;

public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getIssueCountryCode(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry().toUpperCase(Locale.ROOT);
    }
}
