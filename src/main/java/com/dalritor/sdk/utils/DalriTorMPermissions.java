/*
 * Requests Android runtime permissions through XXPermissions and reports results to an
 * IDalriTorPermissionsCallBack. Its PermissionsOk and PermissonsFailed methods receive the
 * permission list plus a flag. requestPermissionShowDetail shows an explanation dialog before the
 * system request. It also records, in the SharedPreferences file cx_permission, each permission
 * the user refused with the do-not-ask-again button, and later calls for such a permission fail at
 * once without a dialog. The single shared instance keeps its preferences handle once opened.
 */
package com.dalritor.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.dalritor.sdk.interfaces.IDalriTorPermissionsCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 *  危险权限申请工具
 */
public class DalriTorMPermissions {

    /**
     * 实例
     *
     * @return      DalriTorMPermissions实例
     */
    public static DalriTorMPermissions getInstance() {
        return SetSafePayHolder.instance;
    }

    /**
     * The holder class loads lazily, so the instance is created on the first getInstance call.
     */
    private static class SetSafePayHolder {
        private static final DalriTorMPermissions instance = new DalriTorMPermissions();
    }

    /**
     * Opened from the first Activity passed to requestPermissionShowDetail and reused by every
     * later call.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * 申请回调提示
     * @param permission    权限
     */
    private void onPositive(String permission, IDalriTorPermissionsCallBack callBack) {
        List<String> permissions = new ArrayList<>(1);
        permissions.add(permission);
        callBack.PermissionsOk(permissions, true);
    }

    /**
     * 拒绝回调提示
     * @param permission    权限
     */
    private void onNegative(String permission, IDalriTorPermissionsCallBack callBack) {
        List<String> permissions = new ArrayList<>(1);
        permissions.add(permission);
        callBack.PermissonsFailed(permissions, false);
    }

    /**
     * 查看是否申请过危险权限
     *
     * @param context    当前上下文
     * @param permission 查找是否申请过的权限
     * @return 权限状态  true 为已申请
     */
    public boolean RequestPermissionState(Context context, String permission) {
        // true means the permission is granted right now.
        return XXPermissions.isHasPermission(context, permission);
    }

    /**
     * 申请危险权限
     *
     * @param activity 当前页面Activity
     * @param permissions 权限
     */
    public void RequestPermissions(Activity activity, String permissions, boolean IsCompel, IDalriTorPermissionsCallBack callBack) {
        // Forwards the XXPermissions result lists and flags to callBack unchanged; no dialog is
        // shown and no stored refusal is checked.
        XXPermissions.with(activity)
                // 申请单个权限
                .permission(permissions)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> permissions, boolean all) {
                        callBack.PermissionsOk(permissions, all);
                    }

                    @Override
                    public void noPermission(List<String> permissions, boolean never) {
                        callBack.PermissonsFailed(permissions, never);
                    }
                });
    }

    /**
     * 申请多个危险权限
     *
     * @param activity 当前页面Activity
     * @param permissions 权限列表
     */
    @Deprecated
    public void RequestPermissions(Activity activity, List<String> permissions, boolean IsCompel, IDalriTorPermissionsCallBack callBack) {
        // Requests every listed permission in one XXPermissions call; callBack gets the granted
        // list in PermissionsOk and the denied list in PermissonsFailed.
        if (IsCompel) {
            XXPermissions.with(activity)
                    .permission(permissions)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            callBack.PermissionsOk(granted, all);
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            callBack.PermissonsFailed(denied, never);
                        }
                    });
        } else {
            XXPermissions.with(activity)
                    .permission(permissions)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {
                            callBack.PermissionsOk(granted, all);
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            callBack.PermissonsFailed(denied, never);
                        }
                    });
        }
    }

    /**
     * 申请危险权限，并在没有获取权限的情况下弹出权限说明框
     * @param activity          当前页面Activity
     * @param permission        申请权限
     * @param title             弹出框标题
     * @param message           弹出框内容
     */
    public void requestPermissionShowDetail(Activity activity, String permission, String title, String message, IDalriTorPermissionsCallBack callBack) {
        // When the permission is already granted, success is reported at once, with no dialog and
        // no preferences access.
        if (RequestPermissionState(activity, permission)) {
            onPositive(permission, callBack);
            return;
        }
        if (mSharedPreferences == null) {
            mSharedPreferences = activity.getSharedPreferences("cx_permission", Context.MODE_PRIVATE);
        }
        // The stored boolean, keyed by the permission string, becomes true only after the user
        // presses the refusal button. Absent keys read false, so in that case the dialog is shown.
        if (!mSharedPreferences.getBoolean(permission, false)) {
            // AppCompat activities get the androidx AlertDialog and others get the framework one;
            // both have the same title, message and buttons.
            if (activity instanceof AppCompatActivity) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(message);
                // Not cancelable, so back presses and outside taps do not close it and the result
                // comes from one of the two buttons.
                builder.setCancelable(false);
                builder.setNegativeButton("拒绝且不再提示", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        // Saving true means later calls for this permission that find it not
                        // granted skip the dialog and fail immediately; apply writes
                        // asynchronously.
                        editor.putBoolean(permission, true);
                        editor.apply();
                        onNegative(permission, callBack);
                    }
                });
                builder.setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Accepting only starts the system request; the final result comes from
                        // requestPermission's callback.
                        requestPermission(activity, permission, callBack);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setCancelable(false);
                builder.setNegativeButton("拒绝且不再提示", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        editor.putBoolean(permission, true);
                        editor.apply();
                        onNegative(permission, callBack);
                    }
                });
                builder.setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        requestPermission(activity, permission, callBack);
                    }
                });
                android.app.AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else {
            // The permission was refused earlier with do-not-ask-again, so it fails without
            // showing anything.
            onNegative(permission, callBack);
        }
    }

    /**
     * 封装LinxinMPermission 权限申请方法
     * @param activity      当前页面Activity
     * @param permission    申请权限
     */
    private void requestPermission(Activity activity, String permission, IDalriTorPermissionsCallBack callBack) {
        // Performs the same forwarding as the single-permission RequestPermissions; it is used
        // after the explanation dialog is accepted.
        XXPermissions.with(activity)
                .permission(permission)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> permissions, boolean all) {
                        callBack.PermissionsOk(permissions, all);
                    }

                    @Override
                    public void noPermission(List<String> permissions, boolean never) {
                        callBack.PermissonsFailed(permissions, never);
                    }
                });
    }

    /**
     * 已申请的危险权限跳转权限设置页面
     *
     * @param activity 当前页面Activity
     */
    public void RequestPermissionsToSettings(Activity activity) {
        // Opens the app's permission settings screen through XXPermissions; no callback reports
        // what the user changes there.
        XXPermissions.gotoPermissionSettings(activity);
    }
}
