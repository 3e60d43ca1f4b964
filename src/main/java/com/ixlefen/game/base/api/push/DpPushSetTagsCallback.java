/*
 * Result of setting push tags (DpPushUtil.setTags); LoginControl passes one.
 */
package com.ixlefen.game.base.api.push;

public interface DpPushSetTagsCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
