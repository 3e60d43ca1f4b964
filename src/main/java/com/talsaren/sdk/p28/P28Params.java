/*
 * Holds channel state shared across the P28 code: the game ID read from application meta-data at
 * construction, the logged-in user, the listener for the login in progress, and the switch-account
 * flag. Only the game ID gets a value in the constructor; the other fields are filled in later
 * through their setters.
 */
package com.talsaren.sdk.p28;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sum.wsdk.domain.UserInfo;
import com.talsaren.sdk.ZgSdk;
import com.talsaren.sdk.listener.LoginListener;
import com.talsaren.sdk.utils.LogUtil;

public class P28Params {
    private static final String TAG = "【P28SDK】P28Params";

    private String wsdkGameId;
    private UserInfo userInfo;
    private LoginListener currentLoginListener;
    private boolean isSwitchAccount;//表示：点击的是切换账号、注销；

    protected P28Params(Context context) {
        Bundle metaData = ZgSdk.getApplicationMataData(context);
        if (metaData != null) {
            Object objId = metaData.get("Wsdk_GameId");
            // Manifest meta-data whose value looks like a number arrives as an Integer, so it is
            // converted to text here.
            if (objId instanceof Integer) {
                wsdkGameId = String.valueOf(objId);
            } else if (objId instanceof String) {
                wsdkGameId = (String) objId;
            } else {
                // Reached when the key is absent or holds another type; the result may then be
                // null, which the check below reports.
                wsdkGameId = metaData.getString("Wsdk_GameId");
            }
        }
        // A missing ID is only logged, not thrown, so construction still succeeds with a null or
        // empty ID.
        if (TextUtils.isEmpty(wsdkGameId)) {
            LogUtil.e(TAG + ": Wsdk_GameId is null or empty, check AndroidManifest.xml");
        }
    }

    public String getWsdkGameId() {
        return wsdkGameId;
    }

    public void setWsdkGameId(String wsdkGameId) {
        this.wsdkGameId = wsdkGameId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public LoginListener getCurrentLoginListener() {
        return currentLoginListener;
    }

    public void setCurrentLoginListener(LoginListener currentLoginListener) {
        this.currentLoginListener = currentLoginListener;
    }

    public boolean isSwitchAccount() {
        return isSwitchAccount;
    }

    public void setSwitchAccount(boolean switchAccount) {
        isSwitchAccount = switchAccount;
    }

    @Override
    public String toString() {
        // Leaves out the login listener and the switch-account flag.
        return "P28Params{" +
                "wsdkGameId='" + wsdkGameId + '\'' +
                ", userInfo='" + userInfo + '\'' +
                '}';
    }
}
