/*
 * Result of binding a push alias (DpPushUtil.bindAlias); LoginControl passes one.
 */
package com.ixlefen.game.base.api.push;

public interface DpBindAliasCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
