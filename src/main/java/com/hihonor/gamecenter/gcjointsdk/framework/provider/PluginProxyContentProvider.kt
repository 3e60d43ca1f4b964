/*
 * Acts in the host as a proxy content provider for a plugin and forwards every ContentProvider
 * call to a real provider loaded from that plugin. When the platform attaches the proxy,
 * attachInfo keeps a copy of its ProviderInfo and passes the proxy to PluginManager.add. Later,
 * createAndActivateRealContentProvider loads the class named by getRealContentProviderClassName
 * through the given class loader, creates it and attaches it with the saved context and info.
 * Until that succeeds, realContentProvider is null and each override falls back to a fixed value
 * or to the base ContentProvider behaviour. So attachInfo has to run before activation, or the
 * real provider is attached with no info.
 */
package com.hihonor.gamecenter.gcjointsdk.framework.provider

import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentValues
import android.content.Context
import android.content.OperationApplicationException
import android.content.pm.ProviderInfo
import android.content.res.AssetFileDescriptor
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import com.hihonor.gamecenter.gcjointsdk.framework.PluginManager
import java.io.FileNotFoundException

/**
 * Subclasses only supply the plugin name and the real class name, and all dispatch lives here.
 * Every forwarding method checks realContentProvider first, so calls made before activation get
 * the fallback instead of failing on the null.
 */
abstract class PluginProxyContentProvider : ContentProvider() {

    /**
     * 宿主中代理内容提供者的信息, 激活真实内容提供者时使用
     */
    private var providerInfo: ProviderInfo? = null

    /**
     * 插件中真实的内容提供者, 未激活时为空
     */
    protected var realContentProvider: ContentProvider? = null
        /**
         * Readable by subclasses but assigned only inside this class, by
         * createAndActivateRealContentProvider.
         */
        private set

    /**
     * 插件名称
     */
    abstract fun getPluginName(): String?

    /**
     * 插件中真实内容提供者的类名
     */
    abstract fun getRealContentProviderClassName(): String?

    /**
     * 检查当前内容提供者的安装状态
     * @return 真实内容提供者已激活时返回 true
     */
    protected fun checkRealContentProviderInstallStatus(): Boolean {
        // The !! in each forwarding method relies on this check. Nothing in this class resets the
        // field to null, so once this returns true it stays true.
        return realContentProvider != null
    }

    /**
     * 通过插件的类加载器创建并激活真实的内容提供者
     * @param classLoader 用于加载真实内容提供者类的类加载器
     * @throws Exception 类名为空或创建、激活失败时抛出
     */
    @Throws(Exception::class)
    fun createAndActivateRealContentProvider(classLoader: ClassLoader) {
        // An empty or null name fails at once with a message naming the concrete proxy subclass,
        // before any class loading is tried.
        if (TextUtils.isEmpty(getRealContentProviderClassName())) {
            throw Exception(
                "Unable to read real content-provider for "
                        + this.javaClass.name
            )
        }
        try {
            // Loaded through the loader the caller supplies. A missing class raises
            // ClassNotFoundException, which the catch below wraps.
            val realContentProviderClass =
                classLoader.loadClass(getRealContentProviderClassName()!!)
            // newInstance needs an accessible no-argument constructor. A class that is not a
            // ContentProvider fails this cast with ClassCastException, which is also wrapped
            // below.
            realContentProvider = realContentProviderClass.newInstance() as ContentProvider
            // Reuses the proxy's context and the ProviderInfo copied in attachInfo, so the real
            // provider gets the same authority data. The platform's attachInfo also runs the real
            // provider's onCreate. If the proxy's attachInfo has not run yet, providerInfo is
            // still null here.
            realContentProvider!!.attachInfo(context, providerInfo)
        } catch (e: Exception) {
            // Every failure is rethrown as a plain Exception that carries the original as its
            // cause.
            throw Exception(e)
        }
    }

    override fun onCreate(): Boolean {
        // Reports success at once. The real provider does its own setup later, through its
        // attachInfo during activation.
        return true
    }

