/*
 * A channel's exit: shows the channel's exit view if it has one.
 */
package com.dalritor.game.interf;

import android.app.Activity;

public interface SGExiterInf {
    void exit(Activity activity, SGExitCallbackInf exitCallbackInf);

    boolean has3rdExitView(Activity activity);
}
