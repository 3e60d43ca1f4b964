/*
 * One named system setting of a plugin (value is JSON text). LSysConfigResp carries it;
 * AppInfoRequester reads it.
 */
package com.hihonor.gamecenter.lcore.lib.bean;


public class LUnionPluginSysConfig {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
