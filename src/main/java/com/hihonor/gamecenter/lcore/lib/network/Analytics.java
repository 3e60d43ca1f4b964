/*
 * Network-side error codes: reported to analytics, and their messages. Used by AccountModule,
 * AgreementManager and ApiRequestHelper.
 */
package com.hihonor.gamecenter.lcore.lib.network;

import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter;

public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();

    private Analytics() {
    }

    /**
     * Sends the code together with the text getMessage picks for it.
     */
    public void report(int code) {
        EventReporter.INSTANCE.reportErrorMsg(code, getMessage(code));
    }

    public void track(int code) {
        // Identical to report: the same code and message go to the event reporter.
        report(code);
    }

    /**
     * Four known codes have fixed texts; any other code falls back to "error " plus the number, so
     * 500 gives "error 500".
     */
    public String getMessage(int code) {
        switch (code) {
            case 101147:
                return "query app detail";
            case 105210:
                return "sign udid";
            case 105211:
                return "sign openId";
            case 105213:
                return "query uid sign";
            default:
                return "error " + code;
        }
    }
}
