/*
 * An Application subclass whose onCreate only defers to SGApplication and adds no behaviour of its
 * own.
 */
package com.cocos.dldl;

import com.dalritor.game.SGApplication;

public class GameApplication extends SGApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
