package com.ixlefen.game.unionsdk.channel.control;

/** A flow's outcome, handed back by the *Control classes. */
public interface ControlResult {
    void onSuccess(int busiCode, String resp);

    void onError(int busiCode, String errMsg);
}
