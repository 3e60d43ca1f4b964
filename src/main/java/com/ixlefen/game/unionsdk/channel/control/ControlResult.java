/*
 * A flow's outcome, handed back by the *Control classes. YWChannelProvider reads it.
 */
package com.ixlefen.game.unionsdk.channel.control;

public interface ControlResult {
    void onSuccess(int busiCode, String resp);

    void onError(int busiCode, String errMsg);
}
