/*
 * Runs a game SDK whose real work is done by a dispatcher object. init(application), in the main
 * process only, registers activity and game lifecycle hooks and starts a background install of a
 * plugin package. A dispatcher class is created from that package by reflection, and a local
 * dispatcher is used if install or loading fails. Once either path assigns the dispatcher,
 * sdkReady is set and API calls and lifecycle callbacks are forwarded to it, with results posted
 * to the main thread. Before that, calls fail with SDK_LOAD_FAILED, and one game lifecycle event
 * is kept and replayed when the dispatcher appears.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.hihonor.gamecenter.gcjointsdk.APICallback
import com.hihonor.gamecenter.gcjointsdk.ExitCallback
import com.hihonor.gamecenter.gcjointsdk.IGCJointDispatcher
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode
import com.hihonor.gamecenter.gcjointsdk.cons.InstallListener
import com.hihonor.gamecenter.gcjointsdk.framework.PluginManager
import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener
import com.hihonor.gamecenter.gcjointsdk.model.UserGameInfoParam
import com.hihonor.gamecenter.gcjointsdk.sdk.callback.AntiAddictionCallback
import com.hihonor.gamecenter.gcjointsdk.sdk.process.ProcessNameResolver
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import com.hihonor.gamecenter.gcjointsdk.utils.ThreadPoolManager
import com.hihonor.gamecenter.lcore.LGCJointDispatcher
import com.hihonor.gamecenter.lcore.lib.analytics.EventReporter
import com.hihonor.gamecenter.lcore.lib.analytics.HiAnalyticsManager
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences
import com.hihonor.gamecenter.lcore.lib.utils.AppUtils
import java.text.ParseException
import org.json.JSONException

/**
 * Registered with the Application as its activity lifecycle listener in init(application), and set
 * as each dispatcher's event listener so it can receive onAntiAddiction.
 */
object GCJointSdkManager : Application.ActivityLifecycleCallbacks, OnDispatcherListener {

    /**
     * Event names stored in lifecycleEvent while the SDK is not ready; replayLifecycleEvent
     * matches on them, and the getters below expose them.
     */
    private const val DESTROY_EVENT = "LIFECYCLE_DESTROY"
    private const val RESUME_EVENT = "LIFECYCLE_RESUME"
    private const val PAUSE_EVENT = "LIFECYCLE_PAUSE"
    private const val STOP_EVENT = "LIFECYCLE_STOP"

    /**
     * SDK远程模块版本号
     */
    private var pluginVersion = 0

    private const val TAG = "GCJointDispatcherClient"
    private const val DISPATCHER_CLASS_NAME = "com.hihonor.gamecenter.core.GCJointDispatcher"
    private const val EMPTY = ""

    /**
     * Count of activities created minus destroyed; onActivityStarted forwards to the dispatcher
     * only while this equals 1.
     */
    private var activityCount = 0
    /**
     * Only ever incremented and logged; nothing reads it for decisions.
     */
    private var pausedCount = 0
    /**
     * Count of activities started minus stopped; reaching 0 in onActivityStopped is what forwards
     * the stop to the dispatcher.
     */
    private var startedCount = 0

    /**
     * Set on the background loading thread: true when the plugin path failed and the local
     * dispatcher was used. It picks "2" over "1" in load reports and skips plugin resource loading
     * in initSdkAsync.
     */
    @JvmStatic
    var loadFailed = false
        private set

    /**
     * Set to true by either dispatcher path after assignment and never reset here; every forward
     * guarded by it avoids touching the lateinit dispatcher too early.
     */
    @JvmStatic
    var sdkReady = false
        private set

    /**
     * With lifecycleEvent this holds only the latest early event, so pause then resume before
     * readiness replays just the resume.
     */
    private var pendingLifecycleEvent = false
    private var antiAddictionCallback: AntiAddictionCallback? = null

    private var lifecycleEvent: String = EMPTY

    /**
     * Becomes true only when init(application) runs in the process named after the package;
     * checkApplicationSet throws while it is false.
     */
    private var applicationReady = false

