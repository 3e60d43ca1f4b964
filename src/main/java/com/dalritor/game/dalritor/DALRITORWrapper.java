/*
 * Initialises DalriTorGameSDK with settings taken from SGVar and turns the SDK's single
 * integer-coded callback into results for the game layer. Init outcomes go to
 * SGGameProxy.initCallBack. Login, logout and login cancel go to the listener stored in
 * DALRITORUserManagerImpl. Payment outcomes go to the callback DALRITORCharger stored for the latest
 * order. When a report component is present, a successful payment is first confirmed by an order
 * query. The activity passed to init is kept to host a popup after login.
 */
package com.dalritor.game.dalritor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dalritor.game.SGGameProxy;
import com.dalritor.game.interf.SGPayCallBackInf;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.interfaces.IDalriTorCallBack;
import com.dalritor.sdk.model.DalriTorGameSetting;
import com.dalritor.sdk.model.DalriTorUser;
import com.dalritor.sdk.utils.DalriTorPopupWindowHelper;

class DALRITORWrapper {

    /**
     * Set by init and used as the popup's host after login; it refers to whichever activity called
     * init last.
     */
    private Activity mActivity;

    private DALRITORWrapper() {
    }

    private static DALRITORWrapper uniqueInstance;

    private static class DALRITORWrapperHolder {
        private final static DALRITORWrapper instance = new DALRITORWrapper();
    }

    public static DALRITORWrapper getInstance() {
        return DALRITORWrapperHolder.instance;
    }

    /**
     * Called from DALRITORActivityStubImpl.onCreate. Any exception while building settings or
     * starting init is caught and reported as an init failure with code -990000, so the game still
     * receives an init callback.
     */
    public void init(Activity activity) {
        mActivity = activity;
        try {
            DalriTorGameSetting setting = new DalriTorGameSetting();
            setting.setGame(SGVar.sgGameConfig.getGame());
            setting.setSecretId(SGVar.secretId);
            setting.setSecretKey(SGVar.secretKey);
            // 1 竖屏，其余按 2 处理
            if (SGVar.sgGameConfig.getOrientation() == 1) {
                setting.setOrientation(1);
            } else {
                setting.setOrientation(2);
            }
            setting.setPlatform(SGVar.platform);
            setting.setAd_channel_id(SGVar.ad_channel_id);
            setting.setAd_channel_child_id(SGVar.ad_channel_child_id);
            setting.setAppid(SGVar.appid);
            DalriTorGameSDK.getInstance().init(activity, setting, callBack);
        } catch (Exception e) {
            SGResult sgResult = SGResult.withCode(-990000);
            SGGameProxy.instance().initCallBack(sgResult);
        }
    }

    /**
     * Handled codes: 1 and -1 for init, 2 for login, 3 and -3 for logout, -5 for login cancel, 4
     * for pay success, and -4 and 5 for pay failure or cancel. Any other code is ignored.
     */
    private IDalriTorCallBack callBack = new IDalriTorCallBack() {
        @Override
        public void callBack(int code, Object data) {
            SGGameProxy proxy;
            SGResult result;
            switch (code) {
                // 初始化成功
                case 1:
                    proxy = SGGameProxy.instance();
                    result = SGResult.withCode(1000);
                    proxy.initCallBack(result);
                    break;
                // 初始化失败
                case -1:
                    proxy = SGGameProxy.instance();
                    // The message is data cast to String when data is non-null, otherwise a
                    // default text; the pay branches use the same pattern.
                    result = SGResult.withCodeMsg(-990000,
                            data != null ? (String) data : "未知错误");
                    proxy.initCallBack(result);
                    break;
                // 登录成功
                case 2:
                    // data is cast to DalriTorUser. Only its token goes into the Bundle, which
                    // getLoginSuccString turns into the JSON message of a 1000 result.
                    DalriTorUser user = (DalriTorUser) data;
                    Bundle extendData = new Bundle();
                    extendData.putString("token", user.getToken());
                    String jsonStr = SGGameProxy.instance().getLoginSuccString(extendData);
                    SGResult sgResult = SGResult.withCodeMsg(1000, jsonStr);
                    // The listener is read from the static field without a null check, so
                    // setUserListener must have run before login completes.
                    DALRITORUserManagerImpl.userListener.onLogin(sgResult);

                    // The popup is built from the user and shown from the top of the init
                    // activity, after the game has been told of the login.
                    DalriTorPopupWindowHelper windowHelper = new DalriTorPopupWindowHelper(mActivity);
                    windowHelper.initView(user);
                    windowHelper.showFromTop();
                    break;
                // 登出
                case 3:
                    DALRITORUserManagerImpl.userListener.onLogout(SGResult.withCode(1000));
                    break;
                // 支付成功，有上报时先查询订单
                case 4:
                    // The query uses DalriTorCore.s_order. Only an OK response calls onPaySuccess
                    // with the stored parameters and then gives the pay callback 1000.
                    if (SGGameProxy.instance().getReportMethodInf() != null) {
                        DalriTorCore.getInstance().queryOrderSuccess(DalriTorCore.s_order, new DalriTorDelegateCallBack.CommonResult() {
                            @Override
                            public void onComplete(DalriTorDataJson resp, Bundle extendData) {
                                if (resp.getResult().isOK()) {
                                    SGGameProxy.instance().getReportMethodInf().onPaySuccess(DALRITORCharger.mSGPayParam);
                                    DALRITORCharger.payCallBack.onPay(SGResult.withCode(1000));
                                } else {
                                    // Both failure paths of the query take their message from the
                                    // outer callback's data, not from the query response.
                                    DALRITORCharger.payCallBack.onPay(SGResult.withCodeMsg(-990000,
                                            data != null ? (String) data : "未知错误"));
                                }
                            }

                            @Override
                            public void onError(Context mContext,int error, String msg) {
                                DALRITORCharger.payCallBack.onPay(SGResult.withCodeMsg(-990000,
                                        data != null ? (String) data : "未知错误"));
                            }
                        });

                    } else {
                        SGPayCallBackInf sgPayCallBackInf = DALRITORCharger.payCallBack;
                        SGResult sgResult2 = SGResult.withCodeMsg(-990000,
                                data != null ? (String) data : "未知错误");
                        sgPayCallBackInf.onPay(sgResult2);
                    }
                    break;
                // 支付失败、支付取消
                case -4:
                // Codes -4 and 5 share this path. It reads DALRITORCharger.payCallBack, which a pay
                // or payFixed call must have set.
                case 5:
                    DALRITORCharger.payCallBack.onPay(SGResult.withCodeMsg(-990000,
                            data != null ? (String) data : "未知错误"));
                    break;
                case -3:
                    // The SDK's error message becomes the logout message; null becomes the text "null".
                    DALRITORUserManagerImpl.userListener.onLogout(SGResult.withCodeMsg(-990000, String.valueOf(data)));
                    break;
                // 登录取消
                case -5:
                    DALRITORUserManagerImpl.userListener.onLoginCancel();
                    break;
            }
        }
    };
}
