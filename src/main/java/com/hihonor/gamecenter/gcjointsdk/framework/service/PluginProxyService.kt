/*
 * Hosts a service class loaded from a plugin APK and forwards the Service lifecycle to it through
 * IPluginService. The first onBind, onStart or onStartCommand with a usable intent calls
 * startPlugin. That step reads the plugin name and service class from extras, stores them with the
 * host-resource and communication-activity settings, loads the class via PluginManager, and runs
 * init and pluginOnCreate. Later calls reuse the stored mPluginService, and startPluginSuccess
 * lets onBind and onStartCommand skip startPlugin entirely. onUnbind and onDestroy forward only
 * when a plugin service exists.
 */
package com.hihonor.gamecenter.gcjointsdk.framework.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.hihonor.gamecenter.gcjointsdk.framework.PluginManager
import com.hihonor.gamecenter.gcjointsdk.framework.PluginStatic
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import java.io.File
import java.io.IOException

/**
 * 转接的插件
 */
abstract class PluginProxyService : Service() {

    private val TAG = "PluginProxyService"

    /**
     * The loaded plugin service; set by initPlugin and reset to null whenever startPlugin fails.
     */
    private var mPluginService: IPluginService? = null
    private var mPluginName: String? = null
    private var mApkFilePath: String? = null
    private var mPluginServiceName: String? = null
    /**
     * Taken from USE_HOST_RESOURCES; only the value 1 reaches init as true.
     */
    private var mUseHostResources: Int = 0
    private var mCommActName: String? = null
    /**
     * Becomes true only after a lifecycle call was forwarded to a loaded plugin; while false, each
     * onBind, onStart or onStartCommand tries startPlugin again.
     */
    private var startPluginSuccess = false

    /**
     * Supplied by subclasses and used only to tag internal activity launches; startPlugin uses the
     * PLUGIN_NAME extra instead.
     */
    protected abstract val pluginName: String


    override fun onBind(intent: Intent?): IBinder? {
        var binder: IBinder? = null
        // Once started, binding skips startPlugin, so the new intent's extras are not checked
        // again.
        if (startPluginSuccess) {
            if (mPluginService != null) {
                binder = mPluginService?.pluginOnBind(intent)
            }
            return binder
        }

        if (startPlugin(intent)) {
            if (mPluginService != null) {
                binder = mPluginService?.pluginOnBind(intent)
                startPluginSuccess = true
            }
        }
        return binder
    }

    override fun onDestroy() {
        mPluginService?.pluginOnDestroy()
    }

