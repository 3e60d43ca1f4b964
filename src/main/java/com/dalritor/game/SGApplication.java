/*
 * Application entry that runs the ChannelApplication steps first, then installs multidex before
 * forwarding attachBaseContext and onCreate to DalriTorLife, so classes in secondary dex files are
 * loadable by then.
 */
package com.dalritor.game;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.dalritor.game.dalritor.ChannelApplication;
import com.dalritor.sdk.DalriTorLife;

public class SGApplication extends ChannelApplication {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        DalriTorLife.getInstance().onLife().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DalriTorLife.getInstance().onLife().onCreate(this);
    }

}
