/*
 * Abstract launch screen. It shows a channel splash image if the app ships one, otherwise the YW
 * splash when the game config enables it, and then hands control to the subclass through
 * onSplashEnd. Timing runs through a Handler bound to the main thread: message 1 schedules
 * onSplashEnd 2000 ms later, and message 0 waits 3000 ms and then shows the YW splash. Pending
 * timers are cleared in onDestroy.
 */
package com.ixlefen.game.unionsdk;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.tools.YWResourceUtils;

import java.lang.ref.WeakReference;

public abstract class YWSplashActivity extends Activity {

    private static final String TAG = "YWSplashActivity";

    private SplashHandler mSplashHandler;
    private ImageView mSplashContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The config must be loaded here, before showYWSplash reads getYWIsSplashShow.
        ConfigManager.getInstance().initGameConfig(this);
        // The Handler is built on the main thread, so it uses that thread's Looper and every
        // scheduled runnable runs on the UI thread.
        mSplashHandler = new SplashHandler(this);
        setContentView(R.layout.activity_channel_splash);

        mSplashContent = findViewById(R.id.ivSplash);

        // 有渠道闪屏先展示渠道闪屏，否则直接走阅文闪屏
        Drawable drawable = YWResourceUtils.getMipMapResId(this, "channel_splash");
        if (drawable != null) {
            mSplashContent.setImageDrawable(drawable);
            // On this path the channel image stays for 2000 ms and then onSplashEnd runs; the YW
            // splash is not shown.
            mSplashHandler.obtainMessage(1).sendToTarget();
        } else {
            showYWSplash();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, "onDestroy()");
        super.onDestroy();
        if (mSplashHandler != null) {
            // This clears every pending runnable and message, so onSplashEnd will not fire after
            // the activity is destroyed.
            mSplashHandler.removeCallbacksAndMessages(null);
        }
    }

    private void runHandlerMessage(Message mSplashMessage) {
        try {
            int what = mSplashMessage.what;
            switch (what) {
                // After 3000 ms, showYWSplash either shows the YW image and schedules the end
                // itself, or ends at once.
                case 0:
                    mSplashHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showYWSplash();
                            mSplashHandler.obtainMessage(1);
                        }
                    }, 3000L);
                    break;
                case 1:
                    mSplashHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onSplashEnd();
                        }
                    }, 2000L);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private class SplashHandler extends Handler {

        private final WeakReference<YWSplashActivity> weakReference;

        public SplashHandler(YWSplashActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            YWSplashActivity mSplashActivity = weakReference.get();
            if (mSplashActivity != null) {
                mSplashActivity.runHandlerMessage(msg);
            }
        }
    }

    private void showYWSplash() {

        boolean yw_is_splash_show = ConfigManager.getInstance().getYWIsSplashShow();
        if (yw_is_splash_show) {
            Drawable drawable = YWResourceUtils.getMipMapResId(this, "yw_splash");
            mSplashContent.setImageDrawable(drawable);
            mSplashHandler.obtainMessage(1).sendToTarget();
        } else {
            // When there is no channel image and the YW splash is turned off, this runs at once
            // inside onCreate.
            onSplashEnd();
        }
    }

    /**
     * Subclasses leave the splash from here. It is called on the main thread, either at once from
     * onCreate or 2000 ms after a splash image is shown.
     */
    protected abstract void onSplashEnd();
}
