/*
 * Fixed key names for event and role data passed in from the game, covering event type, name and
 * params, server, role, gate and VIP fields. Each value is the exact lowercase snake_case string
 * used as the key.
 */
package com.dalritor.game.model;

/**
 * [游戏方字段和预期的字段映射]
 */
public class SGGameFieldCode {

    /**
     * event_type, event_name and event_params match the key names that SGLogDataBuild.eventSdkLog
     * writes into its bundle.
     */
    public static final String SG_EVENT_TYPE = "event_type";  //事件分类事件类型
    public static final String SG_EVENT_NAME = "event_name";//事件名称
    public static final String SG_EVENT_PARAMS = "event_params";//事件相关参数
    public static final String SG_SERVER_ID = "server_id";//服务器id
    public static final String SG_SERVER_NAME = "server_name";//服务器名称
    public static final String SG_ROLE_ID = "role_id";//游戏角色id
    public static final String SG_ROLE_NAME = "role_name";//游戏角色名称
    public static final String SG_ROLE_CREATE_TIME = "role_create_time";//游戏角色创建日期
    public static final String SG_LEVEL = "level";//游戏角色等级
    public static final String SG_GATE_ID = "gate_id";//游戏关卡id
    public static final String SG_GATE_NAME = "gate_name";//游戏关卡名称
    public static final String SG_VIP_LEVEL = "vip_level";//游戏角色新vip
    public static final String SG_OLD_VIP_LEVEL = "old_vip_level";//游戏角色旧vip
}
