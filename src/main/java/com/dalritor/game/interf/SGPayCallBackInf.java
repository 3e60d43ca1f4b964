/*
 * Payment result for one order.
 */
package com.dalritor.game.interf;

import com.dalritor.game.model.SGResult;

public interface SGPayCallBackInf {
    void onPay(SGResult result);
}
