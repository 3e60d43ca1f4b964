/*
 * The login operation AccountModule talks to: a facade over LoginOperationService. login runs the
 * sign-in flow (silent sign-in, then host login with the authorization code); unionTokenRefresh
 * logs a signed-in account in again with its stored token (startLogin); isRemainAUInfo runs the
 * real-name step.
 */
package com.hihonor.gamecenter.lcore.account.login;

import android.app.Activity;
import android.app.Application;

import com.hihonor.gamecenter.gcjointsdk.listener.OnDispatcherListener;
import com.hihonor.gamecenter.lcore.account.callback.CompletionCallback;
import com.hihonor.gamecenter.lcore.account.callback.ResultCallback;

public final class LGCLoginOperation {

    public static final Companion Companion = new Companion();

    private static final LGCLoginOperation login = new LGCLoginOperation();

    public static final class Companion {
        private Companion() {
        }

        public final LGCLoginOperation getLogin() {
            return login;
        }
    }

    private LGCLoginOperation() {
    }

    public final void init(Application application) {
        LoginOperationService.INSTANCE.init(application);
    }

    public final void login(Activity activity, ResultCallback listener) {
        LoginOperationService.INSTANCE.loginWithCallback(activity, listener);
    }

    public final void unionTokenRefresh(Activity activity, ResultCallback listener) {
        LoginOperationService.INSTANCE.startLogin(activity, listener);
    }

    public final void isRemainAUInfo(Activity activity, CompletionCallback listener) {
        LoginOperationService.INSTANCE.realNameVerify(activity, listener);
    }

    public final void logout(Activity activity, ResultCallback listener) {
        LoginOperationService.INSTANCE.logout(activity, listener);
    }

    public final void setEventListener(OnDispatcherListener listener) {
        LoginOperationService.INSTANCE.setAntiAddictionListener(listener);
    }
}