    /**
     * Each game callback either forwards to the dispatcher or records itself as the pending event;
     * a start is ignored in both states.
     */
    private val lifecycleListener = object : AppTraces.GameLifecycleListener {
        override fun onGameStarted() {
        }

        override fun onGamePaused() {
            if (!sdkReady) {
                setLifecycleEvent(PAUSE_EVENT)
                setPendingLifecycleEvent(true)
                GCLog.d(TAG, "onPause, but dispatcher has not been initialized.")
            } else {
                dispatcher.onGamePause()
                GCLog.d(TAG, "onGamePause")
            }
        }

        override fun onGameStopped() {
            if (!sdkReady) {
                setLifecycleEvent(STOP_EVENT)
                setPendingLifecycleEvent(true)
                GCLog.d(TAG, "onStop, but dispatcher has not been initialized.")
            } else {
                dispatcher.onGameStop()
                GCLog.d(TAG, "onGameStop")
            }
        }

        override fun onGameResumed() {
            if (!sdkReady) {
                setLifecycleEvent(RESUME_EVENT)
                setPendingLifecycleEvent(true)
                GCLog.d(TAG, "onResume, but dispatcher has not been initialized.")
            } else {
                dispatcher.onGameResume()
                GCLog.d(TAG, "onGameResume")
            }
        }

        override fun onGameDestroyed() {
            if (!sdkReady) {
                setLifecycleEvent(DESTROY_EVENT)
                setPendingLifecycleEvent(true)
                GCLog.d(TAG, "onDestroy, but dispatcher has not been initialized.")
            } else {
                dispatcher.onGameDestroy()
                GCLog.d(TAG, "onGameDestroy")
            }
        }

    }

    /**
     * Assigned on the pool thread by initDispatcherFromPlugin or initLocalDispatcher; reading it
     * before assignment throws, so callers check sdkReady or isInitialized first.
     */
    lateinit var dispatcher: IGCJointDispatcher


    /**
     * Throws IllegalStateException before init(application); when the dispatcher is not ready the
     * failure callback runs synchronously on the caller's thread, otherwise the wrapper posts the
     * result to the main thread.
     */
    @Throws(ParseException::class, JSONException::class)
    fun login2(activity: Activity, callback: APICallback) {
        checkApplicationSet()
        if(!sdkReady) {
            callback.onFailure(ErrorCode.SDK_LOAD_FAILED.code, ErrorCode.SDK_LOAD_FAILED.message)
            return
        }
        dispatcher.login(activity, LoginCallbackWrapper(callback))
    }

    /**
     * Unlike the other API calls this does not check applicationReady, so it works even when
     * init(application) returned early.
     */
    fun exit(activity: Activity, exitCallback: ExitCallback){
        if(!sdkReady) {
            // No dispatcher yet: answered as when the SDK shows no exit dialog
            exitCallback.onExit(3)
            return
        }
        dispatcher.onExit(activity, exitCallback)
    }

    /**
     * 初始化SDK初始化核心依赖包
     *@param application
     */
    fun init(application: Application) {
        // In any other process, such as a separate service process, nothing is registered and
        // applicationReady stays false, so later checked calls throw.
        val appProcessName = ProcessNameResolver.getProcessName(application)
        if(application.packageName != appProcessName){
            return
        }
        applicationReady = true
        // Registered before the plugin load starts so activity counters track from the first
        // activity, even while sdkReady is still false.
        application.registerActivityLifecycleCallbacks(this)
        AppTraces.INSTANCE.setApplicationContext(application)
        AppTraces.INSTANCE.setLifecycleListener(lifecycleListener)
        //初始化统计
        HiAnalyticsManager.instance.reportEvent("")

        //加载插件包
        loadPluginInBackground()
    }

    /**
     * 初始化集成的GC SDK核心包
     *@param params
     *@param callback 回调获取初始化结果
     */
    fun init(params: AppParams, callback: APICallback) {
        // Logs the installed plugin version from preferences, or Int.MIN_VALUE when the key has
        // never been written.
        GCLog.i(
            TAG,
            "SDK version:2.0.3.303 Plugin version:" + PluginManager.sp.getInt(
                "cur_version_of_",
                Int.MIN_VALUE
            )
        )
        HiAnalyticsManager.instance.initialize(true)
        HiAnalyticsManager.instance.reportEvent("")
        // Taken on the caller's thread, so the durations reported later include time spent queued
        // in the pool.
        val initStartTime = System.currentTimeMillis()
        // Work runs on a pool thread; the caller's callback is always delivered on the main
        // thread.
        ThreadPoolManager.INSTANCE.execute {
            initSdkAsync(params, callback, initStartTime)
        }
    }

    /**
     * Checks isInitialized rather than sdkReady. When no dispatcher is assigned yet it builds a
     * one-off local dispatcher and passes the raw callback, so that path does not post results to
     * the main thread here.
     */
    fun reportUserGameInfo(params: UserGameInfoParam, callback: APICallback) {
        checkApplicationSet()
        if (::dispatcher.isInitialized) {
            dispatcher.reportUserGameInfoData(params, ReportCallbackWrapper(callback))
        }else{
            val localDispatcher = LGCJointDispatcher(AppTraces.application)
            localDispatcher.reportUserGameInfoData(params, callback)
        }
    }

