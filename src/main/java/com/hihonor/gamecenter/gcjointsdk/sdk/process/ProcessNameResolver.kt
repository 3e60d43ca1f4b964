/*
 * Finds the name of the current process by trying the platform API, then a reflective call, then a
 * scan of running processes, and keeps the first non-empty answer for later calls. Each lookup
 * returns null instead of throwing when it cannot supply a name, so getProcessName can fall
 * through to the next one.
 */
package com.hihonor.gamecenter.gcjointsdk.sdk.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils

object ProcessNameResolver {
	
	/**
	 * Shared by all callers with no locking; a null or empty value counts as not found, so a
	 * failed lookup is retried next call.
	 */
	private var cachedProcessName: String? = null
	
	private fun getProcessNameFromApi(): String? {
		// Application.getProcessName exists only from API 28, so older devices get null here and
		// go on to reflection.
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			Application.getProcessName()
		} else {
			null
		}
	}
	
	// Hidden ActivityThread.currentProcessName(), used before API 28
	private fun getProcessNameFromReflection(): String? {
		try {
			val clazz = Class.forName("android.app.ActivityThread", false, Application::class.java.classLoader)
			val method = clazz.getDeclaredMethod("currentProcessName", *arrayOfNulls(0))
			method.isAccessible = true
			val res = method.invoke(null, *arrayOfNulls<Any>(0))
			return res as? String
		} catch (t: Throwable) {
			return null
		}
	}
	
	private fun getProcessNameFromActivityManager(context: Context): String? {
		val pid = android.os.Process.myPid()
		val processName: String? = null
		val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
		val processes = am.runningAppProcesses
		if (processes != null) {
			for (procInfo in processes) {
				// The first entry whose pid matches this process wins; a null list or no match
				// gives null.
				if (procInfo.pid == pid) {
					return procInfo.processName
				}
			}
		}
		return processName
	}
	
	// Returns the cached name, else tries each source in turn and caches the result
	fun getProcessName(context: Context): String? {
		if (!TextUtils.isEmpty(cachedProcessName)) {
			return cachedProcessName
		}
		
		cachedProcessName = getProcessNameFromApi()
		if (!TextUtils.isEmpty(cachedProcessName)) {
			return cachedProcessName
		}
		
		cachedProcessName = getProcessNameFromReflection()
		if (!TextUtils.isEmpty(cachedProcessName)) {
			return cachedProcessName
		}
		
		cachedProcessName = getProcessNameFromActivityManager(context)
		return cachedProcessName
	}
}
