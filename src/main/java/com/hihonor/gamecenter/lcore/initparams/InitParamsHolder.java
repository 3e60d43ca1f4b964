package com.hihonor.gamecenter.lcore.initparams;

import kotlin.s847gmc.shngc.i;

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
        i.b("initParams");
        return null;

    }

    public final void setInitParams(InitParams initParams) {
        i.b(initParams, "<set-?>");
        InitParamsHolder.initParams =initParams;
    }
}
