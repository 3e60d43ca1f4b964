/*
 * Hands the application hooks (attachBaseContext, onCreate) to the SDK's application part.
 * SGApplication calls it.
 */
package com.dalritor.sdk;

import com.dalritor.sdk.interfaces.IDalriTorApplication;

public class DalriTorLife {
    private static final DalriTorLife INSTANCE = new DalriTorLife();

    public static DalriTorLife getInstance() {
        return INSTANCE;
    }

    public IDalriTorApplication onLife() {
        return DalriTorApplication.getInstance();
    }
}
