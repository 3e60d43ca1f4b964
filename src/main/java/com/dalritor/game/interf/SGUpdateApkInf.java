/*
 * A channel's own apk update flow.
 */
package com.dalritor.game.interf;

import android.app.Activity;

public interface SGUpdateApkInf {
    void updateApk(Activity activity);
}
