/*
 * Stand-in for the Sobot SDK's chat screen, opened by ZCSobotApi.openZCChat: no chat service here,
 * so it shows (and prints) the visitor information it was given, the Information in extra "info".
 */
package com.sobot.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sobot.chat.api.model.Information;

public class SobotChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Information info = (Information) getIntent().getSerializableExtra("info");
        String text = "在线客服 app_key=" + info.getApp_key() + " partnerid=" + info.getPartnerid()
                + " isVip=" + info.getIsVip() + " vip_level=" + info.getVip_level()
                + " params=" + info.getParams();
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
        System.out.println("Sobot chat: " + text);
    }
}
