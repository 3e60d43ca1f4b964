/*
 * Runs an activity class loaded from a plugin APK inside this real Activity and passes lifecycle,
 * input, menu and result callbacks on to it. onCreate reads the plugin name, target activity class
 * and host-resources flag from the saved state or the launch intent, and resolves the APK path
 * through PluginManager. initPlugin then loads the package info and class loader, creates the
 * inner activity and hands it this proxy. Once plugin is set, most callbacks reach it by
 * reflection, after or instead of the proxy's own super call. onKeyUp marks back-key presses so
 * onBackPressed can route them, and onDestroy clears plugin.
 */
package com.hihonor.gamecenter.gcjointsdk.framework.activity

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import com.hihonor.gamecenter.gcjointsdk.framework.PluginManager
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog
import com.hihonor.gamecenter.gcjointsdk.utils.ReflectUtils
import java.io.File
import java.lang.reflect.Method
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses supply pluginName, which startActivityForResult adds to intents that open another
 * inner plugin activity.
 */
abstract class PluginProxyActivity : Activity() {

    private val TAG = "PluginProxyActivity"
    /**
     * In this class it is read only by startActivityForResult; the plugin this proxy hosts comes
     * from mPluginName, read from the incoming bundle.
     */
    protected abstract val pluginName: String
    //路径信息
    private var mPluginName: String? = null
    /**
     * Stays null when the plugin name is missing or the install-path lookup throws, and onCreate
     * then reports "Param error!".
     */
    private var mPluginApkFilePath: String? = null
    //待加载的内部Activity信息
    private var mPluginActivityName: String? = null
    /**
     * Only the value 1 makes initPlugin pass true to plugin.init; it is saved and restored as an
     * Int under USE_HOST_RESOURCES.
     */
    private var mUseHostResources: Int = 0
    /**
     * Set only by initPlugin and cleared in onDestroy; while it is null every forwarding method
     * falls back to the plain Activity behaviour.
     */
    var plugin: IPluginActivity? = null
        private set

    //onKeyUp收到返回键时置为true，onBackPressed据此把返回事件交给内部Activity处理
    private val calledByKeyBack = AtomicBoolean(false)

