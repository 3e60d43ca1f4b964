/*
 * Supplies one shared IDalriTorApplication instance whose onCreate and attachBaseContext hooks do
 * nothing.
 */
package com.dalritor.sdk;

import android.app.Application;
import android.content.Context;

import com.dalritor.sdk.interfaces.IDalriTorApplication;

public class DalriTorApplication implements IDalriTorApplication {

    private DalriTorApplication() {
    }

    public static DalriTorApplication getInstance() {
        return DalriTorApplicationHolder.INSTANCE;
    }

    /**
     * The holder is initialized only on the first getInstance call, and class initialization runs
     * once even with concurrent callers, so exactly one instance is ever built.
     */
    private static final class DalriTorApplicationHolder {
        public static final DalriTorApplication INSTANCE = new DalriTorApplication();
    }

    @Override
    public void onCreate(Application application) {

    }

    @Override
    public void attachBaseContext(Context base) {

    }
}
