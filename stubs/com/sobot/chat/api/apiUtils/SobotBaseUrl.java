/* Stand-in for the Sobot customer-chat SDK's server address (see ZCSobotApi). */
package com.sobot.chat.api.apiUtils;

public final class SobotBaseUrl {
    public static void setApi_Host(String host) {
    }
}
