/*
 * Listener type of the login state held by LoginOperationService.
 */
package com.hihonor.gamecenter.lcore.account.callback;

public interface LoginStateListener {
}