    /**
     * Does not wait for the background plugin load: if it has not finished, or produced no
     * dispatcher, init fails at once with SDK_LOAD_FAILED on the main thread.
     */
    private fun initSdkAsync(params: AppParams, callback: APICallback, initStartTime: Long) {
        checkApplicationSet()
        if(!sdkReady) {
            ThreadPoolManager.runOnMainThread {
                reportLoadFailure(callback, initStartTime)
            }
            return
        }
        //加载SDK资源文件
        if (!loadFailed) {
            // Only on the plugin path: loads the package's resources into the application and, if
            // one exists, the current foreground activity. The !! throws if the application was
            // never set.
            PluginManager.loadResource(AppTraces.application!!, "")
            AppTraces.INSTANCE.foregroundActivity?.let {
                PluginManager.loadResource(it, "")
            }
        }

        // Kept for onAntiAddiction, which the dispatcher triggers through the event listener set
        // on it.
        antiAddictionCallback = params.antiAddictionCallback
        //清空初始化调用接口统计
        AppPreferences.INSTANCE.setInitSuccessTotalTime(0)

        EventReporter.INSTANCE.reportSignType("")

        // Settings passed to the dispatcher's startInit under these fixed keys.
        val initSdkParams = Bundle()
        initSdkParams.putBoolean(
            "enableLog",
            params.enableLog
        )
        initSdkParams.putInt(
            "dialogStyle",
            params.dialogStyle
        )
        initSdkParams.putString(
            "appId",
            params.appId
        )
        initSdkParams.putString(
            "cpCloudUrl",
            params.cpCloudUrl
        )

        // Both outcomes report analytics and then post the caller's callback to the main thread.
        dispatcher.startInit(initSdkParams, object : APICallback {

            override fun onSuccess(msg: String) {
                // Analytics are skipped when isFastDoubleClick returns true, but the success
                // callback still fires.
                if (!AppUtils.INSTANCE.isFastDoubleClick()) {
                    GCLog.i("sdkInit", "startInit onSuccess init time=" + AppPreferences.INSTANCE.getInitSuccessTotalTime())
                    //初始化接口和成功接口采集
                    EventReporter.INSTANCE.reportSceneLoad(
                        if (loadFailed) "2" else "1",
                        "13",
                        AppPreferences.INSTANCE.getInitSuccessTotalTime(), 0, null
                    )
                    //初始化总接口采集
                    EventReporter.INSTANCE.reportSceneLoad(
                        if (loadFailed) "2" else "1",
                        "11",
                        (System.currentTimeMillis() - initStartTime), 0, null
                    )
                    //初始化错误接口统一上报
                    EventReporter.INSTANCE.reportError(0, msg)
                }
                ThreadPoolManager.runOnMainThread {
                    callback.onSuccess(msg)
                }
            }

            // Same shape as onSuccess: the error is reported once unless isFastDoubleClick returns
            // true, and the failure always reaches the caller on the main thread.
            override fun onFailure(code: Int, msg: String) {
                GCLog.i("sdkInit", "startInit onFailure ")
                if (!AppUtils.INSTANCE.isFastDoubleClick()) {
                    GCLog.i(
                        "sdkInit",
                        "startInit onSuccess init time=" + AppPreferences.INSTANCE.getInitSuccessTotalTime()
                    )
                    //上报错误码
                    EventReporter.INSTANCE.reportError(code, msg)
                    //初始化接口上报
                    EventReporter.INSTANCE.reportSceneLoad(
                        if (loadFailed) "" else "",
                        "",
                        (System.currentTimeMillis() - initStartTime),
                        code,
                        msg
                    )
                }
                ThreadPoolManager.runOnMainThread {
                    callback.onFailure(code, msg)
                }
            }

        })
    }

    /**
     * Called on the main thread from initSdkAsync; the caller is told of the failure before the
     * elapsed time is reported.
     */
    private fun reportLoadFailure(callback: APICallback, initStartTime: Long) {
        callback.onFailure(ErrorCode.SDK_LOAD_FAILED.code, ErrorCode.SDK_LOAD_FAILED.message)
        //初始化接口插件加载接口上报
        EventReporter.INSTANCE.reportSceneLoad(
            EMPTY,
            EMPTY,
            (System.currentTimeMillis() - initStartTime),
            ErrorCode.SDK_LOAD_FAILED.code,
            ErrorCode.SDK_LOAD_FAILED.message
        )
    }

