/*
 * A channel's account side: login, logout, switching, role and server reports, float menu and
 * customer chat. A channel without an apk download or a server logout does nothing for them.
 */
package com.dalritor.game.interf;

import android.app.Activity;
import android.os.Bundle;

public interface SGUserManagerInf {
    void changeAccount(Activity activity, Bundle params);

    default void downloadApk(Activity activity, String apk_url) {
    }

    void gateReport(Activity activity, Bundle params);

    void hideFloatMenu(Activity activity);

    void initServer(Activity activity, Bundle params);

    boolean isHasUserCenter();

    boolean isSupportChangeAccount();

    void login(Activity activity, Bundle params);

    void logout(Activity activity, Bundle params);

    default void logoutServer(Activity activity) {
    }

    void openZcChat(Activity activity);

    int postZCUnReadMessage(Activity activity);

    void roleCreate(Activity activity, Bundle params, SGRoleOptCallBackInf sgRoleOptBack);

    void roleUpgrade(Activity activity, Bundle params, SGRoleOptCallBackInf sgRoleOptBack);

    void setUserListener(Activity activity, SGUserListenerInf userListener);

    void showFloatMenu(Activity activity);

    void upEventLog(Activity activity, Bundle params);

    void upRoleVipLevel(Activity activity, Bundle params);

    void userCenter(Activity activity);
}
