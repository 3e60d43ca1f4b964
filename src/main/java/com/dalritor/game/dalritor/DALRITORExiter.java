/*
 * Default exiter: the in-house SDK has no exit view of its own, so the game is told to close
 * itself.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;

import com.dalritor.game.interf.SGExitCallbackInf;
import com.dalritor.game.interf.SGExiterInf;

public class DALRITORExiter implements SGExiterInf {

    private DALRITORExiter() {
    }

    private static class DALRITORExiterHolder {
        private final static DALRITORExiter instance = new DALRITORExiter();
    }

    public static DALRITORExiter getInstance() {
        return DALRITORExiterHolder.instance;
    }

    @Override
    public void exit(Activity activity, SGExitCallbackInf exitCallbackInf) {
        if (exitCallbackInf != null) {
            exitCallbackInf.onNo3rdExiterProvide();
        }
    }

    @Override
    public boolean has3rdExitView(Activity activity) {
        return false;
    }
}
