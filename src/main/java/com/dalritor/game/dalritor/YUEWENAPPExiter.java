/*
 * Hands exiting to the channel SDK's own exit flow, with no callback; the process ends in the
 * activity stub's onExitComplete.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;

import com.dalritor.game.interf.SGExitCallbackInf;
import com.dalritor.game.interf.SGExiterInf;
import com.ixlefen.game.unionsdk.YWCommonSDK;

public class YUEWENAPPExiter implements SGExiterInf {

    @Override
    public void exit(Activity activity, SGExitCallbackInf exitCallbackInf) {
        YWCommonSDK.exitGame(activity, null);
    }

    @Override
    public boolean has3rdExitView(Activity activity) {
        return true;
    }
}
