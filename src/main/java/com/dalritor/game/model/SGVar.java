/*
 * Process-wide mutable settings kept in static fields, such as channel ids, app ids, the debug
 * switch, the game config and the current user, read and written directly by any caller.
 */
package com.dalritor.game.model;

import android.os.Bundle;

public class SGVar
{
	public static final int device_type = 1;// android
	public static String ad_channel_id = "0"; // channel
	public static String ad_channel_child_id = "0";
	public static String game_version = "";

	public static String platform = "";
	public static String appid = ""; // 主应用id           
	// 调试模式开关
	public static boolean enableDebug = false;

	public static SGGameConfig sgGameConfig = new SGGameConfig();
	public static SGUser sgUser = new SGUser();

	public static Bundle extBundle = new Bundle();

	public static String secretId = "";
	public static String secretKey = "";
	public static String adAppId = "";
	public static String adCodeId = "";
	/**
	 * 是否支持切换账号
	 */
	public static boolean isSupportLogout = true;
	
	/**
	 * 手机登陆应用id
	 */
	public static String phoneLoginAppId = "";

	//清除缓存数据
	public static void clear() {
		// Only empties extBundle; every other field keeps its value until reassigned.
		extBundle.clear();
	}
	
}
