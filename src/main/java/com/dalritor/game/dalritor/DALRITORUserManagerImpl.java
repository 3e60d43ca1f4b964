/*
 * Maps user-account operations onto DalriTorGameSDK and listens on the event center for logoutSuc.
 * Account switching is a two-step flow over shared state. changeAccount sets a flag and remembers
 * the activity before logging out. When logoutSuc arrives, onCXEvent clears the flag; the new
 * login is started by the user listener's onLogout, which hears the logout first. The user
 * listener sits in a static field that DALRITORWrapper reads to deliver login, logout and cancel
 * results. Several reporting and server hooks are empty, and role create and upgrade report
 * success immediately.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;
import android.os.Bundle;

import com.dalritor.game.interf.SGRoleOptCallBackInf;
import com.dalritor.game.interf.SGUserListenerInf;
import com.dalritor.game.interf.SGUserManagerInf;
import com.dalritor.game.model.SGResult;
import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.utils.event.ICXEventListener;

public class DALRITORUserManagerImpl implements SGUserManagerInf, ICXEventListener {

    /**
     * Package-private and static so that DALRITORWrapper's callback can reach it; only
     * setUserListener assigns it.
     */
    static SGUserListenerInf userListener;
    /**
     * Tells a logout started by changeAccount apart from a plain logout, so only the former leads
     * to a fresh login.
     */
    private boolean switchAccount = false;
    private Activity currentAct;

    private DALRITORUserManagerImpl() {
    }

    private static class DALRITORUserManagerImplHolder {
        private final static DALRITORUserManagerImpl INSTANCE = new DALRITORUserManagerImpl();
    }

    public static DALRITORUserManagerImpl getInstance() {
        return DALRITORUserManagerImplHolder.INSTANCE;
    }

    @Override
    public void changeAccount(Activity activity, Bundle params) {
        switchAccount = true;
        // The activity the switch started from, kept with the flag until logoutSuc arrives.
        currentAct = activity;
        DalriTorGameSDK.getInstance().logout(activity);
    }

    @Override
    public void downloadApk(Activity activity, String apk_url) {
        DalriTorGameSDK.getInstance().realDowloadApk(activity, apk_url);
    }

    @Override
    public void gateReport(Activity activity, Bundle params) {
    }

    @Override
    public void hideFloatMenu(Activity activity) {
        DalriTorGameSDK.getInstance().hideFloat(activity);
    }

    @Override
    public void initServer(Activity activity, Bundle params) {
    }

    @Override
    public boolean isHasUserCenter() {
        // Reports no user center, which matches the empty userCenter below.
        return false;
    }

    @Override
    public boolean isSupportChangeAccount() {
        return true;
    }

    @Override
    public void login(Activity activity, Bundle params) {
        DalriTorGameSDK.getInstance().login(activity);
    }

    @Override
    public void logout(Activity activity, Bundle params) {
        DalriTorGameSDK.getInstance().logout(activity);
    }

    @Override
    public void logoutServer(Activity activity) {
    }

    @Override
    public void openZcChat(Activity activity) {
        DalriTorGameSDK.getInstance().openZcChat(activity);
    }

    @Override
    public int postZCUnReadMessage(Activity activity) {
        return DalriTorGameSDK.getInstance().postZCUnReadMessage(activity);
    }

    @Override
    public void roleCreate(Activity activity, Bundle params, SGRoleOptCallBackInf sgRoleOptBack) {
        // Role creation makes no SDK call; a non-null callback gets code 1000 at once, and
        // roleUpgrade does the same.
        if (sgRoleOptBack != null) {
            sgRoleOptBack.onCreate(SGResult.withCode(1000));
        }
    }

    @Override
    public void roleUpgrade(Activity activity, Bundle params, SGRoleOptCallBackInf sgRoleOptBack) {
        if (sgRoleOptBack != null) {
            sgRoleOptBack.onUpgrade(SGResult.withCode(1000));
        }
    }

    @Override
    public void setUserListener(Activity activity, SGUserListenerInf userListener) {
        DALRITORUserManagerImpl.userListener = userListener;
    }

    @Override
    public void showFloatMenu(Activity activity) {
        DalriTorGameSDK.getInstance().showFloat(activity);
    }

    @Override
    public void upEventLog(Activity activity, Bundle params) {
    }

    @Override
    public void upRoleVipLevel(Activity activity, Bundle params) {
    }

    @Override
    public void userCenter(Activity activity) {
    }

    /**
     * Receives only the events it is registered for; DALRITORActivityStubImpl registers it for
     * logoutSuc in onCreate and removes it in onDestroy.
     */
    @Override
    public void onCXEvent(String eventName, int arg1, int arg2, Object data) {
        if ("logoutSuc".equals(eventName) && switchAccount) {
            // No login here: the logout result already reached the user listener, whose onLogout
            // starts the new login, and a second one would open the login screen twice.
            switchAccount = false;
        }
    }
}
