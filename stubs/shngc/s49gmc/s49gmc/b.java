// Stand-in for a renamed copy of androidx BundleCompat (obfuscated name kept): hands on to androidx.
package shngc.s49gmc.s49gmc;

import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.BundleCompat;

public class b {
    public static IBinder a(Bundle bundle, String key) {
        return BundleCompat.getBinder(bundle, key);
    }
}
