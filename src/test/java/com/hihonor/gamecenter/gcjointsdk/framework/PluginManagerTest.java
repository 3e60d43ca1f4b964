package com.hihonor.gamecenter.gcjointsdk.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.hihonor.gamecenter.gcjointsdk.cons.InstallListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    /** With no plugin in assets/gcjoint and none installed, install fails with 1802: the SDK then runs the local dispatcher. */
    @Test
    public void noPluginInAssetsFailsWithPluginMissing() {
        Application app = RuntimeEnvironment.getApplication();
        PluginManager.INSTANCE.setApplication(app);
        InstallListener listener = new InstallListener();
        assertThrows(RuntimeException.class,
            () -> PluginManager.INSTANCE.installPlugin(app, PluginManager.PLUGIN_NAME, "", false, listener));
        assertEquals(1802, listener.getErrorCode());
    }
}
