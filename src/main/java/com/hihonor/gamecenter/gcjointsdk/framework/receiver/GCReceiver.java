/*
 * Adds nothing to PluginProxyBroadcastReceiver; all behaviour is inherited unchanged.
 */
package com.hihonor.gamecenter.gcjointsdk.framework.receiver;

public final class GCReceiver extends PluginProxyBroadcastReceiver {

}
