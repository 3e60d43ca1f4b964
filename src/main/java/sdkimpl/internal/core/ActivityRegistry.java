/*
 * The game activity the ZG layer last saw created, for calls that come without one. ZgActivity
 * registers it; ZgSdk reads it.
 */
package sdkimpl.internal.core;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ActivityRegistry {
    private static final ActivityRegistry instance = new ActivityRegistry();
    private WeakReference<Activity> current = new WeakReference<>(null);

    private ActivityRegistry() {
    }

    public static ActivityRegistry getInstance() {
        return instance;
    }

    public void register(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public Activity getCurrent() {
        return current.get();
    }
}
