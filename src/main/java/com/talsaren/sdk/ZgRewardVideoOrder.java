/*
 * Places a reward-video order with the server and, separately, asks the server to check one.
 * createOrder copies the order's player fields into a form-style body, writes the uid back into
 * the order and posts to the order endpoint with a CreateOrderHandler bound to the main looper, so
 * listener callbacks run on the main thread. The handler fills the order's billno from a
 * successful reply and hands back the same RewardVideoOrder instance inside an OrderHolder on both
 * success and failure. checkoutOrder posts a billno to the check endpoint, and its
 * CheckOrderHandler only logs the outcome.
 */
package com.talsaren.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.talsaren.sdk.entity.RewardVideoOrder;
import com.talsaren.sdk.entity.UserInfo;
import com.talsaren.sdk.listener.Listener;
import com.talsaren.sdk.utils.HttpHelper;
import com.talsaren.sdk.utils.LogUtil;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频下单接口
 *
 */
//子游戏方正常不需要使用该类
public class ZgRewardVideoOrder {

    /**
     * 视频下单回调中携带的订单信息
     */
    public static class OrderHolder {
        /**
         * 订单
         */
        public RewardVideoOrder order;
    }

    /**
     * 视频下单
     *
     * @param orderBean     视频下单需要订单信息
     * @param orderListener 成功/失败回调监听器
     */
    public void createOrder(int topGid, int gId, UserInfo userInfo, RewardVideoOrder orderBean, Listener<OrderHolder> orderListener) {
        LogUtil.i("【ZGSDK】ZgRewardVideoOrder: cp call ZgBaseRewardVideoAd.createOrder method start, orderBean:" + orderBean + ", orderListener:" + orderListener);

        String cpOrderId = orderBean.getCpOrderId();
        String notifyUrl = orderBean.getNotifyUrl();
        String pid = orderBean.getPlayerId();
        String serverId = orderBean.getServerId();
        int scene = orderBean.getScene();
        int uID = userInfo.getUid();
        // The caller's order object is changed in place; the uid is stored as its decimal string,
        // e.g. 12345 becomes "12345".
        orderBean.setUid(Integer.toString(uID));
        StringBuilder postData = new StringBuilder();
        // String.valueOf turns a null field into the text "null" before encoding, so a missing
        // value is sent as that word rather than omitted.
        postData.append("&cp_order_id=").append(ZgSdk.encode(String.valueOf(cpOrderId)));
        postData.append("&notify_url=").append(ZgSdk.encode(String.valueOf(notifyUrl)));
        postData.append("&player_id=").append(ZgSdk.encode(String.valueOf(pid)));
        postData.append("&server_id=").append(ZgSdk.encode(String.valueOf(serverId)));
        // The numeric fields are appended without encoding because their decimal form needs none.
        postData.append("&uid=").append(uID);
        postData.append("&tgid=").append(topGid);
        postData.append("&gid=").append(gId);
        postData.append("&scene=").append(scene);
        CreateOrderHandler createOrderHandler = new CreateOrderHandler(orderListener, orderBean);
        String url = "rewardAd?act=order";
        HttpHelper.getInstance().post(createOrderHandler, url, postData.toString());
    }

    /**
     * 处理视频下单请求的返回, 成功时把服务器返回的 billno 写入订单
     */
    public static class CreateOrderHandler extends Handler {
        public final Listener<OrderHolder> listener;
        public final RewardVideoOrder order;

        public CreateOrderHandler(Listener<OrderHolder> listener, RewardVideoOrder orderHolder) {
            // Binding to the main looper makes handleMessage, and so the listener, run on the UI
            // thread whatever thread delivers the response.
            super(Looper.getMainLooper());
            this.listener = listener;
            order = orderHolder;

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OrderHolder orderHolder = new OrderHolder();
            orderHolder.order = order;
            // msg.obj is read before msg.what is checked, so every message, failed ones included,
            // must carry a non-null obj.
            String msgStr = msg.obj.toString();
            // A what of 0 is treated as a delivered response; any other value becomes the
            // network-error failure with code -1.
            if (msg.what == 0) {
                try {
                    JSONObject obj = new JSONObject(msgStr);
                    // optInt returns 0 when "code" is missing, so a reply without a code is
                    // handled as success.
                    int code = obj.optInt("code");
                    if (code == 0) {
                        // Objects.requireNonNull makes a reply without a data object throw
                        // NullPointerException instead of setting a billno; optString yields an
                        // empty billno when data lacks that key.
                        orderHolder.order.setBillno(Objects.requireNonNull(obj.optJSONObject("data")).optString("billno"));
                        LogUtil.i("【ZGSDK】ZgRewardVideoOrder: cp call ZgBaseRewardVideoAd.createOrder method end, success, billno:" + orderHolder.order.getBillno());
                        listener.onSuccess(orderHolder);
                    } else {
                        // The server code goes both into the tip text, e.g. code 3 gives a message
                        // ending in 3, and out as the failure code.
                        String errorTips = "系统繁忙,请稍后再试,错误码:" + code;
                        listener.onFailed(code, errorTips, orderHolder);
                    }
                } catch (JSONException e) {
                    e.getMessage();
                    LogUtil.e("【ZGSDK】ZgRewardVideoOrder: 视频下单异常!" + e.getMessage());
                    // A body that is not valid JSON is reported with code -1.
                    listener.onFailed(-1, "视频下单异常，错误码: " + -1, orderHolder);
                }
            } else {
                listener.onFailed(-1, "网络异常，请检查网络!", orderHolder);
            }
        }

    }

    /**
     * 查询视频订单状态, 只记录结果
     */
    public void checkoutOrder(String objbillno) {
        LogUtil.i("【ZGSDK】ZgRewardVideoOrder: call ZgBaseRewardVideoAd.checkOrder method start, billno:" + objbillno);
        // A null or empty billno sends no request.
        if (TextUtils.isEmpty(objbillno)) {
            return;
        }
        CheckOrderHandler checkOrderHandler = new CheckOrderHandler();
        String path = "rewardAd?act=checkOrder";
        StringBuilder postData = new StringBuilder();
        // The billno is appended as is, unlike the order fields, which pass through ZgSdk.encode.
        postData.append("&billno=").append(objbillno);
        HttpHelper.getInstance().post(checkOrderHandler, path, postData.toString());
    }

    /**
     * Handles the check reply only by logging; no listener is notified, so callers never receive
     * the result.
     */
    public static class CheckOrderHandler extends Handler {

        public CheckOrderHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String msgStr = msg.obj.toString();
            // Any non-zero what is logged as the failure code, and the body is not parsed.
            if (msg.what != 0) {
                LogUtil.e("【ZGSDK】ZgRewardVideoOrder: call ZgBaseRewardVideoAd.checkOrder method req fail,http code:" + msg.what);
                return;
            }
            try {
                // Parse errors from a non-JSON body fall into the catch below and are only logged.
                JSONObject obj = new JSONObject(msgStr);
                int code = obj.optInt("code");
                if (code == 0) {
                    LogUtil.i("【ZGSDK】ZgRewardVideoOrder: call ZgBaseRewardVideoAd.checkOrder method end, success");
                } else {
                    LogUtil.e("【ZGSDK】ZgRewardVideoOrder: call ZgBaseRewardVideoAd.checkOrder method fail,code:" + code);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("【ZGSDK】ZgRewardVideoOrder: call ZgBaseRewardVideoAd.checkOrder method occur exception:" + e.getMessage());
            }
        }
    }
}
