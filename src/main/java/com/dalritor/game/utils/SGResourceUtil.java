/*
 * Looks up resource ids by type and name at runtime instead of through the generated R class; each
 * typed getter forwards to getResource with its type name, e.g. getLayout(ctx, "main") searches
 * type "layout", name "main".
 */
package com.dalritor.game.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.dalritor.game.model.SGVar;

public class SGResourceUtil {
	private static boolean sUseResourceUtil = false;

	private static final String TAG = "SGResourceUtil";

	public static int getAnim(Context context, String key) {
		return getResource(context, "anim", key);
	}

	public static int getArray(Context context, String key) {
		return getResource(context, "array", key);
	}

	public static int getColor(Context context, String key) {
		return getResource(context, "color", key);
	}

	public static int getDimen(Context context, String key) {
		return getResource(context, "dimen", key);
	}

	public static int getDrawable(Context context, String key) {
		return getResource(context, "drawable", key);
	}

	/**
	 * @param context
	 *            假如R.id.xxx的特殊获取 直接SGResourceUtil.getId(this,
	 *            "xxx");即可 R.string.xxx同理
	 * @param key
	 * @return 资源id
	 */
	public static int getId(Context context, String key) {
		return getResource(context, "id", key);
	}

	public static int getLayout(Context context, String key) {
		return getResource(context, "layout", key);
	}

	public static int getRaw(Context context, String key) {
		return getResource(context, "raw", key);
	}

	private static int getResource(Context context, String resType, String key) {
		if (SGVar.enableDebug && !sUseResourceUtil) {
			sUseResourceUtil = true;
		}
		
		Resources resources = context.getResources();
		// Before every lookup the context's Resources are reset to a default Configuration,
		// replacing device settings such as locale for all later use of that Resources object.
		Configuration configuration = new Configuration();
		configuration.setToDefaults();
		// 不使用系统配置，统一使用默认配置
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
		
		// Searches only the app's own package name.
		int id = resources.getIdentifier(key, resType, context.getPackageName());

		// getIdentifier returns 0 when nothing matches; the warning is logged whatever the debug
		// settings, and the 0 still goes back to the caller.
		if (id <= 0) {
			Log.w(TAG, "sandglass resource " + resType + "." + key + " is not defined!");
		}

		return id;
	}

	public static int getString(Context context, String key) {
		return getResource(context, "string", key);
	}

	public static int getStyle(Context context, String key) {
		return getResource(context, "style", key);
	}

}
