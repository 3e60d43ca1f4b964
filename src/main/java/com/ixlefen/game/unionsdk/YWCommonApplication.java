/*
 * Application subclass that runs the base ZgApplication setup first and then hands the base
 * context and app creation to the shared ApplicationUtil.
 */
package com.ixlefen.game.unionsdk;

import android.content.Context;

import com.ixlefen.game.base.api.life.ApplicationUtil;
import com.talsaren.sdk.ZgApplication;

public class YWCommonApplication extends ZgApplication {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ApplicationUtil.getInstance().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationUtil.getInstance().onAppCreate(this);
    }
}