    /**
     * Before initPlugin has run, or after onDestroy, the Activity's own inflater is returned.
     */
    override fun getLayoutInflater(): LayoutInflater {
        return plugin?.getLayoutInflater() ?: super.getLayoutInflater()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        GCLog.d(TAG, "onRequestPermissionsResult requestCode = $requestCode")
        if (plugin != null) {
            // When a plugin exists the result goes only to it and super is not called.
            ReflectUtils.INSTANCE.invokeMethod(plugin, Activity::class.java.name,
                "onRequestPermissionsResult", arrayOf<Class<*>>(Int::class.java, Array<String>::class.java, IntArray::class.java),
                requestCode, permissions, grantResults)
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Returns null on success, ACTIVITY_NOTFOUND_ERR when no activity can be chosen, and also
     * null, with plugin left unset, when package info or the class loader cannot be obtained;
     * class loading and construction errors are thrown to onCreate.
     */
    @Throws(Exception::class)
    fun initPlugin(): String? {
        //加载插件的PackageInfo信息
        val packageInfo = PluginManager.getOrCreatePkgInfo(this, mPluginApkFilePath)
            ?: return null
        // With no activity named in the bundle, the first activity the package declares is used,
        // e.g. activities [A, B] gives A.
        if (TextUtils.isEmpty(mPluginActivityName)) {
            val activities = packageInfo.activities
            if (null == activities) {
                return ACTIVITY_NOTFOUND_ERR
            } else {
                if (activities.isEmpty()) {
                    return ACTIVITY_NOTFOUND_ERR
                }
                mPluginActivityName = activities[0].name
            }
        }

        //加载ClassLoader
        val classLoader =
            PluginManager.getOrCreateClassLoaderByPath(this, packageInfo, mPluginApkFilePath)
                ?: return null
        val apkPath = mPluginApkFilePath
        // Setting the loader before the intent is shared lets the plugin read extras that hold its
        // own Parcelable or Serializable classes.
        intent.setExtrasClassLoader(classLoader)
        //初始化内部Activity
        val clazz: Class<*>? = classLoader!!.loadClass(mPluginActivityName)
        // The loaded class must implement IPluginActivity and also extend Activity, since it is
        // cast to Activity below; newInstance needs a public no-argument constructor.
        plugin = clazz?.newInstance() as IPluginActivity
        plugin!!.init(apkPath!!, this, classLoader, packageInfo, mUseHostResources == 1)
        //把当前Intent设置给内部Activity
        (plugin as Activity).setIntent(intent)
        return null
    }

    companion object {

        /**
         * These keys are used both in launch extras and in saved state, so onCreate reads both
         * cases the same way.
         */
        private val PLUGIN_NAME = "PLUGIN_NAME"
        private val LAUNCH_COMPONENT = "LAUNCH_COMPONENT"
        private val USE_HOST_RESOURCES = "USE_HOST_RESOURCES"

        //为true时表示启动的是插件内部Activity，需要带上插件名
        private val PARAM_START_PLUGIN_INTERNAL_ACTIVITIE =
            "PARAM_START_PLUGIN_INTERNAL_ACTIVITIE"
        /**
         * The one error text initPlugin can return; onCreate logs it and finishes.
         */
        private val ACTIVITY_NOTFOUND_ERR = "Activity Not Found!"
    }

    /**
     * With a plugin, its result is returned directly and the proxy's own dispatch is skipped.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (plugin != null) {
            val ret = ReflectUtils.INSTANCE.invokeMethod(
                plugin, Activity::class.java.name,
                "dispatchTouchEvent", arrayOf<Class<*>>(MotionEvent::class.java),
                ev
            ) as Boolean
            return ret
        } else {
            return super.dispatchTouchEvent(ev)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first, then the plugin gets the result; plugin exceptions are logged and not
        // rethrown.
        super.onActivityResult(requestCode, resultCode, data)

        if (plugin != null) {
            try {
                if (PluginManager.currentClassLoader != null && data != null) {
                    data.setExtrasClassLoader(PluginManager.currentClassLoader)   //用插件的ClassLoader解析extra
                }
                ReflectUtils.INSTANCE.invokeMethod(
                    plugin, Activity::class.java.name, "onActivityResult",
                    arrayOf<Class<*>>(
                        Int::class.java, Int::class.java,
                        Intent::class.java
                    ), requestCode, resultCode, data
                )
            } catch (e: Exception) {
                GCLog.e(TAG, GCLog.getThrowableMessage(e))
            }
        }
    }

    override fun onBackPressed() {
        // compareAndSet clears the flag as it reads it, so one back-key release sends exactly one
        // onBackPressed to the plugin; other calls, such as a direct onBackPressed, take the path
        // below.
        if (calledByKeyBack.compareAndSet(true, false)) {
            try {
                ReflectUtils.INSTANCE.invokeNoArgMethod(
                    plugin, Activity::class.java.name, "onBackPressed"
                )
            } catch (e: Exception) {
                GCLog.e(TAG, GCLog.getThrowableMessage(e))
            }

            return
        }
        // Clearing the FragmentManager's saved-state mark first, and catching
        // IllegalStateException below, stop a back press after onSaveInstanceState from crashing
        // the page; reflection failures are only logged.
        try {
            //重置FragmentManager的状态保存标记
            val fmClazz: Class<*> = fragmentManager.javaClass
            val method: Method = fmClazz.getMethod("noteStateNotSaved")
            method.invoke(
                fragmentManager
            )
        } catch (e: Exception) {
            GCLog.e(TAG, GCLog.getThrowableMessage(e))
        }

        try {
            super.onBackPressed()
        } catch (e: IllegalStateException) {
            GCLog.d(TAG, GCLog.getThrowableMessage(e))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val intent = intent
        GCLog.d(TAG, "PluginProxyActivity onCreate intent = $intent")
        // 设置bundle解析的ClassLoader
        var bundle: Bundle? = null
        // Saved state comes first, so on recreation the keys come from onSaveInstanceState; on
        // first launch they come from the intent extras, read with the plugin loader when one is
        // current.
        if (null != savedInstanceState) {
            bundle = savedInstanceState
        } else if (null != intent) {
            if (PluginManager.currentClassLoader != null) {
                intent.setExtrasClassLoader(PluginManager.currentClassLoader)
            }
            bundle = intent.extras
        }

        //启动时候的方式和重建时是不一样的
        if (bundle != null) {
            mPluginName = bundle.getString(PLUGIN_NAME)
            mPluginActivityName = bundle.getString(LAUNCH_COMPONENT)
            mUseHostResources = bundle.getInt(USE_HOST_RESOURCES, 0)
            GCLog.d(
                TAG,
                "PluginProxyActivity onCreate activity name = $mPluginActivityName"
            )
        }
        // mPluginName!! throws when the name is absent; the empty catch leaves the path null, and
        // the check below turns that into "Param error!".
        try {
            mPluginApkFilePath = PluginManager.getPluginInstallPath(
                this, mPluginName!!
            )
        } catch (e: Exception) {

        }

        // Records that super.onCreate has already run, so the fallback below never calls it a
        // second time.
        var IS_SUCCESS = false
        // errInfo stays null only when initPlugin returned null and nothing threw; any exception's
        // message becomes the error text.
        var errInfo = if (TextUtils.isEmpty(mPluginName) || TextUtils.isEmpty(mPluginApkFilePath)) {
            "Param error!"
        } else if (!File(mPluginApkFilePath).exists()) {
            "plugin file not exsist!"
        } else {
            try {
                val result = initPlugin()
                if (null == result) {
                    // Order: preOnCreate comes before the proxy's super.onCreate, and the plugin's
                    // own onCreate comes after it.
                    plugin!!.preOnCreate()//在Activity的onCreate之前调用

                    super.onCreate(savedInstanceState)
                    IS_SUCCESS = true
                    (plugin as Activity).onCreate(savedInstanceState, null)
                }
                result
            } catch (e: Exception) {
                GCLog.getThrowableMessage(e)
            }
        }

        // super.onCreate must still run before finish when setup failed; if restoring fragments
        // throws, it runs again without the saved state.
        if (!IS_SUCCESS) {
            try {
                super.onCreate(savedInstanceState)
            } catch (e: Fragment.InstantiationException) {
                //Fragment恢复失败时，不带状态重新创建
                super.onCreate(null)
            }

        }
        if (errInfo != null) {   //启动异常，关闭页面
            GCLog.d(TAG, "PluginProxyActivity.onCreate startPlugin errInfo = $errInfo")
            GCLog.d(
                TAG, "attach info : "
                        + "mPluginName = " + mPluginName + "" +
                        ", mPluginActivityName" + mPluginActivityName + ""
                        + ", mPluginApkFilePath" + mPluginApkFilePath + ""
            )
            finish()
        } else {
            GCLog.d(TAG, "PluginProxyActivity start successfully!")
        }
    }

    /**
     * For onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected the plugin's Boolean
     * replaces super's result whenever a plugin exists.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return if (plugin != null) {
            ReflectUtils.INSTANCE.invokeMethod(
                plugin, Activity::class.java.name, "onCreateOptionsMenu",
                arrayOf<Class<*>>(Menu::class.java), menu
            ) as Boolean
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    override fun onDestroy() {
        // super first, then the plugin; setting plugin to null afterwards makes any later callback
        // fall back to super.
        super.onDestroy()
        if (plugin != null) {
            try {
                ReflectUtils.INSTANCE.invokeNoArgMethod(
                    plugin, Activity::class.java.name, "onDestroy"
                )
            } catch (e: Exception) {
                GCLog.e(TAG, GCLog.getThrowableMessage(e))
            }
            plugin = null
        }
        GCLog.d(TAG, "PluginProxyActivity onDestroy")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var ret = false
        if (plugin != null) {
            // The plugin handles the key first; only when it returns false does the Activity's
            // default handling run, e.g. back-key tracking.
            ret = ReflectUtils.INSTANCE.invokeMethod(
                plugin,
                Activity::class.java.name, "onKeyDown", arrayOf<Class<*>>(
                    Int::class.java,
                    KeyEvent::class.java
                ), keyCode, event
            ) as Boolean
        }
        if (!ret) {
            ret = super.onKeyDown(keyCode, event)
        }
        return ret
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Only the back key is recorded, and key-up is not forwarded to the plugin; super.onKeyUp
        // then normally calls onBackPressed, which reads the flag.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            calledByKeyBack.set(true)
        }

        return super.onKeyUp(keyCode, event)
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        if (plugin != null) {
            return ReflectUtils.INSTANCE.invokeMethod(
                plugin, Activity::class.java.name, "onMenuItemSelected",
                arrayOf<Class<*>>(
                    Int::class.java,
                    MenuItem::class.java
                ), featureId, item
            ) as Boolean
        }
        // With a plugin, its result is returned; otherwise super decides the result.
        return super.onMenuItemSelected(featureId, item)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The plugin sees a new intent only when its CLEAR_TOP extra is true, and its own intent
        // is not replaced.
        val clearTop = intent.getBooleanExtra("CLEAR_TOP", false)
        if (plugin != null && clearTop) {
            ReflectUtils.INSTANCE.invokeMethod(
                plugin, Activity::class.java.name, "onNewIntent",
                arrayOf<Class<*>>(Intent::class.java), intent
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (plugin != null) {
            ReflectUtils.INSTANCE.invokeMethod(
                plugin, Activity::class.java.name,
                "onOptionsItemSelected", arrayOf<Class<*>>(MenuItem::class.java),
                item
            ) as Boolean
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // Lifecycle calls run super first, then the plugin; unlike onDestroy, plugin exceptions
        // here are not caught.
        super.onPause()
        if (plugin != null) {
            ReflectUtils.INSTANCE.invokeNoArgMethod(
                plugin,
                Activity::class.java.name,
                "onPause"
            )
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return if (plugin != null) {
            ReflectUtils.INSTANCE.invokeMethod(
                plugin, Activity::class.java.name, "onPrepareOptionsMenu",
                arrayOf<Class<*>>(Menu::class.java), menu
            ) as Boolean
        } else {
            super.onPrepareOptionsMenu(menu)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (plugin != null) {
            ReflectUtils.INSTANCE.invokeMethod(
                plugin, Activity::class.java.name, "onRestoreInstanceState",
                arrayOf<Class<*>>(Bundle::class.java), savedInstanceState
            )
        }
        // These fields are re-read after the plugin already exists, so they only feed the next
        // onSaveInstanceState.
        mPluginName = savedInstanceState.getString(PLUGIN_NAME)
        mPluginActivityName = savedInstanceState.getString(LAUNCH_COMPONENT)
        mUseHostResources = savedInstanceState.getInt(USE_HOST_RESOURCES)
    }

    override fun onResume() {
        super.onResume()
        if (plugin != null) {
            ReflectUtils.INSTANCE.invokeNoArgMethod(
                plugin, Activity::class.java.name, "onResume"
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (plugin != null) {
            ReflectUtils.INSTANCE.invokeMethod(
                plugin, Activity::class.java.name, "onSaveInstanceState",
                arrayOf<Class<*>>(Bundle::class.java), outState
            )
        }
        // The proxy keys are written after the plugin's, so they win if the plugin used the same
        // key names; super saves last.
        outState.putString(PLUGIN_NAME, mPluginName)
        outState.putString(LAUNCH_COMPONENT, mPluginActivityName)
        outState.putInt(USE_HOST_RESOURCES, mUseHostResources)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        if (plugin != null) {
            ReflectUtils.INSTANCE.invokeNoArgMethod(
                plugin, Activity::class.java.name, "onStart"
            )
        }
    }

    override fun onStop() {
        super.onStop()
        if (plugin != null) {
            ReflectUtils.INSTANCE.invokeNoArgMethod(
                plugin, Activity::class.java.name, "onStop"
            )
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (plugin != null) {
            ReflectUtils.INSTANCE.invokeMethod(
                plugin, Activity::class.java.name, "dispatchTouchEvent",
                arrayOf<Class<*>>(MotionEvent::class.java), event
            ) as Boolean
        } else {
            super.onTouchEvent(event)
        }
    }

    override fun onUserInteraction() {
        if (plugin != null) {
            // With a plugin present, its method replaces the Activity's own.
            ReflectUtils.INSTANCE.invokeNoArgMethod(
                plugin, Activity::class.java.name, "onUserInteraction"
            )
        } else {
            super.onUserInteraction()
        }

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (plugin != null) {
            ReflectUtils.INSTANCE.invokeMethod(
                plugin, Activity::class.java.name,
                "onWindowFocusChanged", arrayOf<Class<*>>(
                    Boolean::class.java
                ), hasFocus
            )
        }
    }

    override fun startActivityForResult(it: Intent, requestCode: Int) {

        val extra = Bundle()
        // Only intents flagged as opening an inner plugin activity are changed; all others start
        // unchanged.
        val isInnerActivity = it.getBooleanExtra(PARAM_START_PLUGIN_INTERNAL_ACTIVITIE, false)
        if (isInnerActivity) {
            val bundle = it.extras!!
            if (null != bundle) {
                // The literal matches the PLUGIN_NAME key, so the started proxy's onCreate can
                // find which plugin to load.
                bundle.putString("PLUGIN_NAME", pluginName)
                it.putExtras(bundle)
            }

        }
        super.startActivityForResult(it, requestCode)
    }

}
