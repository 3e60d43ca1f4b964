/*
 * Holds the user id, empty until set, and the last role parameters from role creation or login.
 */
package com.dalritor.game.model;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorRoleParam;

public class SGUser {

	/**
	 * 用户id
	 */
	private String uid="";
	/**
	 * 上一次角色创建、登录传递的参数
	 */
	private DalriTorRoleParam mRoleParam=DalriTorConfig.dalriTorRoleParam;
	
	public SGUser() {
		super();
	}

	public DalriTorRoleParam getRoleParam() {
		return mRoleParam;
	}

	public String getUid() {
		return uid;
	}
	
	/**
	 * Replaces the reference taken from DalriTorConfig.dalriTorRoleParam when this object was
	 * built.
	 */
	public void setRoleParam(DalriTorRoleParam roleParam) {
		mRoleParam = roleParam;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
