/*
 * One chain stage: intercept receives a Next and calls proceed on it to continue the chain.
 */
package com.hihonor.gamecenter.lcore.interceptor;

public interface Interceptor2 {
    public interface Next {
        void proceed();
    }

    void intercept(Next next);
}
