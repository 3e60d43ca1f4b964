/*
 * Renewal of an expired union session (code 10030120). The union server offers no renewal here, so
 * the answer is always that the token could not be renewed. GetNetwork and PostNetwork ask it.
 */
package com.ixlefen.game.unionsdk.net;

public class RefreshToken {
    private RefreshToken() {
    }

    public static boolean getToken() {
        return false;
    }
}
