/*
 * Exercises InterceptorChain in three cases. A chain whose only step passes straight on reaches
 * the end and fails because no login is stored. A second start right after the first is refused by
 * CallGuard. InitParamIntercept stops the chain when its params are empty. setUp zeroes
 * CallGuard's last-call time and clears the union token, so each test begins with no recent call
 * and no stored login.
 */
package com.hihonor.gamecenter.lcore.interceptor;

import static org.junit.Assert.assertEquals;

import com.hihonor.gamecenter.gcjointsdk.APICallback;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.cons.ErrorCode;
import com.hihonor.gamecenter.lcore.initparams.InitParams;
import com.hihonor.gamecenter.lcore.lib.utils.AppPreferences;
import com.hihonor.gamecenter.lcore.initparams.InitParamsHolder;
import com.hihonor.gamecenter.lcore.sdk.intercept.InitParamIntercept;
import com.hihonor.gamecenter.lcore.throttle.CallGuard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitChainTest {
    private final List<String> calls = new ArrayList<>();
    private final APICallback callback = new APICallback() {
        @Override
        public void onSuccess(String result) {
            calls.add("success");
        }

        @Override
        public void onFailure(int code, String message) {
            calls.add("failure " + code);
        }
    };

    @Before
    public void setUp() {
        AppTraces.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        // With the last call time at 0, the first start in a test is never taken as a repeat of a
        // start from an earlier test.
        CallGuard.timestamp.setLastCallMillis(0);
        AppPreferences.INSTANCE.setUnionToken("");
    }

    @Test
    public void endOfChainWithoutStoredLoginFails() {
        // The step just calls proceed on the next link, so control reaches the chain's end with an
        // empty union token.
        new InterceptorChain.Builder().addInterceptor(Interceptor2.Next::proceed).build().start(callback);
        assertEquals(Arrays.asList("failure " + ErrorCode.SDK_TOKEN_LOGIN_INVALID.getCode()), calls);
    }

    @Test
    public void secondStartWithinTwoSecondsIsRejected() {
        // This step records "step" and never proceeds, so any later entry must come from the
        // guard.
        InterceptorChain chain = new InterceptorChain.Builder().addInterceptor(next -> calls.add("step")).build();
        chain.start(callback);
        // Called at once after the first start, so the guard answers with the repeat-call failure
        // and the step does not run again.
        chain.start(callback);
        assertEquals(Arrays.asList("step", "failure " + ErrorCode.GAME_STATE_CALL_REPEAT.getCode()), calls);
    }

    @Test
    public void initParamStepStopsOnEmptyAppId() {
        // Both strings in the init params are empty, so InitParamIntercept sees an empty app id.
        InitParamsHolder.instance.setInitParams(new InitParams(false, 0, "", ""));
        new InterceptorChain.Builder()
                .addInterceptor(new InitParamIntercept(callback))
                .addInterceptor(next -> calls.add("next"))
                .build().start(callback);
        // No "next" entry is expected: InitParamIntercept reports SIGN_IN_AUTH without handing
        // control on.
        assertEquals(Arrays.asList("failure " + ErrorCode.SIGN_IN_AUTH.getCode()), calls);
    }
}
