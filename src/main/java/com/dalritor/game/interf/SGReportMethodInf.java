/*
 * Declares hooks a reporting component receives: the user's level and UID, logout, activity
 * lifecycle and results, config-based init, and successful payments. DALRITORWrapper calls
 * onPaySuccess with the stored pay parameters only after an order query succeeds.
 */
package com.dalritor.game.interf;

import android.app.Activity;
import android.content.Intent;

import com.dalritor.game.model.SGPayParam;

public interface SGReportMethodInf {
    // 等级接口
    void onLevel(Activity activity, String roleId, int account);

    // setUID 登录id
    void onSetUID(String uid);

    // 注销登录接口
    void onLogout();

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onStart(Activity activity);

    void onInitWithConfig(Activity activity);

    void onActivityResult(Activity context, int requestCode, int resultCode, Intent data);

    void onPaySuccess(SGPayParam sgPayParam);

    void onCreate(Activity activity);
}
