/*
 * A role report (type 1 login, 2 enter game, 3 create role, 4 level up) for the channel.
 * ValrinexChannelGameSDK fills it; ZgSdk hands it to the ChannelAdapter (Sdk28).
 */
package com.talsaren.sdk.entity;

/**
 * A mutable holder filled through setters; numeric fields start at 0 and text fields at null, so
 * anything the caller leaves unset goes to the channel as 0 or null.
 */
public class ReportingLogInfo {
    /**
     * The class does no check on the value, so any int outside 1 to 4 is stored as given.
     */
    private int type;
    private String playerId;
    private String playerName;
    private String serverId;
    private String serverName;
    /**
     * Level and VIP level are kept as the caller's text, such as "10", and never parsed into
     * numbers here.
     */
    private String level;
    private String vipLevel;
    /**
     * The time fields are longs, while power and the two amounts are ints.
     */
    private long playerTime;
    private int power;
    private int firstAmount;
    private int totalAmount;
    private long onlineSecond;
    private long roleOnlieTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        // The setter copies the value without checking its range.
        this.type = type;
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public long getPlayerTime() {
        return playerTime;
    }

    public void setPlayerTime(long playerTime) {
        this.playerTime = playerTime;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setFirstAmount(int firstAmount) {
        this.firstAmount = firstAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setOnlineSecond(long onlineSecond) {
        this.onlineSecond = onlineSecond;
    }

    public void setRoleOnlieTime(long roleOnlieTime) {
        this.roleOnlieTime = roleOnlieTime;
    }
}
