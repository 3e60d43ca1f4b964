/*
 * The name the init steps implement; it is the chain's Interceptor2, whose Next the steps reach as
 * Interceptor.Next.
 */
package com.hihonor.gamecenter.lcore.interceptor.base;

import com.hihonor.gamecenter.lcore.interceptor.Interceptor2;

public interface Interceptor extends Interceptor2 {
}
