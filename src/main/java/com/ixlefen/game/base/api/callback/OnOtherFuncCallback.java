package com.ixlefen.game.base.api.callback;

public interface OnOtherFuncCallback {
    void onComplete(String resp);
}
