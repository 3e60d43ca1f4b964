/*
 * Integer result codes sent to the game's callback: most successes are positive, failures and
 * login cancel are negative, and 0 is a generic error.
 */
package com.dalritor.sdk;

public class DalriTorGameSDKStatusCode {
    public static final int CODE_ERR = 0;
    public static final int CODE_INIT_ERR = -1;
    public static final int CODE_INIT_SUCC = 1;
    public static final int CODE_LOGOUT_ERR = -3;
    public static final int CODE_PAY_ERR = -4;
    public static final int CODE_LOGOUT_SUCC = 3;
    public static final int CODE_LOGIN_SUCC = 2;
    public static final int CODE_LOGIN_CANCEL = -5;
    public static final int CODE_PAY_SUCC = 4;
    public static final int CODE_PAY_SCAN = 5;
}
