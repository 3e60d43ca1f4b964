/*
 * Results of role creation and role level-up.
 */
package com.dalritor.game.interf;

import com.dalritor.game.model.SGResult;

public interface SGRoleOptCallBackInf {
    void onCreate(SGResult result);

    void onUpgrade(SGResult result);
}
