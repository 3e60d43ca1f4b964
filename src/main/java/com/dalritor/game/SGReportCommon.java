/*
 * Base for report hooks. It gives SGGameProxy.initWithConfig a place to start reporting, sends
 * payment success as a money event and a UID assignment as a registration event, and leaves
 * channel-specific setup to subclasses through extendMethodInit.
 */
package com.dalritor.game;

import android.app.Activity;
import android.os.Bundle;

import com.dalritor.game.interf.SGReportMethodInf;
import com.dalritor.game.model.SGPayParam;
import com.dalritor.game.model.SGVar;
import com.dalritor.game.utils.SGLog;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.report.DalriTorBaseReportMethod;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public abstract class SGReportCommon extends DalriTorBaseReportMethod implements SGReportMethodInf {

    public SGReportCommon() {
        super();
    }

    /**
     * Subclass setup; runs synchronously before the delayed config request.
     */
    protected abstract void extendMethodInit(Activity activity);

    public void onInitWithConfig(Activity activity) {
        SGLog.d("SGReportCommon...onInitWithConfig");
        extendMethodInit(activity);

        // SGVar values are read when the task runs, one second later on the shared scheduler, not
        // when it is created.
        Runnable runnable = new Runnable() {
            public void run() {
                Bundle params = new Bundle();
                params.putString("game", SGVar.sgGameConfig.getGame());
                params.putString("platform", SGVar.platform);
                params.putString("ad_channel_id", SGVar.ad_channel_id);
                getReportConfig(params);
            }
        };
        DalriTorThreadUtils.INSTANCE.scheduledExecutorService().schedule(runnable, 1000, TimeUnit.MILLISECONDS);
    }

    public void onPaySuccess(SGPayParam payParam) {
        SGLog.d("SGReportCommon...onPaySuccess");
        HashMap<String, Object> value = new HashMap<String, Object>();
        // The amount is sent as an integer number of RMB fen.
        value.put("pay_money", payParam.getAmount().valueOfRMBFen().intValue());
        value.put("oder_id", payParam.getOrderId());
        value.put("content_name", payParam.getGoods_name());
        value.put("content_id", payParam.getGoods_id());
        value.put("content_num", payParam.getQuantity());

        upMoney(value);
    }

    @Override
    public void onSetUID(String uid) {
        SGLog.d("SGReportCommon...upRegister");
        // The uid argument is not used; registration is reported with a null payload.
        upRegister(null);
    }
}
