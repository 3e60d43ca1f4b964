/*
 * Receiver type of the install broadcasts that lcore's LoginOperationService holds and
 * unregisters on release. Added with lcore (part honor2).
 */
package com.hihonor.gamecenter.lcore.lib.receiver;

import android.content.BroadcastReceiver;

public abstract class InstallReceiver extends BroadcastReceiver {
}
