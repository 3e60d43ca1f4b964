/*
 * One named system setting of the union SDK: the same fields as a plugin's setting. LSysConfigResps
 * carries them.
 */
package com.hihonor.gamecenter.lcore.lib.bean;


public class LUnionPluginSysConfigs extends LUnionPluginSysConfig {
}
