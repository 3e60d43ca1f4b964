/*
 * Stand-in for the Sobot customer-chat SDK: no chat service here, so the chat opens a plain screen
 * of its own (SobotChatActivity) and there are no unread messages.
 */
package com.sobot.chat;

import android.content.Context;
import android.content.Intent;

import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.chat.api.model.Information;

public final class ZCSobotApi {
    public static void setShowDebug(boolean show) {
    }

    public static void setNotificationFlag(Context context, boolean flag, int smallIcon, int largeIcon) {
    }

    public static void initSobotSDK(Context context, String appKey, String partnerId) {
    }

    public static void outCurrentUserZCLibInfo(Context context) {
    }

    public static void setEvaluationCompletedExit(Context context, boolean exit) {
    }

    public static void checkIMConnected(Context context, String partnerId) {
    }

    public static int getUnReadMessage(Context context, String partnerId) {
        return 0;
    }

    public static void openZCChat(Context context, Information information) {
        Intent intent = new Intent(context, SobotChatActivity.class);
        context.startActivity(intent.putExtra("info", information));
    }
}
