/*
 * Starts payments through DalriTorGameSDK and keeps the current request in static fields, so the
 * SDK's asynchronous pay result, handled in DALRITORWrapper, can reach the caller's callback. pay
 * and payFixed do the same work: store the parameters, copy them into a DalriTorPayInfo and hand
 * that to the SDK. payUnFixed makes no payment and reports SGResult.unknown at once.
 */
package com.dalritor.game.dalritor;

import android.content.Context;

import com.dalritor.game.SGChargerCommon;
import com.dalritor.game.interf.SGPayCallBackInf;
import com.dalritor.game.model.SGPayParam;
import com.dalritor.game.model.SGResult;
import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.model.DalriTorPayInfo;

public class DALRITORCharger extends SGChargerCommon {

    /**
     * Overwritten by every pay or payFixed call, so only the latest request's parameters and
     * callback are held. DALRITORWrapper reads both when the SDK reports the outcome.
     */
    public static SGPayParam mSGPayParam;
    public static SGPayCallBackInf payCallBack;

    private static DALRITORCharger uniqueInstance;

    private DALRITORCharger() {

    }

    private static class DALRITORChargerHolder {
        private final static DALRITORCharger instance = new DALRITORCharger();
    }

    public static DALRITORCharger getInstance() {
        return DALRITORChargerHolder.instance;
    }

    public void pay(Context context, SGPayParam sgPayParam) {
        // 记录一个pay 数据
        mSGPayParam = sgPayParam;
        payCallBack = sgPayParam.getPayCallback();
        DalriTorPayInfo sgPayInfo = new DalriTorPayInfo();
        // intValue converts whatever valueOfRMBFen returns into the int that DalriTorPayInfo takes.
        sgPayInfo.setAmount(sgPayParam.getAmount().valueOfRMBFen().intValue());
        sgPayInfo.setCurrency(sgPayParam.getCurrency());
        sgPayInfo.setGoods_id(sgPayParam.getGoods_id());
        sgPayInfo.setGoods_name(sgPayParam.getGoods_name());
        sgPayInfo.setOrderId(sgPayParam.getOrderId());
        sgPayInfo.setPay_ext(sgPayParam.getPay_ext());
        sgPayInfo.setQuantity(sgPayParam.getQuantity());
        sgPayInfo.setThird_order_id(sgPayParam.getThird_order_id());
        sgPayInfo.setDeliver_url(sgPayParam.getDeliver_url());
        DalriTorGameSDK.getInstance().pay(context, sgPayInfo);
    }

    @Override
    public void payFixed(final Context context, SGPayParam sgPayParam) {
        // 记录一个pay 数据
        mSGPayParam = sgPayParam;
        payCallBack = sgPayParam.getPayCallback();
        DalriTorPayInfo sgPayInfo = new DalriTorPayInfo();
        sgPayInfo.setAmount(sgPayParam.getAmount().valueOfRMBFen().intValue());
        sgPayInfo.setCurrency(sgPayParam.getCurrency());
        sgPayInfo.setGoods_id(sgPayParam.getGoods_id());
        sgPayInfo.setGoods_name(sgPayParam.getGoods_name());
        sgPayInfo.setOrderId(sgPayParam.getOrderId());
        sgPayInfo.setPay_ext(sgPayParam.getPay_ext());
        sgPayInfo.setQuantity(sgPayParam.getQuantity());
        sgPayInfo.setThird_order_id(sgPayParam.getThird_order_id());
        sgPayInfo.setDeliver_url(sgPayParam.getDeliver_url());
        DalriTorGameSDK.getInstance().pay(context, sgPayInfo);
    }

    @Override
    public void payUnFixed(Context context, SGPayParam sgPayParam) {
        // Without a callback the call does nothing.
        if (sgPayParam.getPayCallback() != null) {
            sgPayParam.getPayCallback().onPay(SGResult.unknown);
        }
    }
}
