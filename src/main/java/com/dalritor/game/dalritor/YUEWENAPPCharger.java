/*
 * Sends fixed-amount payments to the channel SDK. payFixed stores the caller's callback in the
 * static payCallBack, builds the order JSON from the pay param and the current role, and calls
 * YWCommonSDK.pay. The result comes back later in the activity stub's onPayComplete, which reads
 * payCallBack. Unfixed-amount payments are never sent and get SGResult.unknown straight away.
 */
package com.dalritor.game.dalritor;

import android.content.Context;
import android.util.Log;

import com.dalritor.game.SGChargerCommon;
import com.dalritor.game.interf.SGPayCallBackInf;
import com.dalritor.game.model.SGPayParam;
import com.dalritor.game.model.SGResult;
import com.dalritor.game.model.SGVar;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorRoleParam;
import com.ixlefen.game.unionsdk.YWCommonSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class YUEWENAPPCharger extends SGChargerCommon {

    /**
     * Only the latest payment's callback is kept. A new payFixed replaces it even if an earlier
     * result is still pending.
     */
    static SGPayCallBackInf payCallBack;

    @Override
    public void payFixed(Context context, SGPayParam payParam) {
        payCallBack = payParam.getPayCallback();
        JSONObject object = new JSONObject();
        try {
            DalriTorRoleParam roleParam = SGVar.sgUser.getRoleParam();
            // The amount is the value returned by valueOfRMBFen, sent as a number.
            object.put("amount", payParam.getAmount().valueOfRMBFen());
            object.put("cpOrderId", payParam.getOrderId());
            object.put("productId", payParam.getGoods_id());
            object.put("productName", payParam.getGoods_name());
            object.put("serverId", roleParam.getServer_id());
            object.put("roleId", roleParam.getRole_id());
            object.put("productDesc", payParam.getDesc());
            object.put("extend", payParam.getPay_ext());
            object.put("serverName", roleParam.getServer_name());
            // The level is sent as a string, while server and role ids are sent as returned.
            object.put("roleLevel", String.valueOf(roleParam.getLevel()));
            object.put("roleName", roleParam.getRole_name());

            YWCommonSDK.pay(DalriTorConfig.s_Activity, object);
        } catch (JSONException e) {
            // After a JSONException, pay is never called, so no result for this request reaches
            // the stored callback.
            Log.e("YUEWENAPPCharger", "payFixed: ", e);
        }
    }

    @Override
    public void payUnFixed(Context context, SGPayParam payParam) {
        // The null check lets callers pass no callback.
        if (payParam.getPayCallback() != null) {
            payParam.getPayCallback().onPay(SGResult.unknown);
        }
    }


}
