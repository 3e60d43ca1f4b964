/*
 * Kinds of span YWGalileoTracer traces: login and pay (LoginControl, PayControl,
 * YWChannelProvider).
 */
package com.ixlefen.game.base.api.galileo;

public enum TracerType {
    Login,
    Pay
}
