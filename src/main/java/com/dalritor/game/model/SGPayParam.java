/*
 * Carries one purchase request through the pay flow. The constructor fixes amount, goods,
 * quantity, currency, third-party order id, pay extension and callback. orderId, deliver_url and
 * prepare_order start null and are filled later through setters. desc is derived once from goods
 * name and quantity.
 */
package com.dalritor.game.model;

import com.dalritor.game.interf.SGPayCallBackInf;
import com.dalritor.game.utils.SGMoneyUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SGPayParam {
    private String pay_ext;
    /**
     * Only ever assigned inside setPrepare_order, which parses it from text.
     */
    private JSONObject prepare_order;
    private String deliver_url;
    private String orderId;

    /**
     * Held as an SGMoneyUtils object rather than a number, and this class never reads or converts
     * it.
     */
    private SGMoneyUtils amount;
    private String goods_id;
    private String goods_name;
    private int quantity;
    private String currency;
    private String third_order_id;

    private SGPayCallBackInf payCallback;
    private String desc;//商品描述，默认为：goods_name+"x"+quantity

    public SGPayParam(SGMoneyUtils amount, String pay_ext, String goods_id, String goods_name, int quantity, String third_order_id, String currency, SGPayCallBackInf payCallback) {
        this.amount = amount;
        this.pay_ext = pay_ext;
        this.goods_id = goods_id;
        this.goods_name = goods_name;
        this.quantity = quantity;
        this.third_order_id = third_order_id;
        this.currency = currency;
        // Built only here, so goods_name "Gem" with quantity 5 gives "Gemx5". Later setGoods_name
        // or setQuantity calls do not refresh it; only setDesc changes it.
        this.desc = goods_name + "x" + quantity;
        this.payCallback = payCallback;
    }

    public SGMoneyUtils getAmount() {
        return this.amount;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getDeliver_url() {
        return this.deliver_url;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getGoods_id() {
        return this.goods_id;
    }

    public String getGoods_name() {
        return this.goods_name;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public SGPayCallBackInf getPayCallback() {
        return this.payCallback;
    }

    public String getPay_ext() {
        return this.pay_ext;
    }

    public JSONObject getPrepare_order() {
        return this.prepare_order;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public String getThird_order_id() {
        return this.third_order_id;
    }

    public void setAmount(SGMoneyUtils amount) {
        this.amount = amount;
    }

    public void setCurrency(String currencyString) {
        this.currency = currencyString;
    }

    public void setDeliver_url(String deliver_urlString) {
        this.deliver_url = deliver_urlString;
    }

    public void setDesc(String descString) {
        this.desc = descString;
    }

    public void setGoods_id(String goods_idString) {
        this.goods_id = goods_idString;
    }

    public void setGoods_name(String goods_nameString) {
        this.goods_name = goods_nameString;
    }

    public void setOrderId(String orderIdString) {
        this.orderId = orderIdString;
    }

    public void setPayCallback(SGPayCallBackInf payCallback) {
        this.payCallback = payCallback;
    }

    public void setPay_ext(String pay_extString) {
        this.pay_ext = pay_extString;
    }

    /**
     * Parses the text once. Text that is not a valid JSON object leaves prepare_order null and
     * drops any earlier value, so getPrepare_order callers must handle null.
     */
    public void setPrepare_order(String jsonString) {
        try {
            this.prepare_order = new JSONObject(jsonString);
        } catch (JSONException unused_ex) {
            this.prepare_order = null;
        }
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setThird_order_id(String third_order_idString) {
        this.third_order_id = third_order_idString;
    }
}
