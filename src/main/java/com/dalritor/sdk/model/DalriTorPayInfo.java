/*
 * Carries the details of one purchase request: two int values (amount and quantity) and eight
 * strings describing the goods, order ids, delivery URL and currency. Callers fill it with the
 * public no-arg constructor and setters. It can then travel between Android components as a
 * Parcelable, rebuilt through the Parcel constructor. That constructor and writeToParcel must list
 * the fields in the same order.
 */
package com.dalritor.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DalriTorPayInfo implements Parcelable {

    /**
     * Delegates to the Parcel constructor, so reading depends on that constructor's field order.
     */
    public static final Parcelable.Creator<DalriTorPayInfo> CREATOR = new Parcelable.Creator<DalriTorPayInfo>() {

        public DalriTorPayInfo createFromParcel(Parcel source) {
            return new DalriTorPayInfo(source);
        }

        public DalriTorPayInfo[] newArray(int size) {
            return new DalriTorPayInfo[size];
        }
    };
    /**
     * No unit is set here; the value passes through unchanged in both the parcel and toString.
     */
    private int amount;
    private String pay_ext;
    private String deliver_url;
    private String goods_id;
    private String goods_name;
    private int quantity;
    private String desc;
    private String orderId;
    private String third_order_id;
    private String currency;

    /**
     * Mirrors writeToParcel: amount as an int first, then strings, with quantity read as an int in
     * sixth place. A mismatch in type or position corrupts every later field.
     */
    protected DalriTorPayInfo(Parcel in) {
        amount = in.readInt();
        pay_ext = in.readString();
        deliver_url = in.readString();
        goods_id = in.readString();
        goods_name = in.readString();
        quantity = in.readInt();
        desc = in.readString();
        orderId = in.readString();
        third_order_id = in.readString();
        currency = in.readString();
    }

    /**
     * Leaves every String null and both ints 0 until the setters are called.
     */
    public DalriTorPayInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeliver_url() {
        return deliver_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPay_ext() {
        return pay_ext;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getThird_order_id() {
        return third_order_id;
    }

    /**
     * @param amount the amount to set
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * @param currency the currency to set
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }


    /**
     * @param deliver_url the deliver_url to set
     */
    public void setDeliver_url(String deliver_url) {
        this.deliver_url = deliver_url;
    }

    /**
     * @param desc the desc to set
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @param goods_id the goods_id to set
     */
    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * @param goods_name the goods_name to set
     */
    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * @param orderId the orderId to set
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @param pay_ext the pay_ext to set
     */
    public void setPay_ext(String pay_ext) {
        this.pay_ext = pay_ext;
    }

    /**
     * @param quantity the quantity to set
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * @param third_order_id the third_order_id to set
     */
    public void setThird_order_id(String third_order_id) {
        this.third_order_id = third_order_id;
    }

    /**
     * Lists all ten fields under the literal prefix shown; a String field that was never set
     * prints as null.
     */
    @Override
    public String toString() {
        return "DalriTorPayInfoV3{" +
                "amount=" + amount +
                ", pay_ext='" + pay_ext + '\'' +
                ", deliver_url='" + deliver_url + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", quantity=" + quantity +
                ", desc='" + desc + '\'' +
                ", orderId='" + orderId + '\'' +
                ", third_order_id='" + third_order_id + '\'' +
                ", currency='" + currency + '\'' +
                '}';
    }

    /**
     * Order and types here must match the Parcel constructor exactly, including the two writeInt
     * calls at positions one and six.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amount);
        dest.writeString(pay_ext);
        dest.writeString(deliver_url);
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeInt(quantity);
        dest.writeString(desc);
        dest.writeString(orderId);
        dest.writeString(third_order_id);
        dest.writeString(currency);
    }
}