    /**
     * The start time is taken before queueing, and the application is handed to PluginManager
     * before the pool task runs so the install can use it.
     */
    private fun loadPluginInBackground() {
        val loadPluginStartTime = System.currentTimeMillis()
        PluginManager.setApplication(AppTraces.application)
        ThreadPoolManager.INSTANCE.execute {
            loadPlugin(loadPluginStartTime)
        }
    }

    /**
     * 安装并加载插件包，失败时改用本地dispatcher
     *
     *@param startTime
     */
    private fun loadPlugin(startTime: Long) {
        // The result is true only when installPlugin returns a non-zero version and a dispatcher
        // is built from it. Any Throwable counts as failure and leads to initLocalDispatcher, so a
        // dispatcher is still tried either way.
        val installListener = InstallListener()
        val result = try {
            pluginVersion = PluginManager.installPlugin(
                AppTraces.application, "", EMPTY,
                false, installListener
            )
            // A version of 0 counts as failure and also turns off resource loading in
            // onActivityPreCreated and onActivityResumed.
            if (pluginVersion != 0) {
                initDispatcherFromPlugin(installListener)
            } else {
                false
            }
        } catch (ignore: Throwable) {
            false
        }

        if (result) {
            loadFailed = false
            HiAnalyticsManager.instance.reportEvent("")
            //初始化接口插件加载接口上报
            EventReporter.INSTANCE.reportSceneLoad(
                "1",
                "10",
                (System.currentTimeMillis() - startTime), 0, null
            )
        } else {
            loadFailed = true
            val bundle = LinkedHashMap<String, String>()
            // The error code comes from the listener, which installPlugin or
            // initDispatcherFromPlugin may have set.
            bundle["error_code"] = installListener.errorCode.toString()
            HiAnalyticsManager.instance.reportEventWithMap(
                "",
                bundle
            )
            initLocalDispatcher()
            //初始化接口插件加载接口上报
            EventReporter.INSTANCE.reportSceneLoad(
                "2",
                "10",
                (System.currentTimeMillis() - startTime), 0, null
            )
        }
    }

    /**
     * 通过加载的插件包初始化dispatcher
     * 同时需要对异常进行捕获，进行相应的异常处理
     *
     *@param installListener 安装监听，用于记录错误码
     *@return boolean
     */
    private fun initDispatcherFromPlugin(installListener: InstallListener?): Boolean {
        // Loads DISPATCHER_CLASS_NAME through the plugin's class loader and calls its constructor
        // that takes Application. A null loader, class or instance makes the cast throw, and the
        // catch turns that into false.
        var installSuccess = false
        try {
            val classLoader = PluginManager.getClassLoader(
                AppTraces.application,
                ""
            )
            val instance = classLoader?.loadClass(DISPATCHER_CLASS_NAME)?.let {
                it.getConstructor(Application::class.java)
                    ?.newInstance(AppTraces.application)
            }

            dispatcher = instance as IGCJointDispatcher
            if (dispatcher != null) {
                // The listener is attached, then sdkReady is set, then the pending event is
                // replayed, so a replayed call reaches a dispatcher already wired for events.
                dispatcher.setEventListener(this)
                sdkReady = true
                installSuccess = true
                replayLifecycleEvent()
            } else {
                installListener?.errorCode = 1801
            }

        } catch (e: Throwable) {
            GCLog.e(TAG, "init PlugIn Dispatcher error:$e")
        }
        return installSuccess
    }

    /**
     * If construction or setup throws, the error is only logged and sdkReady stays false, so later
     * calls report SDK_LOAD_FAILED.
     */
    private fun initLocalDispatcher() {
        runCatching {
            dispatcher = LGCJointDispatcher(AppTraces.application)
            GCLog.e(TAG, "init local dispatcher$dispatcher")
            dispatcher.setEventListener(this)
            sdkReady = true
            replayLifecycleEvent()
        }.onFailure {
            GCLog.e(TAG, "init local dispatcher error:$it")
        }
    }

    /**
     * Static on the JVM so Java callers can record a pending event, as lifecycleListener does from
     * Kotlin.
     */
    @JvmStatic
    fun setLifecycleEvent(lifecycleEvent: String) {
        this.lifecycleEvent = lifecycleEvent
    }

    @JvmStatic
    fun setPendingLifecycleEvent(pendingLifecycleEvent: Boolean) {
        this.pendingLifecycleEvent = pendingLifecycleEvent
    }

    /**
     * Throws IllegalStateException with the message below while applicationReady is false.
     */
    private fun checkApplicationSet(){
        check(applicationReady) {
            "please call this method after setApplication"
        }
    }

