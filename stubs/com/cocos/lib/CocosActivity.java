/*
 * Stand-in for the Cocos game engine's activity (the engine is a host and is not rebuilt here).
 * The real one loads the native engine and the game script; this one is a plain Activity that
 * shows an empty frame, so that the game's activity and its SDK calls run.
 */
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class CocosActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
