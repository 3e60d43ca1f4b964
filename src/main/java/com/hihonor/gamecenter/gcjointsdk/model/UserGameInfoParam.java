/*
 * Role data the game reports (reportUserGameInfoData). GCJointSdk hands it through the dispatcher
 * to AccountModule.
 */
package com.hihonor.gamecenter.gcjointsdk.model;

/**
 * A mutable holder for the role report. Every field is a String that stays null until set, and
 * nothing is checked here.
 */
public class UserGameInfoParam {
    private String roleId;
    private String roleName;
    /**
     * The level is kept as text, so level 10 is passed as "10".
     */
    private String roleLevel;
    /**
     * The server is given by both an id and a display name, set separately.
     */
    private String serverId;
    private String serverName;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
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
}
