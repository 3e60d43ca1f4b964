/*
 * Runs a list of Interceptor2 stages in order, starting from the first and relying on each stage
 * to call proceed on the ChainStep it receives. The chain holds the builder's own list rather than
 * a copy, so interceptors added to the builder after build also join the chain. start rejects any
 * call made less than two seconds after the last accepted one, using the process-wide CallGuard
 * timestamp.
 */
package com.hihonor.gamecenter.lcore.interceptor;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.lcore.throttle.CallGuard;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InterceptorChain {
    private final List<Interceptor2> interceptors;

    public InterceptorChain(Builder builder) {
        super();
        Intrinsics.checkNotNullParameter(builder, "builder");
        this.interceptors = builder.getInterceptors();
    }

    public final List<Interceptor2> getInterceptors() {
        return this.interceptors;
    }

    public final void start(APICallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Reject a repeated call within two seconds of the previous one
        if((CallGuard.timestamp.getLastCallMillis() > 0) && System.currentTimeMillis() - CallGuard.timestamp.getLastCallMillis() < 2000) {
            callback.onFailure(ErrorCode.GAME_STATE_CALL_REPEAT.getCode(), ErrorCode.GAME_STATE_CALL_REPEAT.getMessage());
            return;
        }
        // The time is stamped before the chain runs, so even a run that later fails blocks another
        // start for two seconds.
        CallGuard.timestamp.setLastCallMillis(System.currentTimeMillis());
        ChainStep firstStep = new ChainStep(this, 0, callback);
        // An empty chain makes get(0) throw IndexOutOfBoundsException.
        this.interceptors.get(0).intercept(firstStep);
    }

    public static final class Builder {
        private final List<Interceptor2> interceptors;

        public Builder() {
            super();
            this.interceptors = ((List)new ArrayList());
        }

        public final Builder addInterceptor(Interceptor2 interceptor) {
            Intrinsics.checkNotNullParameter(interceptor, "intercept");
            this.interceptors.add(interceptor);
            return this;
        }

        public final List<Interceptor2> getInterceptors() {
            return this.interceptors;
        }

        public final InterceptorChain build() {
            return new InterceptorChain(this);
        }
    }

}
