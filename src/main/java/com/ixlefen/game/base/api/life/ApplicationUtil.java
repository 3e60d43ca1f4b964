/*
 * Process-wide holder for the Application object and the time the app was created, filled in from
 * the host application's lifecycle callbacks. attachBaseContext runs the lazy content-provider
 * setup for official channels. onAppCreate then stores the Application and a millisecond
 * timestamp, which other code reads through the getters.
 */
package com.ixlefen.game.base.api.life;

import android.app.Application;
import android.content.Context;

import com.ixlefen.game.base.api.utils.YWHookUtil;
import com.ixlefen.game.tools.ChannelSDKUtils;
import com.ixlefen.game.tools.LogUtil;

public class ApplicationUtil {

    private Application application;
    private long gameStartTime;
    private static ApplicationUtil instance;

    /**
     * Creates the shared instance on first use. It is synchronized so that two threads calling it
     * for the first time cannot create two instances.
     */
    public static synchronized ApplicationUtil getInstance() {
        if (instance == null) {
            instance = new ApplicationUtil();
        }
        return (instance);
    }

    /**
     * Replaces the shared instance outright, so references obtained earlier keep pointing at the
     * old object and its state.
     */
    public static void setInstance(ApplicationUtil instance) {
        ApplicationUtil.instance = instance;
    }

    public void attachBaseContext(Context context) {
        LogUtil.e("ApplicationUtil", "YWCommonApplication attachBaseContext");
        //懒加载ContentProvider
        try {
            if(ChannelSDKUtils.isOfficial(context)){
                YWHookUtil.lazyInitContentProvider();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public Application getApplication() {
        return application;
    }

    /**
     * Returns 0 until onAppCreate or setGameStartTime has run, and getApplication likewise returns
     * null until then.
     */
    public long getGameStartTime() {
        return gameStartTime;
    }

    public void onAppCreate(Application ctx) {
        LogUtil.e("ApplicationUtil", "YWCommonApplication Application");
        setApplication(ctx);
        setGameStartTime(System.currentTimeMillis());
    }

    public void setGameStartTime(long gameStartTime) {
        this.gameStartTime = gameStartTime;
    }

    public void setApplication(Application application) {
        this.application = application;
    }


}
