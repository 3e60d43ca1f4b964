package com.hihonor.gamecenter.lcore.lib.bean;


/** One named system setting of the union SDK (value is JSON text). */
public class LUnionPluginSysConfigs {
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
