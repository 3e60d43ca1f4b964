/*
 * Result of the server's update check.
 */
package com.dalritor.game.interf;

import com.dalritor.game.model.SGUpdateInfo;

public interface SGUpdateCallBackInf {
    void onResult(SGUpdateInfo updateInfo);
}
