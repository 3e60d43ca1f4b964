/* Stand-in for the RichAuth one-tap login SDK's init callback (see RichAuth). */
package com.rich.oauth.callback;

public interface InitCallback {
    void onInitSuccess();

    void onInitFailure(String code);
}
