package com.talsaren.sdk.listener;

/** A channel's answer to a game-defined extension method. */
public interface CallBackListener<T> {
}
