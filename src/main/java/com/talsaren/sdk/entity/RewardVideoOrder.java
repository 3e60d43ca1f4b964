/*
 * A reward-video order: the game's side, then the ZG uid and bill number. ChannelAdapter orders it
 * through ZgSdk and ZgRewardVideoOrder.
 */
package com.talsaren.sdk.entity;

public class RewardVideoOrder {
    private String cpOrderId;
    private String notifyUrl;
    private String playerId;
    private String serverId;
    private int scene;
    private String uid;
    private String billno;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getServerId() {
        return serverId;
    }

    public int getScene() {
        return scene;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }
}
