package com.dalritor.game.model;

import com.dalritor.game.interf.SGReportDataBackInf;
import com.dalritor.game.interf.SGRoleOptCallBackInf;

public class SGRoleParam {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 游戏角色ID
	 */
	private String roleId;
	/**
	 * 角色昵称
	 */
	private String roleName;
	/**
	 * 角色等级
	 */
	private String level;
	/**
	 * 角色类别：创建或者登录
	 */
	private String type;
	/**
	 * 额外信息
	 */
	private String extendStr;
	/**
	 * 回调函数
	 */
	private SGRoleOptCallBackInf callBack;
	/**
	 * 描述
	 */
	private String desc;
	
	/**
	 * 用于数据上报
	 */
	private SGReportDataBackInf reportDataBack;
	
	public SGRoleParam() {
		super();
	}
	
	/**
	 * 创建角色参数
	 * @param roleName 角色名称(创建角色时必填)
	 * @param level 等级
	 * @param desc 描述
	 * @param extendStr 扩展
	 * @param callBack 回调函数
	 */
	public SGRoleParam(String roleName, String level,
			String desc, String extendStr, SGRoleOptCallBackInf callBack) {
		super();
		this.roleName = roleName;
		this.level = level;
		this.desc = desc;
		this.extendStr = extendStr;
		this.callBack = callBack;
	}

	/**
	 * 创建角色参数
	 * @param roleName 角色名称(创建角色时必填)
	 * @param desc 描述
	 * @param extendStr 扩展
	 * @param callBack 回调函数
	 */
	public SGRoleParam(String roleName, String desc,
			String extendStr, SGRoleOptCallBackInf callBack) {
		super();
		this.roleName = roleName;
		this.desc = desc;
		this.extendStr = extendStr;
		this.callBack = callBack;
	}
	
	/**
	 * 数据上报
	 * @param roleId 角色id
     * @param roleName 角色名称(创建角色时必填)
	 * @param level 角色等级，非必填（升级时才传）
	 * @param type 创建：C 登录：L  
	 * @param desc 描述
	 * @param extendStr 扩展字段：当type=C 时：格式： 区服id(必填)，uid（必填）；当type=L
	 * 时：格式：区服id（必填）
	 * @param reportDataBack 数据上报回调
	 */
	public SGRoleParam(String roleId, String roleName, String level, String type,
			String desc, String extendStr, SGReportDataBackInf reportDataBack) {
		super();
		this.roleId = roleId;
		this.roleName = roleName;
		this.level = level;
		this.type = type;
		this.desc = desc;
		this.extendStr = extendStr;
		this.reportDataBack = reportDataBack;
	}

	public SGRoleOptCallBackInf getCallBack() {
		return callBack;
	}

	public String getDesc() {
		return desc;
	}

	public String getExtendStr() {
		return extendStr;
	}

	public String getLevel() {
		return level;
	}

	public SGReportDataBackInf getReportDataBack() {
		return reportDataBack;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getType() {
		return type;
	}

	public void setCallBack(SGRoleOptCallBackInf callBack) {
		this.callBack = callBack;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setExtendStr(String extendStr) {
		this.extendStr = extendStr;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setReportDataBack(SGReportDataBackInf reportDataBack) {
		this.reportDataBack = reportDataBack;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setType(String type) {
		this.type = type;
	}

}
