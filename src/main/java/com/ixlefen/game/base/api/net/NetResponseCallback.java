package com.ixlefen.game.base.api.net;

public interface NetResponseCallback {
    void onSuccess(String data);

    void onFailed(int code, String message);
}
