/*
 * Checks the union SDK's R ids against the app's resources. Its ids are fixed (the app's resources
 * keep them with <public>), so a mismatch means a broken build and is logged. YWUnionSDK calls it
 * at init.
 */
package com.ixlefen.game.unionsdk.utils;

import android.app.Activity;

import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.unionsdk.R;

import java.lang.reflect.Field;

public class ChangeRUtils {
    private static final ChangeRUtils instance = new ChangeRUtils();

    private ChangeRUtils() {
    }

    public static ChangeRUtils getInstance() {
        return instance;
    }

    public void changeRFile(Activity activity) {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                try {
                    int id = activity.getResources().getIdentifier(field.getName(), type.getSimpleName(), activity.getPackageName());
                    if (id != field.getInt(null)) {
                        LogUtil.e("ChangeRUtils", "R." + type.getSimpleName() + "." + field.getName() + " does not match the app's resources");
                    }
                } catch (IllegalAccessException e) {
                    LogUtil.e("ChangeRUtils", e.toString());
                }
            }
        }
    }
}
