/*
 * Result callback of the game framework: implementations give the two-argument form; the
 * one-argument form hands on an empty Bundle.
 */
package com.dalritor.game.interf;

import android.os.Bundle;

import com.dalritor.game.model.SGResult;

public abstract class SGCommonResult {
    public abstract void onComplete(SGResult result, Bundle extraData);

    public final void onComplete(SGResult result) {
        onComplete(result, new Bundle());
    }
}
