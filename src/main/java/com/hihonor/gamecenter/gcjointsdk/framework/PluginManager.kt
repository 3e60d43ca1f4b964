/*
 * Installs, versions and loads a plugin APK that ships as an asset or arrives as a downloaded
 * update, with all state held in this process-wide singleton. The public installPlugin compares
 * the version stored in SharedPreferences with the version parsed from the asset name and with a
 * recorded update file. It copies the winning file through a _temp or _update path into the
 * install directory and records its version. getClassLoader then resolves the install path, reads
 * the package info and builds a PathClassLoader plus merged resources, caching each result.
 * setApplication must run first, because every version lookup reads sp.
 */
package com.hihonor.gamecenter.gcjointsdk.framework

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces
import com.hihonor.gamecenter.gcjointsdk.cons.InstallListener
import com.hihonor.gamecenter.gcjointsdk.framework.activity.IPluginActivity
import com.hihonor.gamecenter.gcjointsdk.framework.provider.PluginProxyContentProvider
import dalvik.system.PathClassLoader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Field
import java.util.Collections
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.zip.ZipFile

object PluginManager {
    private const val SP_NAME = "gc_plugin"
    private const val TAG = "PluginManager"
    const val PLUGIN_FOLDER = "gcjoint"
    const val CUR_VERION_KEY_PREFIX = "cur_version_of_"
    const val UPDATE_VERION_KEY_PREFIX = "update_version_of_"
    const val PLUGIN_NAME = "hihonor_gcjointsdk.img"

    const val INSTALL_STATUS_FAILED = 0
    const val INSTALL_STATUS_ALREADY_INSTALLED = 1
    const val INSTALL_STATUS_REINSTALL = 2

    /**
     * Plugin name to the version whose file is in use. Filled lazily by getPluginInstallPath and
     * overwritten by updateVersionCache after an install, so later lookups get the new path
     * without reading preferences again.
     */
    private val cacheForVersion: MutableMap<String, Int> = mutableMapOf()
    /**
     * Keyed by plugin name concatenated with the version, so version 3 of plugin p is stored under
     * "p3". A null version concatenates as "null".
     */
    private val cacheForPluginPath: MutableMap<String, String> = mutableMapOf()
    /**
     * Keyed by the plugin file path.
     */
    val packageInfoMap: MutableMap<String, PackageInfo> = mutableMapOf()
    /**
     * Each loader is stored twice: under package name plus versionCode, and under the bare package
     * name. The bare entry lets a newer version detect and evict the loader of an older one.
     */
    val classLoaderMap: MutableMap<String, ClassLoader> = mutableMapOf()
    /**
     * Set on every getOrCreateClassLoaderByPath call, whether the loader came from the cache or
     * was just built.
     */
    var currentClassLoader: ClassLoader? = null
    private val sInstances: MutableList<IPluginActivity> =
        mutableListOf() // 保存启动的代理Activity对象列表。
    private val contentProviderProxies = mutableListOf<PluginProxyContentProvider>()
    /**
     * Lateinit: reading it before setApplication throws UninitializedPropertyAccessException.
     */
    lateinit var sp: SharedPreferences