    override fun attachInfo(context: Context, info: ProviderInfo) {
        // Runs first so the base provider holds the context that activation later passes on to the
        // real provider.
        super.attachInfo(context, info)
        // Kept as a copy made by ProviderInfo's copy constructor, not as the caller's instance.
        providerInfo = ProviderInfo(info)
        // The proxy is handed to PluginManager only after it is fully attached, so by then both
        // context and providerInfo are set.
        PluginManager.add(this)
    }

    override fun bulkInsert(uri: Uri, values: Array<ContentValues>): Int {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.bulkInsert(uri, values)
        } else {
            // The base bulkInsert calls this proxy's insert once per value and returns the value
            // count. While inactive, each insert returns null, yet an array of 3 values still
            // yields 3.
            super@PluginProxyContentProvider.bulkInsert(uri, values)
        }
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.call(method, arg, extras)
        } else {
            // The base call returns null, so callers get no Bundle until activation.
            super@PluginProxyContentProvider.call(method, arg, extras)
        }
    }

    override fun call(
        authority: String, method: String, arg: String?,
        extras: Bundle?
    ): Bundle? {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.call(authority, method, arg, extras)
        } else {
            super@PluginProxyContentProvider.call(authority, method, arg, extras)
        }
    }


    /**
     * Tests the field directly instead of using the helper, with the same effect. The base
     * canonicalize returns null.
     */
    override fun canonicalize(url: Uri): Uri? {
        return if (realContentProvider != null) {
            realContentProvider!!.canonicalize(url)
        } else super@PluginProxyContentProvider.canonicalize(url)
    }

    /**
     * 删除数据, 转交给真实的内容提供者处理
     * @return 删除的行数, 未激活真实内容提供者时返回 0
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.delete(uri, selection, selectionArgs)
        } else 0
    }

    /**
     * 返回内容 URI 对应的 MIME 类型
     * @return MIME 类型, 未激活真实内容提供者时返回空
     */
    override fun getType(uri: Uri): String? {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.getType(uri)
        } else {
            null
        }
    }

    /**
     * Inserts a new row through the real provider.
     * @return The URI for the newly inserted item, or `null` when no real provider is active.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.insert(uri, values)
        } else {
            null
        }
    }

    /**
     * 配置改变时调用, 同时通知真实的内容提供者
     * @param newConfig 新的配置实例
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The proxy's own base handler always runs. The real provider is notified only once it is
        // active.
        if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.onConfigurationChanged(newConfig)
        }
    }

    /**
     * 查询数据, 转交给真实的内容提供者处理
     * @return 查询结果游标, 未激活真实内容提供者时返回空
     */
    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor? {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.query(
                uri, projection, selection,
                selectionArgs, sortOrder
            )
        } else {
            null
        }
    }

    /**
     * 更新数据, 转交给真实的内容提供者处理
     * @return 更新的行数, 未激活真实内容提供者时返回 0
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.update(uri, values, selection, selectionArgs)
        } else {
            0
        }
    }

    @Throws(OperationApplicationException::class)
    override fun applyBatch(
        authority: String,
        operations: ArrayList<ContentProviderOperation>
    ): Array<ContentProviderResult> {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.applyBatch(authority, operations)
        } else {
            // The base applyBatch applies each operation against this proxy. While inactive,
            // inserts, updates and deletes therefore go through the fallbacks above and yield null
            // URIs or counts of 0.
            super@PluginProxyContentProvider.applyBatch(authority, operations)
        }
    }

    @Throws(OperationApplicationException::class)
    override fun applyBatch(operations: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.applyBatch(operations)
        } else {
            super@PluginProxyContentProvider.applyBatch(operations)
        }
    }

    override fun getStreamTypes(uri: Uri, mimeTypeFilter: String): Array<String>? {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.getStreamTypes(uri, mimeTypeFilter)
        } else {
            super@PluginProxyContentProvider.getStreamTypes(uri, mimeTypeFilter)
        }
    }

    @Throws(FileNotFoundException::class)
    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.openAssetFile(uri, mode)
        } else {
            // The base openAssetFile goes through this proxy's openFile. That method's own base
            // fallback throws FileNotFoundException, so an inactive proxy opens no files.
            super@PluginProxyContentProvider.openAssetFile(uri, mode)
        }
    }

    @Throws(FileNotFoundException::class)
    override fun openAssetFile(
        uri: Uri, mode: String, signal: CancellationSignal?
    ): AssetFileDescriptor? {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.openAssetFile(uri, mode, signal)
        } else {
            super@PluginProxyContentProvider.openAssetFile(uri, mode, signal)
        }
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.openFile(uri, mode)
        } else {
            super@PluginProxyContentProvider.openFile(uri, mode)
        }
    }

    @Throws(FileNotFoundException::class)
    override fun openFile(
        uri: Uri, mode: String, signal: CancellationSignal?
    ): ParcelFileDescriptor? {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.openFile(uri, mode, signal)
        } else {
            super@PluginProxyContentProvider.openFile(uri, mode, signal)
        }
    }

    @Throws(FileNotFoundException::class)
    override fun <T> openPipeHelper(
        uri: Uri, mimeType: String, opts: Bundle?, args: T?,
        func: PipeDataWriter<T>
    ): ParcelFileDescriptor {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.openPipeHelper(uri, mimeType, opts, args, func)
        } else {
            // The base helper builds the pipe itself and runs func on a background task, so this
            // path does not need the real provider.
            super@PluginProxyContentProvider.openPipeHelper(uri, mimeType, opts, args, func)
        }
    }

    @Throws(FileNotFoundException::class)
    override fun openTypedAssetFile(
        uri: Uri, mimeTypeFilter: String, opts: Bundle?
    ): AssetFileDescriptor? {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.openTypedAssetFile(uri, mimeTypeFilter, opts)
        } else {
            super@PluginProxyContentProvider.openTypedAssetFile(uri, mimeTypeFilter, opts)
        }
    }

    @Throws(FileNotFoundException::class)
    override fun openTypedAssetFile(
        uri: Uri, mimeTypeFilter: String, opts: Bundle?, signal: CancellationSignal?
    ): AssetFileDescriptor? {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.openTypedAssetFile(uri, mimeTypeFilter, opts, signal)
        } else {
            super@PluginProxyContentProvider.openTypedAssetFile(uri, mimeTypeFilter, opts, signal)
        }
    }

    @Suppress("DEPRECATION")
    override fun onLowMemory() {
        super.onLowMemory()
        // Same check as the helper, written inline. The proxy's base handler runs before the real
        // provider's.
        if (realContentProvider != null) {
            realContentProvider!!.onLowMemory()
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (realContentProvider != null) {
            realContentProvider!!.onTrimMemory(level)
        }
    }

    override fun query(
        uri: Uri, projection: Array<String>?, queryArgs: Bundle?,
        cancellationSignal: CancellationSignal?
    ): Cursor? {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.query(uri, projection, queryArgs, cancellationSignal)
        } else {
            // The base version unpacks selection, arguments and sort order from queryArgs and
            // calls the six-argument query below. That query in turn reaches the five-argument
            // query, which returns null while inactive.
            super@PluginProxyContentProvider.query(uri, projection, queryArgs, cancellationSignal)
        }
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?,
        cancellationSignal: CancellationSignal?
    ): Cursor? {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal)
        } else {
            super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal)
        }
    }

    override fun refresh(
        uri: Uri,
        args: Bundle?,
        cancellationSignal: CancellationSignal?
    ): Boolean {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.refresh(uri, args, cancellationSignal)
        } else {
            // The base refresh returns false, meaning no refresh was done.
            super.refresh(uri, args, cancellationSignal)
        }
    }

    override fun uncanonicalize(url: Uri): Uri? {
        return if (checkRealContentProviderInstallStatus()) {
            realContentProvider!!.uncanonicalize(url)
        } else {
            // The base uncanonicalize returns url unchanged, so URIs pass through as they are
            // before activation.
            super.uncanonicalize(url)
        }
    }
}
