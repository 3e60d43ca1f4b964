/*
 * Builds a fixed table from channel name to numeric channel id and shares it through one lazily
 * created instance. String lookups go through the overload below, which returns -1 for unknown
 * names and for null instead of returning null.
 */
package com.ixlefen.game.tools.constant;

import java.util.HashMap;

/**
 * 渠道名与渠道Id的映射
 */
public class ChannelMap extends HashMap<String, Integer> {

    /**
     * Created by the first getInstance call and reused by every later call.
     */
    private static ChannelMap ins;

    public ChannelMap() {

        put("official", 101);//官服渠道
        // This is an alias of "official" with the same id, so both names resolve to 101.
        put("official1", 101);
        put("vivo", 1001);//vivo
        put("oppo", 1002);//oppo
        put("huawei", 1003);
        put("yingyongbao", 1004);//应用宝
        put("lenovo", 1005);//联想
        put("uc", 1006);
        put("xiaomi", 1007);//小米
        put("nubia", 1008);//努比亚
        put("meizu", 1009);//魅族
        put("kupai", 1010);//酷派
        put("jinli", 1011);//金立
        put("honor", 1012);//荣耀
        put("bilibili", 1013);//哔哩哔哩
        put("shark", 1014);//鲨鱼
        put("mumu", 1015);
        put("4399", 1016);
        put("huya", 1018);//虎牙
        put("kuaishou", 1020);//快手
        put("douyin", 1019);//抖音
        put("wanka", 1021);
        put("douyu", 1022);//douyu
        put("ixlefen", 1023);//阅文
        put("quick", 1024);
        put("jh", 1025);//jh
        put("leidian", 1026);//雷电
        put("xiaoqi", 1031);
        put("qipa", 1030);//奇帕
        put("qipahunfu", 1033);//奇帕混服
        put("bt2", 1035);//bt2

        put("valrinex", 1032);
        put("simulation", 888);//模拟环境
    }

    public static ChannelMap getInstance() {
        if (ins == null) {
            ins = new ChannelMap();
        }
        return ins;
    }

    /**
     * 未知渠道或 key 为 null 时返回 -1
     */
    public int get(String key) {
        if (key == null)
            return -1;

        // For example, get("vivo") gives 1001 and get("steam") gives -1. This overload is chosen
        // only when the argument's static type is String; a call through a Map reference or with
        // an Object argument uses HashMap.get and still returns null for unknown keys.
        return super.get(key) != null ? super.get(key) : -1;
    }

}
