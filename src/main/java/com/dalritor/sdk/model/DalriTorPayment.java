/*
 * Mutable holder for a payment option: its name, channel and child channel, plus a boolean status
 * flag. The strings stay null until set.
 */
package com.dalritor.sdk.model;

public class DalriTorPayment {
    private String childChannel;
    private String name;
    private String payChannel;
    /**
     * Defaults to false until setStatus is called.
     */
    private boolean status;

    public String getChildChannel() {
        return childChannel;
    }

    public String getName() {
        return name;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public boolean isStatus() {
        return status;
    }

    public void setChildChannel(String childChannel) {
        this.childChannel = childChannel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayChannel(String channel) {
        this.payChannel = channel;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

}
