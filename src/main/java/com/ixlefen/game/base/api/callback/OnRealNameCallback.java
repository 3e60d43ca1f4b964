package com.ixlefen.game.base.api.callback;

public interface OnRealNameCallback {
}
