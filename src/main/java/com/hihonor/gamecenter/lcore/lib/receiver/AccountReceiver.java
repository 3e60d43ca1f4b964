/*
 * Receiver type of the account broadcasts that lcore's LoginOperationService holds and
 * unregisters on release. Added with lcore (part honor2).
 */
package com.hihonor.gamecenter.lcore.lib.receiver;

import android.content.BroadcastReceiver;

public abstract class AccountReceiver extends BroadcastReceiver {
}