    /**
     * 已废弃， 新方法 @see {@link #onStartCommand(Intent, int, int)}
     */
    override fun onStart(intent: Intent?, startId: Int) {

        // There is no startPluginSuccess check here; when a service is already loaded, startPlugin
        // returns true for the same plugin and class, so repeated calls still reach pluginOnStart.
        if (startPlugin(intent)) {
            if (mPluginService != null) {
                mPluginService?.pluginOnStart(intent, startId)
                startPluginSuccess = true
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The base Service result is kept when the plugin cannot be started.
        var startCommand = super.onStartCommand(intent, flags, startId)
        GCLog.d(TAG, "onStartCommand::startPluginSuccess = $startPluginSuccess")
        if (startPluginSuccess) {
            // Relies on startPluginSuccess being set only while mPluginService was non-null.
            startCommand = mPluginService!!.pluginOnStartCommand(intent, flags, startId)
        } else {
            if (startPlugin(intent)) {
                if (mPluginService != null) {
                    startCommand = mPluginService!!.pluginOnStartCommand(intent, flags, startId)
                    startPluginSuccess = true
                }
            }
        }

        return startCommand
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Without a loaded plugin service the unbind result is false.
        return if (mPluginService == null) false else mPluginService!!.pluginOnUnbind(intent)
    }

    override fun startActivity(intent: Intent) {
        val internal =
            intent.getBooleanExtra("PARAM_START_PLUGIN_INTERNAL_ACTIVITIE", false)
        GCLog.d(TAG, "startActivity::internal = $internal")

        // Only launches flagged PARAM_START_PLUGIN_INTERNAL_ACTIVITIE that already carry extras
        // get PLUGIN_NAME; the name is put into the extras bundle and written back with putExtras.
        if (internal && intent.extras != null) {
            GCLog.d(TAG, "getPluginName() = $pluginName")
            val bundle = intent.extras
            bundle!!.putString("PLUGIN_NAME", pluginName)
            intent.putExtras(bundle)
        }
        super.startActivity(intent)
    }

    protected open fun startPlugin(intent: Intent?): Boolean {
        if (intent == null) {
            GCLog.d(TAG, "startPlugin::intent is empty")
            return false
        }

        intent.getBooleanExtra("LOG_ENABLE", true)
        GCLog.d(TAG, "PluginProxyService.startPlugin intent = $intent")
        var pluginApkFilePath: String? = null
        val pluginName = intent.getStringExtra("PLUGIN_NAME")
        val launchService = intent.getStringExtra("LAUNCH_COMPONENT")

        // Both the name and the service class must be non-empty before anything is resolved or
        // stored.
        if (pluginName == null || pluginName.isEmpty()) {
            GCLog.d(TAG, "PluginProxyService pluginName is null!")
            return false
        }

        if (launchService == null || launchService.isEmpty()) {
            GCLog.d(TAG, "PluginProxyService launchService is null!")
            return false
        }

        try {
            pluginApkFilePath = PluginManager.getPluginInstallPath(this, pluginName)
        } catch (ioe: IOException) {
            GCLog.e(TAG, GCLog.getThrowableMessage(ioe))
        }
        var errInfo: String? = null

        // A second service is never created: with one loaded, the call succeeds only if the intent
        // names the same plugin and class, e.g. a different LAUNCH_COMPONENT returns false and
        // keeps the existing service.
        if (mPluginService != null) {
            return mPluginName == pluginName && mPluginServiceName == launchService
        }

        // 记录真正的pluginName
        mApkFilePath = pluginApkFilePath
        mPluginName = pluginName
        mPluginServiceName = launchService
        // A missing extra defaults to 0, which turns host resources off.
        mUseHostResources = intent.getIntExtra("USE_HOST_RESOURCES", 0)
        mCommActName = intent.getStringExtra("PARAM_COMM_ACT_NAME")
        //保证 intent 中 parcelable 对象类加载器的正确性
        if (PluginStatic.sClassloader != null) {
            intent.setExtrasClassLoader(PluginStatic.sClassloader)
        }
        // The name was already checked, so this mostly catches an unresolved path, e.g. after
        // getPluginInstallPath threw IOException.
        if (mPluginName.isNullOrEmpty() || mApkFilePath.isNullOrEmpty()) {
            errInfo = "Param missing!"
        } else {
            val file = File(mApkFilePath!!)
            if (!file.exists()) {
                errInfo = "plugin file not exsist!"
            } else {
                try {
                    // pluginOnCreate runs only after init succeeded, before any bind or start call
                    // is forwarded.
                    errInfo = initPlugin()
                    if (errInfo == null) {
                        mPluginService?.pluginOnCreate()
                    }
                } catch (e: Exception) {
                    // Exceptions from class loading, instantiation, init or pluginOnCreate all end
                    // here as errInfo.
                    errInfo = GCLog.getThrowableMessage(e)
                }

            }

        }
        if (errInfo != null) {
            GCLog.d(TAG, "PluginProxyService.startPlugin errInfo = $errInfo")
            GCLog.d(
                TAG,
                "attach info : pluginName = $pluginName, launchService = $launchService, "
                        + "pluginApkFilePath = $pluginApkFilePath"
            )
            // Dropping a service whose init or pluginOnCreate failed lets the next lifecycle call
            // start over.
            mPluginService = null
            return false
        } else {
            GCLog.d(TAG, "PluginProxyService start successfully!")
        }
        return true
    }

    /**
     * Returns null on success; every failure is raised as an exception for startPlugin to catch.
     */
    private fun initPlugin(): String? {
        GCLog.d(TAG, "initPlugin")

        val pkgInfo = PluginManager.getOrCreatePkgInfo(this, mApkFilePath)
        val classLoader =
            PluginManager.getOrCreateClassLoaderByPath(this, pkgInfo, mApkFilePath)
        val mPluginServiceClass =
            if (classLoader == null) null else classLoader.loadClass(mPluginServiceName)
        val mPluginServiceInstance =
            if (classLoader == null || mPluginServiceClass == null) null else mPluginServiceClass.newInstance()
        if (mPluginServiceInstance == null) {
            throw NullPointerException("null cannot be cast to non-null type com.hihonor.gamecenter.gcjointsdk.framework.service.IPluginService")
        }
        // A loaded class that does not implement IPluginService throws ClassCastException here.
        mPluginService = mPluginServiceInstance as IPluginService
        // The proxy itself is passed as host, with the plugin's class loader, package info and the
        // host-resource flag.
        mPluginService?.init(
            mPluginName,
            mApkFilePath,
            this,
            classLoader,
            pkgInfo,
            mUseHostResources == 1,
            mCommActName
        )
        return null
    }
}
