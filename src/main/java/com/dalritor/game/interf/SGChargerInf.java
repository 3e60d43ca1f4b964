/*
 * A channel's payment side: the channel's extra order parameters, and paying an order.
 */
package com.dalritor.game.interf;

import android.content.Context;

import com.dalritor.game.model.SGPayParam;

public interface SGChargerInf {
    String getChannelPayParams(SGPayParam sgPayParam);

    void payFixed(Context context, SGPayParam sgPayParam);

    void payUnFixed(Context context, SGPayParam sgPayParam);
}
