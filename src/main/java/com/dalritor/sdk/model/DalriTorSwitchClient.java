package com.dalritor.sdk.model;

/**
 * Mutable settings for a client channel, held as three booleans plus a page URL and a token. All
 * flags start false and both strings start empty. The setters store their values without checks,
 * so a getter returns null only if null was set explicitly.
 */
public class DalriTorSwitchClient {
    /**
     * 客户通道开关，true为打开，false为关闭
     */
    private boolean status = false;
    /**
     * 用户版本是否已绑定，true为已绑定，false为未绑定
     */
    private boolean isBind = false;
    /**
     * 是否强行引导到客户通道，true为强行，false为非强行
     */
    private boolean mandatory = false;
    /**
     * 客户通道web页面
     */
    private String pageUrl = "";
    /**
     * 客户通道验证的token
     */
    private String token = "";

    /**
     * @return the pageUrl
     */
    public String getPageUrl() {
        return pageUrl;
    }

    /**
     * @return the token
     */
    public String getToken() {
        return token;
    }

    /**
     * @return the isBind
     */
    public boolean isBind() {
        return isBind;
    }

    /**
     * @return the mandatory
     */
    public boolean isMandatory() {
        return mandatory;
    }

    /**
     * @return the status
     */
    public boolean isStatus() {
        return status;
    }

    /**
     * @param isBind the isBind to set
     */
    public void setBind(boolean isBind) {
        // Stores the value unchecked; the getter for this flag is isBind.
        this.isBind = isBind;
    }

    /**
     * @param mandatory the mandatory to set
     */
    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    /**
     * @param pageUrl the pageUrl to set
     */
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * @param token the token to set
     */
    public void setToken(String token) {
        // Accepts null; getToken then returns null instead of the empty default.
        this.token = token;
    }

}
