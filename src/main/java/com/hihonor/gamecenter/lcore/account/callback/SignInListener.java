/*
 * Result of the account sign-in: the app id and authorization code, or an error code and message.
 * The same contract AccountLoginUtils.silentSignIn takes as LoginListener2.
 */
package com.hihonor.gamecenter.lcore.account.callback;

import com.hihonor.gamecenter.lcore.account.listener.LoginListener2;

public interface SignInListener extends LoginListener2 {
}
