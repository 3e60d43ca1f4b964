/*
 * Mutable bean for one payment option: an account, its display name, an int config type, and
 * channel and sub-channel strings, all set and read through plain accessors.
 */
package com.dalritor.sdk.model;

public class DalriTorGamePays {

    /**
     * Every field starts as null or 0 and no setter checks its input, so callers must fill the
     * object before reading it.
     */
    private String account;
    private String account_name;
    private int config_type;
    private String pay_channel;
    private String pay_child_channel;

    public String getAccount() {
        return account;
    }

    public String getAccount_name() {
        return account_name;
    }

    public int getConfig_type() {
        return config_type;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public String getPay_child_channel() {
        return pay_child_channel;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setConfig_type(int config_type) {
        this.config_type = config_type;
    }

    public void setPay_channel(String pay_channel) {
        this.pay_channel = pay_channel;
    }

    public void setPay_child_channel(String pay_child_channel) {
        this.pay_child_channel = pay_child_channel;
    }
}
