/*
 * The SDK's application hooks (onCreate, attachBaseContext); DalriTorApplication implements them
 * and DalriTorLife hands them on.
 */
package com.dalritor.sdk.interfaces;

import android.app.Application;
import android.content.Context;

public interface IDalriTorApplication {
    void onCreate(Application application);

    void attachBaseContext(Context base);
}
