/*
 * Stand-in for the Cocos engine's script bridge (the engine is a host and is not rebuilt here).
 * The host hands a game-script event to the registered callback with dispatch; each message that
 * the app sends back to the script is kept in order, so that a run can show it.
 */
package com.cocos.lib;

import java.util.ArrayList;
import java.util.List;

public class JsbBridge {
    public interface ICallback {
        void onScript(String arg0, String arg1);
    }

    private static ICallback callback;
    public static final List<String[]> sentToScript = new ArrayList<>();

    public static void setCallback(ICallback cb) {
        callback = cb;
    }

    /** An event from the game script, as the engine delivers it. */
    public static void dispatch(String arg0, String arg1) {
        if (callback != null) {
            callback.onScript(arg0, arg1);
        }
    }

    public static void sendToScript(String arg0, String arg1) {
        sentToScript.add(new String[]{arg0, arg1});
    }
}
