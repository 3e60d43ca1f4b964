// Stand-in for Honor's GRS SDK: the route query's app name and countries.
package com.hihonor.framework.network.grs;

import android.content.Context;

public class GrsBaseInfo {
    private final String issueCountry;
    private String appName;
    private String serCountry;

    public GrsBaseInfo(Context context) {
        issueCountry = GrsApp.getInstance().getIssueCountryCode(context);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIssueCountry() {
        return issueCountry;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }
}