    fun setApplication(appication: Application) {
        sp = appication.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Chains path resolution, package parsing and loader creation. Throws IOException when no
     * version is recorded and no matching file exists in the install directory.
     */
    fun getClassLoader(context: Context, pluginName: String): ClassLoader? {
        val pluginPath = getPluginInstallPath(context, pluginName)
        val pi: PackageInfo? = getOrCreatePkgInfo(context, pluginPath)
        return getOrCreateClassLoaderByPath(context, pi, pluginPath)
    }

    /**
     * Version lookup order: memory cache, then the stored current version, then the first file in
     * the install directory that matches the name pattern, with regex group 2 taken as the
     * version. A file whose group 2 is "5" yields version 5. A non-numeric group makes toInt throw
     * NumberFormatException. The result is cached, so later changes take effect only through
     * updateVersionCache.
     */
    fun getPluginInstallPath(context: Context, pluginName: String): String {
        if (cacheForVersion[pluginName] == null) {
            var version = sp.getInt(CUR_VERION_KEY_PREFIX + pluginName, Integer.MIN_VALUE)
            if (Integer.MIN_VALUE == version) { // 沒安裝的話，從安裝目錄中取一個匹配的插件
                val pattern: Pattern = PluginFileUtils.getPluginNamePattern(pluginName)
                val installDir: File = PluginFileUtils.getInstallDir(context)
                var pluginInList: String? = null
                // list() returns null when the directory is missing or cannot be read, which leads
                // to the IOException below.
                val fileList = installDir.list()
                if (fileList != null) {
                    for (fileName in fileList) {
                        val matcher: Matcher = pattern.matcher(fileName)
                        if (matcher.matches()) {
                            // Takes the first match in listing order. File.list guarantees no
                            // order, so when several versions are present the pick does not depend
                            // on the version number.
                            pluginInList = matcher.group(2)
                            break
                        }
                    }
                }
                if (pluginInList == null || pluginInList.isEmpty()) {
                    throw IOException("plugin is not exist")
                }
                version = pluginInList.toInt()
            }
            cacheForVersion[pluginName] = version
            // Both branches build the path through the version-specific overload, which caches it.
            return getPluginInstallPath(context, pluginName, cacheForVersion[pluginName])
        } else {
            return getPluginInstallPath(context, pluginName, cacheForVersion[pluginName])
        }
    }

    /**
     * Same location as the install file with _temp appended. An IOException from canonical path
     * resolution becomes null.
     */
    fun getPluginTempPath(context: Context, pluginName: String, version: Int): String? {
        return try {
            getPluginInstallPath(context, pluginName, version) + "_temp"
        } catch (ignored: IOException) {
            null
        }

    }

    /**
     * Same location as the install file with _update appended. installNewPlugin writes here, and
     * the public installPlugin reads from here.
     */
    fun getPluginUpdatePath(context: Context, pluginName: String, version: Int): String? {
        return try {
            getPluginInstallPath(context, pluginName, version) + "_update"
        } catch (ignored: IOException) {
            null
        }

    }

    /**
     * File name is the plugin prefix, an underscore, the version and ".apk", resolved to a
     * canonical path inside the install directory. The Integer.MIN_VALUE "not installed" sentinel
     * still yields a path such as prefix_-2147483648.apk.
     */
    fun getPluginInstallPath(context: Context, pluginName: String, version: Int?): String {
        val pluginInstallPath: String? = cacheForPluginPath[pluginName + version]
        if (!pluginInstallPath.isNullOrEmpty()) {
            return pluginInstallPath
        }
        val fileName: String = (PluginFileUtils.getPluginFilePrefix(pluginName) + "_"
                + version + ".apk")
        val path: String = File(
            PluginFileUtils.getInstallDir(context),
            fileName
        ).canonicalPath
        cacheForPluginPath[pluginName + version] = path
        return path
    }

    /**
     * Integer.MIN_VALUE means no version has been recorded. All comparisons in this object rely on
     * that sentinel being below every real version.
     */
    fun getCurInstalledVersion(pluginName: String): Int {
        return sp.getInt(CUR_VERION_KEY_PREFIX + pluginName, Integer.MIN_VALUE)
    }

    fun getUpdateVersion(pluginName: String): Int {
        return sp.getInt(UPDATE_VERION_KEY_PREFIX + pluginName, Integer.MIN_VALUE)
    }

    /**
     * The !! throws NullPointerException for a null activity.
     */
    fun add(activity: IPluginActivity?) {
        sInstances.add(activity!!)
    }

    fun remove(activity: IPluginActivity?) {
        sInstances.remove(activity)
    }

    /**
     * Returns the backing list itself, so callers see later add and remove calls.
     */
    fun getActivitys(): List<IPluginActivity> {
        return sInstances
    }

    /**
     * Registered proxies receive a real provider each time a new class loader is created.
     */
    fun add(proxyProvider: PluginProxyContentProvider) {
        contentProviderProxies.add(proxyProvider)
    }

    /**
     * Caches per path and parses the APK with GET_ACTIVITIES. A parse failure throws
     * RuntimeException, so a non-null value is always returned. A missing context or path fails
     * with NullPointerException only on a cache miss.
     */
    fun getOrCreatePkgInfo(context: Context?, pluginPath: String?): PackageInfo? {
        var pi = packageInfoMap[pluginPath]
        if (pi == null) {
            pi = PluginPackageReader.getPackageInfo(
                context!!,
                pluginPath!!, PackageManager.GET_ACTIVITIES
            )
            if (pi == null) throw RuntimeException("Get Package Info Failed!")
            packageInfoMap[pluginPath] = pi
        }
        return pi
    }

    /**
     * description:
     * (1)如果插件文件在内存中没有缓存，则从磁盘加载 <br></br>
     * (2)加载对应类的Resource并为其上下文上设置 <br></br>
     * (3)保存在内存缓存中 <br></br>
     *
     * @param pi 插件安装后的应用信息 传null会自动获取
     */
    @Suppress("DEPRECATION")
    fun getOrCreateClassLoaderByPath(
        context: Context,
        pi: PackageInfo?,
        pluginPath: String?
    ): ClassLoader? {
        // A null pi is resolved from the path, so the caller may pass either.
        var packageInfoValue = (pi ?: getOrCreatePkgInfo(context, pluginPath))!!
        // Package p with versionCode 12 gives the key "p12".
        val key = packageInfoValue.packageName + packageInfoValue.versionCode
        var classLoader = classLoaderMap[key]
        if (classLoader == null) {
            // A bare-name entry without a versioned match means another version was loaded before.
            // LayoutInflater's static constructor cache is cleared so views built later do not
            // reuse constructors from classes of the old loader.
            if (classLoaderMap[packageInfoValue.packageName] != null) {
                clearLayoutInflateCache()
                classLoaderMap.remove(packageInfoValue.packageName)
            }

            val nativeLibDir: String = PluginFileUtils.getLibDir(context)
            // The host's loader is the parent. PathClassLoader delegates to the parent first, so
            // classes present in both the host and the plugin resolve to the host's copy.
            classLoader = PathClassLoader(pluginPath, nativeLibDir, context.classLoader)
            classLoaderMap[key] = classLoader
            classLoaderMap[packageInfoValue.packageName] = classLoader

            val dependencies: MutableList<File> = ArrayList()
            dependencies.add(File(pluginPath))
            val pluginResource = context.resources
            PluginResourceLoader.loadResources(context, pluginResource, pluginPath)
            // Pointing both source dirs at the plugin file makes getResourcesForApplication open
            // the plugin APK instead of an installed package.
            packageInfoValue.applicationInfo!!.publicSourceDir = pluginPath
            packageInfoValue.applicationInfo!!.sourceDir = pluginPath
            val obsoleteApk = context.resources
            val newApkResources = context
                .packageManager
                .getResourcesForApplication(packageInfoValue.applicationInfo!!)
            // Host and plugin resources are combined and published through AppTraces for the rest
            // of the app.
            AppTraces.resources = MergedResources(obsoleteApk, newApkResources)

            // Only proxies added before this point are activated with the new loader. Proxies
            // added later wait for the next loader creation.
            for (proxyProvider in contentProviderProxies) {
                proxyProvider.createAndActivateRealContentProvider(classLoader)
            }
        }
        currentClassLoader = classLoader
        return classLoader
    }

    /**
     * Copies the asset into the temp path, then installs it unless an existing file already has an
     * equal or higher version code. With no current version, curVersion is MIN_VALUE and the
     * install always runs. When the check skips the install, the copy result (true) is returned
     * and the temp file is left in place.
     */
    @Synchronized
    private fun installPlugin(
        context: Context,
        realPluginName: String,
        pluginName: String,
        curVersion: Int,
        assetInstallVersion: Int,
        extractLibs: Boolean,
    ): Boolean {
        // A missing asset throws IOException to the caller, and the public installPlugin does not
        // catch it. The use block closes the stream on every exit.
        context.assets.open(PLUGIN_FOLDER + File.separator + realPluginName)
            .use { pluginStream ->
                val tmpPath = getPluginTempPath(
                    context, pluginName,
                    assetInstallVersion
                )
                // tmpPath is null when canonical path resolution failed, and it is passed on
                // unchanged.
                PluginFileUtils.prepareTempDir(tmpPath)
                var success: Boolean = PluginFileUtils.copyStream(pluginStream, tmpPath)
                if (success) {
                    val curPath = getPluginInstallPath(context, pluginName, curVersion)
                    if (Integer.MIN_VALUE == curVersion ||
                        !verifyPlugin(context, curPath, tmpPath)
                    ) {
                        // 上面不符合条件，就只能升级,有版本号的
                        success = realInstall(
                            context,
                            getPluginInstallPath(context, pluginName, assetInstallVersion),
                            tmpPath,
                            pluginName,
                            assetInstallVersion,
                            extractLibs
                        )
                    }
                }
                return success
            }
    }

    /**
     * Deletes the target, moves the source file into place, optionally extracts native libraries,
     * then records the version. Versions are saved only when every step succeeds. The dex
     * directory is emptied whenever the file move succeeded, even if extraction then failed. Any
     * exception is logged and reported as false.
     */
    @Synchronized
    private fun realInstall(
        context: Context,
        installPath: String,
        tmpPath: String?,
        pluginName: String,
        version: Int,
        extractLibs: Boolean
    ): Boolean {
        try {
            val installPathFile = File(installPath)
            PluginFileUtils.deleteFile(installPathFile) // 删除原来的文件
            val tmpPathFile = File(tmpPath)
            var success = false
            if (tmpPathFile.exists()) {
                // renameTo can fail, for example across filesystems. Copying and then deleting the
                // source covers that case.
                success = tmpPathFile.renameTo(installPathFile)
                if (!success) {// 有可能重命名不成功
                    success = PluginFileUtils.copyFile(tmpPath, installPath)
                    if (success) {
                        tmpPathFile.delete()
                    }
                }
            }
            if (success) {
                if (extractLibs) {
                    success = extractLibs(
                        installPath, PluginFileUtils.getLibDir(context)
                    )
                }
                if (success) {
                    // The memory cache and both preference keys are set to the same version, so
                    // the stored update version no longer exceeds the current one.
                    updateVersionCache(pluginName, version)
                    saveCurInstalledVersion(pluginName, version)
                    saveUpdateVersion(pluginName, version)
                }
                val dexFileDir = PluginFileUtils.getDexDir(context)
                val dexFileDirFile = File(dexFileDir)
                if (dexFileDirFile.exists()) {
                    for (file in dexFileDirFile.listFiles()) {
                        PluginFileUtils.deleteFile(file)
                    }
                }
            }
            return success
        } catch (e: Exception) {
            Log.e(TAG, "install plugin error", e)
            return false
        }

    }

    /**
     * Needs a file at the _update path of updateVersion. Installs it only when verifyPlugin
     * reports that it is not older than or equal to the current file. Any other outcome returns
     * false.
     */
    private fun updatePlugin(
        context: Context,
        pluginName: String,
        curVersion: Int,
        updateVersion: Int,
        extractLibs: Boolean
    ): Boolean {
        val updatePath = getPluginUpdatePath(context, pluginName, updateVersion)
        val updatePathFile = File(updatePath)
        if (!updatePathFile.exists()) {
            return false
        }

        try {
            val currPath = getPluginInstallPath(context, pluginName, curVersion)
            if (!verifyPlugin(context, currPath, updatePath)) {
                return realInstall(
                    context,
                    getPluginInstallPath(context, pluginName, updateVersion),
                    updatePath,
                    pluginName,
                    updateVersion,
                    extractLibs
                )
            }
        } catch (ignored: IOException) {
        }

        return false
    }

    private fun updateVersionCache(pluginName: String, version: Int) {
        cacheForVersion[pluginName] = version
    }


    /**
     * Returns true only when both version codes are readable and the new one is not greater. With
     * current 7 and new 7 it returns true and callers skip the install. With 7 and 8 it returns
     * false and they install. An unreadable current file also returns false, which triggers an
     * install.
     */
    private fun verifyPlugin(context: Context, curPlugin: String?, newPlugin: String?): Boolean {
        if (curPlugin == null || newPlugin == null) {
            return false
        }

        val curVersion = PluginPackageReader.getVersionCode(context, curPlugin)
        val newVersion = PluginPackageReader.getVersionCode(context, newPlugin)
        return (curVersion != PluginPackageReader.invalidVersion()
                && newVersion != PluginPackageReader.invalidVersion()
                && newVersion <= curVersion)

    }

    /**
     * Decides between the asset copy, a downloaded update, or nothing. Returns
     * INSTALL_STATUS_REINSTALL, INSTALL_STATUS_FAILED or INSTALL_STATUS_ALREADY_INSTALLED. Throws
     * RuntimeException when neither an asset nor an installed version exists.
     */
    fun installPlugin(
        context: Context,
        pluginName: String,
        assertPluginName: String,
        extractLibs: Boolean,
        listener: InstallListener?
    ): Int {
        val beginTime = System.currentTimeMillis()
        val pattern: Pattern = PluginFileUtils.getPluginNamePattern(pluginName)
        var names: Array<String>? = null
        try {
            // Opening and closing the stream only checks that the exact asset name exists.
            context.assets.open(PLUGIN_FOLDER + File.separator + assertPluginName).close()
            names = arrayOf(assertPluginName)
        } catch (ignored: IOException) {
        }
        if (names == null) {
            try {
                // Fallback: scan the whole asset folder and take the first name matching the
                // plugin pattern.
                names = context.assets.list(PLUGIN_FOLDER)
            } catch (ignored: IOException) {
            }
        }
        var realPluginName: String? = null
        var assetVersion: String? = null
        if (names != null) {
            for (name2 in names) {
                val matcher = pattern.matcher(name2)
                if (matcher.matches()) {
                    // Group 0 is the whole asset name and group 2 its version.
                    realPluginName = matcher.group(0)
                    assetVersion = matcher.group(2)
                    break
                }
            }
        }

        val curVersion = sp.getInt(CUR_VERION_KEY_PREFIX + pluginName, Integer.MIN_VALUE)
        val assetInstallVersion: Int
        if (assetVersion == null) {
            if (Integer.MIN_VALUE == curVersion) {
                listener?.onError(1802) // 插件不存在
                throw RuntimeException("make sure there is $pluginName" + "_xxx.img in assets/$PLUGIN_FOLDER")
            } else {
                // With no asset but an installed version, MIN_VALUE keeps the asset from ever
                // winning the comparison below.
                assetInstallVersion = Integer.MIN_VALUE
            }
        } else {
            assetInstallVersion = assetVersion.toInt()
        }

        var updateVersion = sp.getInt(UPDATE_VERION_KEY_PREFIX + pluginName, Integer.MIN_VALUE)
        // An update version counts only while its file still exists.
        val updatePath = getPluginUpdatePath(context, pluginName, updateVersion)
        if (!updatePath.isNullOrEmpty() && !File(updatePath).exists()) {
            updateVersion = Integer.MIN_VALUE
        }

        val status: Int
        // Current 3, asset 4, update 5: 4 < 5, so the update is applied. Current 3, asset 5,
        // update 5: the asset is installed. Current 5, asset 5, no update: nothing happens.
        if (updateVersion > curVersion || assetInstallVersion > curVersion) {
            val result: Boolean
            if (assetInstallVersion < updateVersion) {
                Log.d(TAG, "update plugin from version $curVersion to $updateVersion")
                result = updatePlugin(
                    context, pluginName, curVersion,
                    updateVersion, false
                )
            } else {
                Log.d(TAG, "install plugin in assets. from $curVersion to $assetInstallVersion")
                if (realPluginName.isNullOrEmpty()) {
                    listener?.onError(1802) // 插件不存在
                    throw RuntimeException("make sure there is $pluginName" + "_xxx.img in assets/$PLUGIN_FOLDER")
                } else {
                    result = installPlugin(
                        context, realPluginName, pluginName, curVersion,
                        assetInstallVersion, extractLibs
                    )
                }
            }
            if (result) {
                // The old file is deleted only if the stored version actually changed. A skipped
                // asset install leaves the version unchanged and keeps the file.
                if (Integer.MIN_VALUE != curVersion && getCurInstalledVersion(pluginName) != curVersion) {
                    val oldInstallPath = getPluginInstallPath(context, pluginName, curVersion)
                    File(oldInstallPath).delete()
                }
                status = INSTALL_STATUS_REINSTALL
            } else {
                listener?.onError(1803) // 插件安装失败
                status = INSTALL_STATUS_FAILED
            }
        } else {
            Log.i(TAG, "plugin has already been installed. curVersion = $curVersion")
            status = INSTALL_STATUS_ALREADY_INSTALLED
        }

        val endTime = System.currentTimeMillis()
        Log.d(TAG, "install plugin status=$status time_taken=${(endTime - beginTime)}")
        return status
    }

    /**
     * commit writes synchronously and returns whether the write succeeded.
     */
    fun saveCurInstalledVersion(pluginName: String, version: Int): Boolean {
        val editor: SharedPreferences.Editor = sp.edit()
        editor.putInt(CUR_VERION_KEY_PREFIX + pluginName, version)
        return editor.commit()
    }

    fun saveUpdateVersion(pluginName: String, version: Int): Boolean {
        val editor: SharedPreferences.Editor = sp.edit()
        editor.putInt(UPDATE_VERION_KEY_PREFIX + pluginName, version)
        return editor.commit()
    }

    /**
     * Adds the installed file of PLUGIN_NAME to the given loader's dex path through
     * DexPathInjector, using the dex directory for optimized output. The path is resolved as in
     * getPluginInstallPath, so it can throw IOException.
     */
    fun injectCurrentClassLoader(classLoader: ClassLoader) {
        val pluginPath = PluginManager
            .getPluginInstallPath(AppTraces.application, PluginManager.PLUGIN_NAME)
        val dexFileDir = PluginFileUtils.getDexDir(AppTraces.application)
        val dependencies: MutableList<File> = ArrayList()
        dependencies.add(File(pluginPath))
        DexPathInjector.inject(classLoader, File(dexFileDir), dependencies)
    }

    /**
     * Stages a downloaded file at the _update path and records its version without changing the
     * current version. The next public installPlugin call applies it if it is newer.
     */
    fun installNewPlugin(pluginName: String, version: Int, pluginFilePath: String): Boolean {
        val updatePath = getPluginUpdatePath(AppTraces.application, pluginName, version)
        val srcPathFile = File(pluginFilePath)
        if (!srcPathFile.exists()) {
            return false
        }

        val result = PluginFileUtils.copyFileSafely(pluginFilePath, updatePath)
        if (result) {
            saveUpdateVersion(pluginName, version)
        }
        return result
    }

    /**
     * Two passes over the APK. The first picks an architecture, and the second writes the entries.
     * Only entries under lib/<CPU_ABI>/ are considered. Returns true even when no such entry
     * exists and nothing is written.
     */
    private fun extractLibs(apkPath: String, outPath: String): Boolean {
        var outPath = outPath
        var cpuArch: String? = null
        // Canonical form makes the prefix checks below compare like with like.
        outPath = File(outPath).canonicalPath
        // 第一遍遍历：确定要解压的CPU架构目录
        ZipFile(apkPath).use { zipfile ->
            val zipEntries = zipfile.entries()
            for (entry in Collections.list(zipEntries)) {
                val entryPath = entry.name
                if (!entryPath.startsWith("lib" + File.separator + Build.CPU_ABI + File.separator)) {
                    continue
                }

                var outFile = File(outPath, entryPath)
                // 防止zip条目路径跳出输出目录
                if (!outFile.canonicalPath.startsWith(outPath)) {
                    throw RuntimeException("error path")
                }
                // Walks up from the entry toward the lib/<CPU_ABI> directory. Once the loop exits,
                // cpuArch becomes CPU_ABI.
                while (outFile.name != Build.CPU_ABI) {
                    if (outFile.name == Build.CPU_ABI2 && cpuArch == null) {
                        cpuArch = Build.CPU_ABI2
                        continue
                    }
                    if (Build.CPU_ABI == "x86" && cpuArch == null &&
                        (outFile.name == "armeabi" || outFile.name == "armeabi-v7a")
                    ) {
                        cpuArch = outFile.name
                        continue
                    }
                    outFile = outFile.parentFile
                }
                cpuArch = Build.CPU_ABI
            }
        }

        // cpuArch stays null when the APK has no lib/<CPU_ABI>/ entries.
        if (cpuArch != null) {
            ZipFile(apkPath).use { zipfile ->
                val zipEntries = zipfile.entries()
                val buffer = ByteArray(4096)
                for (entry in Collections.list(zipEntries)) {
                    var entryPath = entry.name
                    if (!entryPath.startsWith("lib" + File.separator + Build.CPU_ABI + File.separator)) {
                        continue
                    }

                    var entryDir = File(outPath, entryPath)
                    // 防止zip条目路径跳出输出目录
                    if (!entryDir.canonicalPath.startsWith(outPath)) {
                        throw RuntimeException("error path")
                    }


                    // lib/armeabi-v7a/strength.so --> armeabi-v7a/strength.so
                    val p = entryPath.indexOf(File.separator)
                    // Only the leading "lib" segment is stripped, so the architecture directory
                    // stays in the output path.
                    if (p != -1) {
                        entryPath = entryPath.substring(p + 1)
                    }
                    val outFile = File(outPath, entryPath)
                    while (true) {
                        if (entryDir.name != cpuArch) {
                            entryDir = entryDir.parentFile
                        } else {
                            break
                        }
                    }
                    // armeabi-v7a/strength.so --> libs/armeabi-v7a/strength.so
                    // 创建父目录
                    var dir = outFile.parentFile
                    dir.mkdirs()

                    zipfile.getInputStream(entry).use { zin ->
                        FileOutputStream(outFile).use { fout ->
                            var count = zin.read(buffer)
                            // Copies in 4096-byte chunks until read returns -1 at end of stream.
                            while (count > 0) {
                                fout.write(buffer, 0, count)
                                count = zin.read(buffer)
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Path of a plugin file relative to the assets root.
     */
    fun getAbsoluteName(relativeName: String): String {
        return PluginManager.PLUGIN_FOLDER + File.separator + relativeName
    }

    /**
     * Reflection into LayoutInflater's static constructor cache. Any failure, such as the field
     * being absent, is ignored and the cache stays as it was.
     */
    @SuppressLint("PrivateApi")
    private fun clearLayoutInflateCache() {
        try {
            val sConstructorMap: Field = LayoutInflater::class.java
                .getDeclaredField("sConstructorMap")
            sConstructorMap.isAccessible = true
            val map = sConstructorMap.get(null) as HashMap<*, *>
            map.clear()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Resolves the current install path through the version lookup, so it can throw IOException,
     * then loads that file's resources into the context's resources.
     */
    fun loadResource(context: Context, pluginName: String) {
        val path = getPluginInstallPath(context, pluginName)
        PluginResourceLoader.loadResources(
            context,
            context.resources, path
        )
    }

    /**
     * Same as loadResource, but for a path the caller has already resolved.
     */
    fun loadApkResource(context: Context, pluginInstallPath: String) {
        PluginResourceLoader.loadResources(context, context.resources, pluginInstallPath)
    }
}