    /**
     * Only resume, pause and stop are replayed and cleared. A pending destroy goes to the empty
     * branch and its flag stays set, and the log line prints in every pending case.
     */
    private fun replayLifecycleEvent() {
        if (pendingLifecycleEvent) {
            when (lifecycleEvent) {
                RESUME_EVENT -> {
                    dispatcher.onGameResume()
                    pendingLifecycleEvent = false
                }
                PAUSE_EVENT -> {
                    dispatcher.onGamePause()
                    pendingLifecycleEvent = false
                }
                STOP_EVENT -> {
                    dispatcher.onGameStop()
                    pendingLifecycleEvent = false
                }
                else -> {

                }
            }
            GCLog.d(TAG, "repeat lifecycle: $lifecycleEvent")
        }
    }

    /**
     * Moves both outcomes of user-info reports from the dispatcher's thread onto the main thread.
     */
    class ReportCallbackWrapper(private val callback: APICallback) : APICallback {

        override fun onSuccess(msg: String)  {
            ThreadPoolManager.runOnMainThread {
                callback.onSuccess(msg)
            }
        }

        override fun onFailure(code: Int, msg: String) {
            ThreadPoolManager.runOnMainThread {
                callback.onFailure(code, msg)
            }
        }

    }

    /**
     * Does the same main-thread posting for login results.
     */
    class LoginCallbackWrapper(private val callback: APICallback) : APICallback {

        override fun onSuccess(msg: String) {
            ThreadPoolManager.runOnMainThread {
                callback.onSuccess(msg)
            }
        }

        override fun onFailure(code: Int, msg: String){
            ThreadPoolManager.runOnMainThread {
                callback.onFailure(code, msg)
            }
        }

    }

    /**
     * Getters exposing the private constants to other callers.
     */
    fun getTag(): String {
        return TAG
    }

    fun getDestroyEvent(): String {
        return DESTROY_EVENT
    }

    fun getResumeEvent(): String {
        return RESUME_EVENT
    }

    fun getPauseEvent(): String {
        return PAUSE_EVENT
    }

    fun getStopEvent(): String {
        return STOP_EVENT
    }

    /**
     * Does nothing until initSdkAsync has stored a callback from the init parameters.
     */
    override fun onAntiAddiction() {
        antiAddictionCallback?.onExit()
    }

    /**
     * The count rises even before the SDK is ready, so later start checks see true activity
     * numbers.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        GCLog.i(TAG, "app onActivityCreated")
        activityCount++
        if (sdkReady) {
            dispatcher.onActivityCreated(activity, bundle)
        }
    }

    /**
     * Forwards before decrementing, so the dispatcher sees the destroy while the activity is still
     * counted.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (sdkReady) {
            dispatcher.onActivityDestroyed(activity)
        }
        activityCount--
        GCLog.i(
            TAG,
            "app onActivityDestroyed mActivityCount->$activityCount"
        )
    }

    override fun onActivityPaused(activity: Activity) {
        if (sdkReady) {
            dispatcher.onActivityPaused(activity)
        }
        pausedCount++
        GCLog.i(TAG, "app onActivityPaused paused->$pausedCount")
    }

    /**
     * When a plugin is installed, its resources are loaded into the activity before onCreate runs.
     */
    override fun onActivityPreCreated(activity: Activity, bundle: Bundle?) {
        if (pluginVersion != 0) {
            PluginManager.loadResource(activity, "")
        }
    }


    /**
     * On each resume, plugin resources are loaded again into both the activity and the application
     * context.
     */
    override fun onActivityResumed(activity: Activity) {
        if (sdkReady) {
            dispatcher.onActivityResumed(activity)
        }
        if (pluginVersion != 0) {
            PluginManager.loadResource(activity, "")
            PluginManager.loadResource(AppTraces.application, "")
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        //do nothing
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        GCLog.i(TAG, "app onActivityStarted started->$startedCount")
        // Forwards only while exactly one activity exists. With two live activities, starting
        // either one forwards nothing, even if it is the first start.
        if (activityCount == 1) {
            GCLog.d(TAG, "app foreground")
            if (sdkReady) {
                dispatcher.onActivityStarted(activity)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        GCLog.i(TAG, "app onActivityStopped started->$startedCount")
        // Forwards only when the last started activity stops. For example, with two started,
        // stopping one leaves 1 and forwards nothing, and stopping the other forwards.
        if (startedCount == 0) {
            if (sdkReady) {
                dispatcher.onActivityStopped(activity)
            }
        }
    }

}
