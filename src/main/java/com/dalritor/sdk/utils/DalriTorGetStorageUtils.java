/*
 * Resolves directories for SDK files on external storage, with getStoragePath falling back to
 * internal storage; both methods return plain path strings built from Context and Environment.
 */
package com.dalritor.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.LinkedHashMap;

public class DalriTorGetStorageUtils {

    /**
     * 已弃用的外置公共目录获取
     *
     * @param context       当前Context
     * @param dalritorSDKDir  sdk存储目录
     * @param FileDirs      存储文件目录
     * @return              文件存储地址
     */
    @Deprecated
    public String getFileStoragePath(Context context, String dalritorSDKDir, LinkedHashMap<String, String> FileDirs) {
        StringBuilder currentPath = new StringBuilder();
        // Returns an empty string when external storage is not mounted. From API 29 it uses the
        // app-specific directory named by dalritorSDKDir and ignores FileDirs. Below 29 it takes
        // the public external root followed by each FileDirs value in insertion order, so values
        // dalritor and apk give root/dalritor/apk.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Android 10 共享目录兼容
            if (Build.VERSION.SDK_INT >= 29) {
                File oldBasisDir = context.getExternalFilesDir(dalritorSDKDir);
                if (oldBasisDir != null) {
                    currentPath.append(oldBasisDir.getPath());
                }
            } else {
                String basisPath = Environment.getExternalStorageDirectory().getPath();
                currentPath.append(basisPath);
                for (String key : FileDirs.keySet()) {
                    currentPath.append(File.separator).append(FileDirs.get(key));
                }
            }
        }
        return currentPath.toString();
    }

    public String getStoragePath(Context context, String dalritorSDKDir) {
        String currentPath;
        File externalDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            externalDir = context.getExternalFilesDir(dalritorSDKDir);
        }
        // getExternalFilesDir can return null, and the mount check may skip it entirely, so the
        // internal files directory keeps the result non-empty.
        if (externalDir != null) {
            currentPath = externalDir.getAbsolutePath();
        } else {
            currentPath = context.getFilesDir().getAbsolutePath();
        }
        return currentPath;
    }

}
