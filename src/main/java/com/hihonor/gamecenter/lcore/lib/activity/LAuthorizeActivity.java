/*
 * Runs an invisible authorization step for a calling activity and reports the outcome through one
 * static StringResultCallback. Launcher.start stores the listener and starts this activity with
 * the app id. onCreate then shrinks the window and starts the sign-in intent under request code
 * 1001. onActivityResult turns the returned result into onSuccess or onError before finishing.
 * Because the listener is static and shared, each start call replaces the previous one, and
 * onDestroy clears it.
 */
package com.hihonor.gamecenter.lcore.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.gamecenter.lcore.lib.callback.StringResultCallback;
import com.hihonor.shngc.s05gmc.s49gmc.shngc.b;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LAuthorizeActivity extends Activity {

    /**
     * Shared entry point; the constructor argument is ignored, since it only delegates to the
     * private constructor.
     */
    public static final Launcher launcher = new Launcher(null);
    /**
     * Set by Launcher.start before this activity exists and read in onActivityResult. It is static
     * so it reaches the new activity instance, and onDestroy nulls it so the caller's callback is
     * not held after finishing.
     */
    private static StringResultCallback authListener;

    // Shrinks the window to a single pixel in the top-left corner so the activity stays invisible.
    private final void shrinkWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP | Gravity.LEFT);
        }
        // The attributes are edited in place and then written back with setAttributes, because
        // changing the returned object alone does not update the window.
        WindowManager.LayoutParams attributes = window == null ? null : window.getAttributes();
        if (attributes != null) {
            attributes.x = 0;
            attributes.y = 0;
            attributes.height = 1;
            attributes.width = 1;
        }
        if (window == null) {
            return;
        }
        window.setAttributes(attributes);
    }

    public static final void setAuthListener(StringResultCallback stringResultCallback) {
        authListener = stringResultCallback;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 1001 matches the request code used in onCreate for the sign-in intent. Any other code
        // skips straight to the generic failure below.
        if (requestCode == 1001) {
            try {
                // The wrapper is built from resultCode and intent. When its a() check passes, an
                // openId and an authorization code are read from it and passed to onSuccess. The
                // listener is read once into a local before use.
                com.hihonor.shngc.s847gmc.d<com.hihonor.shngc.s05gmc.s49gmc.sgcgc2.a> silentSignInResultFromIntent =
                        com.hihonor.shngc.s05gmc.s49gmc.a.a(resultCode, intent);
                if (silentSignInResultFromIntent.a()) {
                    com.hihonor.shngc.s05gmc.s49gmc.sgcgc2.a result = silentSignInResultFromIntent.c();
                    StringResultCallback stringResultCallback = authListener;
                    if (stringResultCallback != null) {
                        String openId = result.b;
                        Intrinsics.checkNotNullExpressionValue((Object) openId, "signInAccountInfo.openId");
                        String authorizationCode = result.b();
                        Intrinsics.checkNotNullExpressionValue((Object) authorizationCode, "signInAccountInfo.authorizationCode");
                        stringResultCallback.onSuccess(openId, authorizationCode);
                    }
                } else {
                    // On failure, only an error of this exception type is reported. Its a() value
                    // goes in the code position of onError, together with its message.
                    Exception error = silentSignInResultFromIntent.d();
                    if (error instanceof com.hihonor.shngc.s49gmc.a) {
                        StringResultCallback errorCallback = authListener;
                        if (errorCallback != null) {
                            errorCallback.onError(((com.hihonor.shngc.s49gmc.a) error).a(), error.getMessage());
                        }
                    }
                }
                // Finishing and returning here keeps the generic failure below from also firing
                // after a handled result.
                finish();
                return;
            } catch (Exception e) {
            }
        }
        // Reached for a foreign request code or when handling the result throws. The listener then
        // gets the raw resultCode, for example Activity.RESULT_CANCELED (0) if the sign-in screen
        // was dismissed.
        StringResultCallback failCallback = authListener;
        if (failCallback != null) {
            failCallback.onError(resultCode, "Authorize onFail");
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        shrinkWindow();
        // The app id extra is put there by Launcher.start. If it is missing, no sign-in is
        // started.
        String stringExtra = getIntent().getStringExtra("app_id");
        if (stringExtra != null) {
            // Builds the sign-in parameters from the app id and a fixed string, then launches the
            // intent obtained for this activity under 1001, so the reply comes back to
            // onActivityResult.
            b build = new com.hihonor.shngc.s05gmc.s49gmc.shngc.a(b.a).a(stringExtra).b("56000100").c();
            startActivityForResult(com.hihonor.shngc.s05gmc.s49gmc.a.a((Activity) this, build).c(), 1001);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static listener drops the reference to the caller's callback once this
        // activity is gone; a later start sets a new one.
        if (authListener != null) {
            authListener = null;
        }
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores the listener before the intent is sent, so it is in place by the time
         * onActivityResult runs. The outcome reaches the caller through the listener, not through
         * an intent result.
         */
        public final void start(Activity activity, String appId, StringResultCallback listener) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(appId, "appId");
            Intrinsics.checkNotNullParameter(listener, "listener");
            LAuthorizeActivity.setAuthListener(listener);
            Intent intent = new Intent(activity, LAuthorizeActivity.class);
            intent.putExtra("app_id", appId);
            activity.startActivityForResult(intent, 1001);
        }
    }
}
