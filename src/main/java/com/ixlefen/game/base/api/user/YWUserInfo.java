/*
 * The signed-in player as the union SDK knows it: union and channel ids, then the role.
 * LoginControl fills it; the networks, HeartBateTask and YWChannelProvider read it.
 */
package com.ixlefen.game.base.api.user;

/**
 * One instance, made when the class loads, holds all the state, so every setter changes what every
 * reader sees.
 */
public class YWUserInfo {
    private static final YWUserInfo userInfo = new YWUserInfo();
    /**
     * Fields start null and stay null until set. Nothing here clears them, so values from an
     * earlier login stay until they are overwritten.
     */
    private String openId;
    private String channelUserId;
    private String channelUserInfo;
    private String roleId;
    private String roleName;
    private String serverId;

    /**
     * The private constructor keeps the shared instance the only one; callers reach it through
     * getUserInfo.
     */
    private YWUserInfo() {
    }

    public static YWUserInfo getUserInfo() {
        return userInfo;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getChannelUserInfo() {
        return channelUserInfo;
    }

    public void setChannelUserInfo(String channelUserInfo) {
        this.channelUserInfo = channelUserInfo;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * The role fields are set apart from the ids, so a reader can find the ids filled in while the
     * role is still null.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
