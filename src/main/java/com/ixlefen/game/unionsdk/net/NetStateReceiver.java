/*
 * Handles network-change broadcasts by reading the current network type, logging it and storing it
 * in NetReport. When NetUtils reports a type other than the literal string "null", it then calls
 * getIp.
 */
package com.ixlefen.game.unionsdk.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.tools.NetUtils;
import com.ixlefen.game.unionsdk.report.NetReport;

public class NetStateReceiver extends BroadcastReceiver {

    private void getIp() {
        YWGameTools.getEncrypyJSON("");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = NetUtils.GetNetworkType(context);
        LogUtil.i("net change : " + state);
        NetReport.getInstance().setNetwork(state);
        if (!TextUtils.equals(state, "null")) {
            getIp();
        }
    }

}
