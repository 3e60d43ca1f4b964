/*
 * A purchase as the game hands it to the channel; the amount is in yuan. ValrinexChannelGameSDK
 * fills it; ZgSdk hands it to the ChannelAdapter (Sdk28).
 */
package com.talsaren.sdk.entity;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A mutable holder; unset text fields stay null and amount stays 0 until their setters run.
 */
public class PurchaseInfo {
    private int amount;
    private String goodsName;
    private String goodsId;
    /**
     * Holds the Base64 text that getOrderId decodes.
     */
    private String callback;
    private String playerId;
    private String playerName;
    private String serverId;
    private String serverName;
    private String level;
    private String vipLevel;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** The union's order id: the channel hands it on in callback, as Base64 of {"order_id":...}. */
    public String getOrderId() {
        // The order id is decoded on every call and never cached. For example, the Base64 form of
        // {"order_id":"A1"} gives "A1", a JSON object without order_id gives "", and decoded text
        // that is not a JSON object gives null.
        try {
            // new String uses the platform's default charset, which on Android is UTF-8.
            return new JSONObject(new String(Base64.decode(callback, Base64.NO_WRAP)))
                    .optString("order_id");
        } catch (JSONException e) {
            return null;
        }
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
