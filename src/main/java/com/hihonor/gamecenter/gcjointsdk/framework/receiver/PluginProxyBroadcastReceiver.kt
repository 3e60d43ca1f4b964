/*
 * Forwards a broadcast to a receiver class loaded from a plugin APK on disk. On each onReceive,
 * the plugin name and receiver class name are read from intent extras. PluginManager then resolves
 * the install path, package info and class loader for that path. The class is instantiated as
 * IPluginBroadcastReceiver, initialised, and handed the same context and intent. No state is kept
 * between calls, so every broadcast creates a new receiver instance; any failure is logged and the
 * broadcast is dropped.
 */
package com.hihonor.gamecenter.gcjointsdk.framework.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.hihonor.gamecenter.gcjointsdk.framework.PluginManager
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import java.io.File

/**
 * 转接的广播
 */
abstract class PluginProxyBroadcastReceiver : BroadcastReceiver() {
    private val TAG = "PluginProxyBroadcastReceiver"

    /**
     * Returns an initialised plugin receiver, or null when any step fails; errInfo holds the error
     * and decides the outcome at the end.
     */
    private fun startPlugin(context: Context, intent: Intent): IPluginBroadcastReceiver? {
        var errInfo: String? = null
        val pluginName: String? = intent.getStringExtra("PLUGIN_NAME")
        val launchReceiver: String? = intent.getStringExtra("LAUNCH_COMPONENT")
        var pluginApkFilePath: String? = null
        var receiver: IPluginBroadcastReceiver? = null
        try {
            // pluginName!! throws when the PLUGIN_NAME extra is missing; the catch swallows it and
            // leaves the path null, so that case ends in "Param error!".
            pluginApkFilePath = PluginManager.getPluginInstallPath(context, pluginName!!)
        } catch (e: Exception) {
            GCLog.e(TAG, GCLog.getThrowableMessage(e))
        }
        if (!pluginName.isNullOrEmpty() && !pluginApkFilePath.isNullOrEmpty()) {
            val file = File(pluginApkFilePath!!)
            if (!file.exists()) {
                errInfo = "plugin file not exsist!"
            } else {
                val pluginInfo = PluginManager.getOrCreatePkgInfo(context, pluginApkFilePath)
                var classLoader: ClassLoader? = null
                try {
                    classLoader =
                        PluginManager.getOrCreateClassLoaderByPath(
                            context, pluginInfo,
                            pluginApkFilePath
                        )
                    // A null class loader or a missing LAUNCH_COMPONENT extra surfaces as an
                    // exception here, caught below and stored in errInfo.
                    val receiverClass = classLoader?.loadClass(launchReceiver)!!
                    receiver = receiverClass.newInstance() as IPluginBroadcastReceiver
                } catch (e: Exception) {
                    errInfo = GCLog.getThrowableMessage(e)
                }

                // init runs only when loading succeeded, so receiver is non-null at this point.
                if (errInfo == null) {
                    try {
                        receiver!!.init(pluginName, pluginApkFilePath, this, classLoader, false)
                    } catch (e: Exception) {
                        errInfo = GCLog.getThrowableMessage(e)
                    }
                }
            }
        } else {
            errInfo = "Param error!"
        }


        if (errInfo != null) {
            GCLog.d(TAG, "PluginProxyBroadcastReceiver.startPlugin errInfo = $errInfo")
            GCLog.d(
                TAG,
                "attach info : pluginApk = $pluginName, launchReceiver = $launchReceiver, " +
                        "pluginApkFilePath = $pluginApkFilePath"
            )
            // Clears a receiver that was created but whose init threw, so a half-initialised
            // instance is never returned.
            receiver = null
        } else {
            GCLog.d(TAG, "PluginProxyBroadcastReceiver start successfully!")
        }
        return receiver
    }

    override fun onReceive(context: Context, intent: Intent) {
        GCLog.d(TAG, "PluginProxyBroadcastReceiver.onReceive intent = $intent")
        val receiver = startPlugin(context, intent)
        GCLog.d(TAG, "PluginProxyBroadcastReceiver.onReceive receiver = $receiver")
        // With a null result the broadcast is only logged and nothing else happens.
        receiver?.pluginOnReceive(context, intent)
    }
}
