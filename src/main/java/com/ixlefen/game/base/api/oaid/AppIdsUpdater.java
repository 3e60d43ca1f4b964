/*
 * Told the device's OAID once the OAID service has it. YWUnionSDK passes one to YwCommonOAidUtil.
 */
package com.ixlefen.game.base.api.oaid;

public interface AppIdsUpdater {
    void onIdsValid(String oaid);
}
