/* Stand-in for the RichAuth one-tap login SDK's constants (see RichAuth). */
package com.rich.oauth.util;

public final class AuthConstants {
    public static final int AUTHUNCHECKWAY_TOAST = 1;
}
