// Stand-in for a renamed copy of androidx BundleCompat: hands on to androidx.
package compat.core.bundle;

import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.BundleCompat;

public class BinderBundleCompat {
    public static IBinder getBinder(Bundle bundle, String key) {
        return BundleCompat.getBinder(bundle, key);
    }
}
