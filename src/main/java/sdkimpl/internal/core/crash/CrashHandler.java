/*
 * Logs an uncaught exception, then hands it to the handler that was there before. ZgApplication
 * installs it.
 */
package sdkimpl.internal.core.crash;

import android.content.Context;
import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("【ZGSDK】CrashHandler", "uncaught in " + thread.getName(), throwable);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
