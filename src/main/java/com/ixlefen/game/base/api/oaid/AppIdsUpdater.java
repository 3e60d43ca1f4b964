package com.ixlefen.game.base.api.oaid;

/** Told the device's OAID once the OAID service has it. */
public interface AppIdsUpdater {
    void onIdsValid(String oaid);
}
