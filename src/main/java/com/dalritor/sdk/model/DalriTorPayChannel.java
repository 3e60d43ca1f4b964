/*
 * Holds one payment channel offered to the user and turns a server JSON array into a list of
 * these. Instances come from only two places: the static format method fills them through private
 * setters, and the Parcel constructor rebuilds them after writeToParcel. Outside code can only
 * read the eight string values. Parcelling depends on writeToParcel and the Parcel constructor
 * handling the fields in exactly the same order.
 */
package com.dalritor.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DalriTorPayChannel implements Parcelable {

    /**
     * Rebuilds instances only through the Parcel constructor, so it shares that constructor's
     * field order.
     */
    public static final Parcelable.Creator<DalriTorPayChannel> CREATOR = new Parcelable.Creator<DalriTorPayChannel>() {

        public DalriTorPayChannel createFromParcel(Parcel source) {
            return new DalriTorPayChannel(source);
        }

        public DalriTorPayChannel[] newArray(int size) {
            return new DalriTorPayChannel[size];
        }
    };
    /**
     * 账号名
     */
    private String accountName;
    private String account;
    /**
     * 支付渠道
     */
    private String payChannel;
    /**
     * 支付子渠道
     */
    private String payChildChannel;
    /**
     * 显示名
     */
    private String channelName;
    /**
     * 图标地址
     */
    private String channelImg;
    /**
     * 额度显示信息
     */
    private String quotaMsg;
    /**
     * 配置类型
     */
    private String configType;

    /**
     * Private, so outside code cannot create an empty channel; only format uses it.
     */
    private DalriTorPayChannel() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them, starting with configType.
     * Reordering either side alone would shift every value into the wrong field.
     */
    protected DalriTorPayChannel(Parcel in) {
        configType = in.readString();
        accountName = in.readString();
        account = in.readString();
        payChannel = in.readString();
        payChildChannel = in.readString();
        channelName = in.readString();
        channelImg = in.readString();
        quotaMsg = in.readString();
    }

    /**
     * Always returns a non-null list; a null array gives an empty one. Each element is parsed in
     * its own try, so an element missing any of the eight keys is logged and dropped while the
     * others are kept in their original order. For example, three elements where the second lacks
     * "icon" give a two-item list.
     */
    public static List<DalriTorPayChannel> format(JSONArray channels) {
        List<DalriTorPayChannel> channelList = new ArrayList<DalriTorPayChannel>();
        if (channels == null) {
            return channelList;
        }
        for (int i = 0; i < channels.length(); i++) {
            try {
                JSONObject jsonObject = channels.getJSONObject(i);
                DalriTorPayChannel channel = new DalriTorPayChannel();

                // JSON keys and field names differ in places: "show_name" fills channelName,
                // "icon" fills channelImg and "msg" fills quotaMsg.
                channel.setConfigType(jsonObject.getString("config_type"));
                channel.setAccountName(jsonObject.getString("account_name"));
                channel.setAccount(jsonObject.getString("account"));
                channel.setPayChannel(jsonObject.getString("pay_channel"));
                channel.setPayChildChannel(jsonObject.getString("pay_child_channel"));
                channel.setChannelName(jsonObject.getString("show_name"));
                channel.setChannelImg(jsonObject.getString("icon"));
                channel.setQuotaMsg(jsonObject.getString("msg"));

                channelList.add(channel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return channelList;
    }

    /**
     * The setters are private and only format calls them, so values cannot change after parsing.
     */
    private void setAccount(String account) {
        this.account = account;
    }

    private void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    private void setChannelImg(String channelImg) {
        this.channelImg = channelImg;
    }

    private void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    private void setConfigType(String configType) {
        this.configType = configType;
    }

    private void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    private void setPayChildChannel(String payChildChannel) {
        this.payChildChannel = payChildChannel;
    }

    private void setQuotaMsg(String quotaMsg) {
        this.quotaMsg = quotaMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccount() {
        return account;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getChannelImg() {
        return channelImg;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getConfigType() {
        return configType;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPayChildChannel() {
        return payChildChannel;
    }

    public String getQuotaMsg() {
        return quotaMsg;
    }

    /**
     * Must keep the order read by the Parcel constructor; a new field needs the same position in
     * both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(configType);
        dest.writeString(accountName);
        dest.writeString(account);
        dest.writeString(payChannel);
        dest.writeString(payChildChannel);
        dest.writeString(channelName);
        dest.writeString(channelImg);
        dest.writeString(quotaMsg);
    }
}
