/*
 * Stand-in for the NotchTools notch helper: answers as a screen without a notch; the full-screen
 * calls hide the status bar and report the (zero) notch to the callback at once.
 */
package notchtools.geek.com.notchtools;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

public final class NotchTools {
    private static final NotchTools instance = new NotchTools();

    public static NotchTools getFullScreenTools() {
        return instance;
    }

    public boolean isNotchScreen(Window window) {
        return false;
    }

    public void fullScreenUseStatusForActivityOnCreate(Activity activity, OnNotchCallBack callBack) {
        callBack.onNotchPropertyCallback(new NotchProperty());
    }

    public void fullScreenDontUseStatusForActivityOnCreate(Activity activity, OnNotchCallBack callBack) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        callBack.onNotchPropertyCallback(new NotchProperty());
    }

    public void fullScreenUseStatusForOnWindowFocusChanged(Activity activity) {
    }
}
