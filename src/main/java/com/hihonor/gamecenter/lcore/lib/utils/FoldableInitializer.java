/*
 * Kotlin lazy initializer that computes a Boolean by running OverseasChecker.check against the
 * application from AppTraces. invoke only delegates, so the work runs when the holding Lazy first
 * reads its value.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FoldableInitializer extends Lambda<Boolean> implements Function0<Boolean> {
    public static final FoldableInitializer INSTANCE = new FoldableInitializer();

    FoldableInitializer() {
        super(0);
    }

    public final Boolean isFoldable() {
        return new OverseasChecker(AppTraces.INSTANCE.getApplication()).check();
    }

    @Override
    public Boolean invoke() {
        return isFoldable();
    }
}
