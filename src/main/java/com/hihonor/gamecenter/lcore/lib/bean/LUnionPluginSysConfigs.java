package com.hihonor.gamecenter.lcore.lib.bean;


/** One named system setting of the union SDK: the same fields as a plugin's setting. */
public class LUnionPluginSysConfigs extends LUnionPluginSysConfig {
}
