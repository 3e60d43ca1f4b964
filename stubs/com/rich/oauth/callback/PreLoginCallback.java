/* Stand-in for the RichAuth one-tap login SDK's pre-login callback (see RichAuth). */
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String code);
}
