/*
 * Listener type of the silent login held by LoginOperationService.
 */
package com.hihonor.gamecenter.lcore.account.callback;

public interface SilentLoginListener {
}
