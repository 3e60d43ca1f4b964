/* Stand-in for the 28 SDK's payment order (com.sum.wsdk.domain.PayInfor, vendor spelling), an outside SDK type. */
package com.sum.wsdk.domain;

public class PayInfor {
    private int amount;
    private int count;
    private String cpOrderID;
    private String extrasParams;
    private String goodsdesc;
    private String goodsID;
    private String goodsName;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public void setGoodsdesc(String goodsdesc) {
        this.goodsdesc = goodsdesc;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
