/*
 * Keeps one InitParams in a static field shared by the whole process, reached through the single
 * instance. setInitParams must run before getInitParams, which throws while nothing is stored.
 */
package com.hihonor.gamecenter.lcore.initparams;

import kotlin.jvm.internal.Intrinsics;

public final class InitParamsHolder {
    public static InitParams initParams;
    public static final InitParamsHolder instance;

    static {
        instance = new InitParamsHolder();
    }

    private InitParamsHolder() {
        super();
    }

    public final InitParams getInitParams() {
        InitParams initParams=InitParamsHolder.initParams;
        if (initParams!=null) {
            return initParams;
        }
        // This call throws, so the null return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("initParams");
        return null;

    }

    public final void setInitParams(InitParams initParams) {
        Intrinsics.checkNotNullParameter(initParams, "<set-?>");
        InitParamsHolder.initParams =initParams;
    }
}
