/*
 * Exit result: the channel's exit view closed the game, or the channel has none.
 */
package com.dalritor.game.interf;

public interface SGExitCallbackInf {
    void onExit();

    void onNo3rdExiterProvide();
}
