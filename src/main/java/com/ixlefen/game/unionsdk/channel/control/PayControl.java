/*
 * Runs a purchase in two traced stages: it first asks the server for an order through
 * HttpRequest.unionPay, copies the returned order fields into the caller's JSONObject, then hands
 * that same object to the channel's pay method and reports the outcome to the ControlResult. Each
 * stage runs inside its own YWGalileoTracer span, and every exit path either ends or fails that
 * span. Before this, a channel that also implements IYWCheckHuaweiPay is asked for unconsumed
 * purchases, which are reported and sent for a fill-order request alongside the new payment.
 */
package com.ixlefen.game.unionsdk.channel.control;

import android.app.Activity;

import com.ixlefen.game.base.api.IYWChannel;
import com.ixlefen.game.base.api.IYWCheckHuaweiPay;
import com.ixlefen.game.base.api.ad.YWRYAdControl;
import com.ixlefen.game.base.api.ad.YWSolarAdControl;
import com.ixlefen.game.base.api.callback.OnChannelPayCallback;
import com.ixlefen.game.base.api.callback.OnCheckAppPurchaseDataCallback;
import com.ixlefen.game.base.api.galileo.ITracerSpanCall;
import com.ixlefen.game.base.api.galileo.ITracerSpanEnd;
import com.ixlefen.game.base.api.galileo.TracerType;
import com.ixlefen.game.base.api.galileo.YWGalileoTracer;
import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.unionsdk.net.HttpRequest;
import com.ixlefen.game.unionsdk.utils.UnionReportUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayControl {

    /**
     * Lazily created shared instance; the class holds no other state, so each call works only on
     * its arguments.
     */
    private static PayControl instance;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized PayControl getInstance() {
        if (null == instance) {
            instance = new PayControl();
        }
        return instance;
    }

    /**
     * The passed jsonObject is modified: after a good order reply it gains sdkOrderId, orderInfo,
     * signInfo, paySign when sign_info parses, notifyUrl and payWay. An order failure gives
     * onError here; otherwise the outcome comes from channelPay.
     */
    public void pay(Activity activity,IYWChannel iywChannel, JSONObject jsonObject, ControlResult controlResult) {
        //华为 额外处理
        checkChannelPay(activity,iywChannel);
        // pay does not wait for the unconsumed-purchase check above before reporting start_pay and
        // requesting the order.
        YWReportAction.getInstance().reportLog("start_pay","pay", "success", 0, jsonObject);
        // Every path inside this callback must end or fail tracerSpanEnd so that the union_pay
        // span is closed.
        YWGalileoTracer.tracerSpan(TracerType.Pay, "union_pay", new ITracerSpanCall() {
            @Override
            public void callBack(String hashId, ITracerSpanEnd tracerSpanEnd) {
                //1.拿单号
                HttpRequest.getInstance().unionPay(jsonObject.toString(), new NetResponseCallback() {
                    @Override
                    public void onFailed(int code, String msg) {
                        // The caller hears of the failure before logging and tracing, and the
                        // channel payment step is never reached.
                        controlResult.onError(code, msg);
                        // 埋点-----下单
                        UnionReportUtils.getInstance().ChargeStartReport(80500, 404, false);
                        YWReportAction.getInstance().reportLog("union_pay_order_fail", "pay", "下单失败 code：" + code + " message：" + msg, 0, jsonObject);
                        tracerSpanEnd.setTag("yw_union_pay_code", "" + code);
                        tracerSpanEnd.setTag("yw_union_pay_msg", msg);
                        tracerSpanEnd.fail("下单失败 code：" + code + " message：" + msg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            // A reply that is not JSON throws here and is caught below as
                            // onError(-1, ...); missing keys become empty strings through
                            // optString instead of errors.
                            JSONObject obj = new JSONObject(result);
                            jsonObject.put("sdkOrderId", obj.optString("order_id"));
                            jsonObject.put("orderInfo", obj.optString("orderInfo"));
                            String signInfo = obj.optString("sign_info");
                            jsonObject.put("signInfo", signInfo);
                            // sign_info is parsed as a nested JSON string; if it does not parse
                            // (for example an empty value), paySign is simply not set and the
                            // payment still continues, because only this inner exception is
                            // swallowed.
                            try {
                                JSONObject signObj = new JSONObject(signInfo);
                                String paySign = signObj.optString("sign");
                                jsonObject.put("paySign", paySign);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            jsonObject.put("notifyUrl", obj.optString("notify_url"));
                            YWReportAction.getInstance().reportLog("union_pay_order_success", "pay", "success", 0, jsonObject);
                            // The order span is closed as successful before channelPay opens its
                            // own span, so the two spans do not overlap.
                            tracerSpanEnd.setTag("yw_union_pay_code", "0");
                            tracerSpanEnd.end();
                            //2.支付
                            channelPay(activity,iywChannel, jsonObject, controlResult);
                            jsonObject.put("payWay", "1");
                            YWRYAdControl.get().setOrderData(jsonObject);
                            YWSolarAdControl.get().setOrderData(jsonObject);
                        } catch (Exception e) {
                            // Any exception while handling the reply, including one thrown from
                            // channelPay or the ad controls, fails the span and reports -1 with
                            // the exception text.
                            tracerSpanEnd.setTag("yw_union_pay_code", "-1");
                            tracerSpanEnd.setTag("yw_union_pay_msg", "" + e.toString());
                            tracerSpanEnd.fail(e.toString());
                            controlResult.onError(-1, e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Does no order request, so jsonObject must already hold the order fields. Success maps to
     * onSuccess(0, msg); cancel and failure both map to onError(-1, msg), so the caller cannot
     * tell them apart by code. The separate -20002 and -20001 codes reach only the pay log and
     * span tags.
     */
    public void channelPay(Activity activity,IYWChannel iywChannel, JSONObject jsonObject, ControlResult controlResult) {
        // 埋点-----拉起支付
        UnionReportUtils.getInstance().ChargeStartReport(81000, 0, true);
        YWGalileoTracer.tracerSpan(TracerType.Pay, "channel_pay", new ITracerSpanCall() {
            @Override
            public void callBack(String hashId, ITracerSpanEnd tracerSpanEnd) {
                iywChannel.pay(activity, jsonObject, new OnChannelPayCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        // Only the success path records a tracer event tied to hashId, and it
                        // carries the order fields in jsonObject.
                        YWGalileoTracer.tracerEvent("channel_pay_success", hashId, jsonObject);
                        YWReportAction.getInstance().reportPayLog("channel_pay_success", "pay", 0);
                        tracerSpanEnd.setTag("yw_channel_pay_code", "0");
                        tracerSpanEnd.end();
                        controlResult.onSuccess(0, msg);
                    }

                    @Override
                    public void onCanceled(String msg) {
                        YWReportAction.getInstance().reportPayLog("channel_pay_cancel", "pay cancel：" + msg, -20002);
                        tracerSpanEnd.setTag("yw_channel_pay_code", "-20002");
                        tracerSpanEnd.setTag("yw_channel_pay_msg", msg);
                        // A cancel ends the span normally, whereas onFailed below marks it failed.
                        tracerSpanEnd.end();
                        controlResult.onError(-1, msg);
                        // 埋点-----支付失败
                        UnionReportUtils.getInstance().ChargeStartReport(81500, 404, false);


                    }

                    @Override
                    public void onFailed(String msg) {
                        YWReportAction.getInstance().reportPayLog("channel_pay_fail", "pay fail：" + msg, -20001);
                        tracerSpanEnd.setTag("yw_channel_pay_code", "-20001");
                        tracerSpanEnd.setTag("yw_channel_pay_msg", msg);
                        tracerSpanEnd.fail("pay fail：" + msg);
                        controlResult.onError(-1, msg);
                        // 埋点-----支付失败
                        UnionReportUtils.getInstance().ChargeStartReport(81500, 404, false);


                    }
                });
            }
        });
    }




    /**
     * Does nothing for channels that do not implement IYWCheckHuaweiPay. On success, the purchase
     * list is logged, reported with code -20005 and passed to huaweiComplementPay; the signature
     * list is only logged, and onFail is ignored.
     */
    private void checkChannelPay(Activity activity,IYWChannel iywChannel){
        if (iywChannel instanceof IYWCheckHuaweiPay){
            ((IYWCheckHuaweiPay)iywChannel).checkAppPurchaseData(activity, new OnCheckAppPurchaseDataCallback() {
                @Override
                public void onSuccess(List<String> appPurchaseData,List<String>appPurchaseDataSig) {
                    // 上报未消费订单并补单
                    JSONObject paramsNotConsume = new JSONObject();
                    try {
                        // The list is stored as its toString() text, not as a JSON array; if put
                        // fails, only that field is skipped and the report is still sent.
                        paramsNotConsume.put("appPurchaseList",appPurchaseData.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogUtil.d(PayControl.class.getName(),"appPurchaseDatas:"+appPurchaseData+" inAppSignatures:"+appPurchaseDataSig.toString());
                    YWReportAction.getInstance().reportLog("huawei_pay_not_consume", "pay", "华为消费失败", -20005, paramsNotConsume);
                    huaweiComplementPay(appPurchaseData);
                }
                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * Sends the purchase list, again as toString() text; both outcomes are only logged, so nothing
     * is retried and the payment flow is unaffected.
     */
    private static void huaweiComplementPay(List<String>appPurchaseDatas){
        HttpRequest.getInstance().huaweiFillOrder(appPurchaseDatas.toString(), new NetResponseCallback() {
            @Override
            public void onFailed(int code, String msg) {
                LogUtil.e(PayControl.class.getName(), "huawei fill order failed:[" + code + "]" + msg);

            }

            @Override
            public void onSuccess(String result) {
                LogUtil.d(PayControl.class.getName(), "huawei fill order success:" + result);
            }

        });
    }


}
