package com.ixlefen.game.base.api.galileo;

public enum TracerType {
    Login,
    Pay
}
