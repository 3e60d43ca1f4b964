/*
 * A channel's answer to a game-defined extension method. ChannelAdapter.callExtendMethod answers
 * through it.
 */
package com.talsaren.sdk.listener;

public interface CallBackListener<T> {
}
