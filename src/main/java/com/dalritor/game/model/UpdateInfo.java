/*
 * Plain holder for an update check result: whether a newer version exists, its download url,
 * version code and upgrade mode; fields stay null or false until the setters fill them.
 */
package com.dalritor.game.model;

public class UpdateInfo {

	private static final long serialVersionUID = 1L;
	
	private boolean isUpdate;// true:有更新 false:无更新
	private String url;//下载 url
	private String code; //版本号
	private String at; //升级方式	 1:有wifi自动下载;   2:点击apk

	public String getAt() {
		return at;
	}

	public String getCode() {
		return code;
	}

	public String getUrl() {
		return url;
	}

	public boolean isUpdate() {
		return isUpdate;
	}

	public void setAt(String at) {
		this.at = at;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Lists every field, for logging.
		return "UpdateInfo [isUpdate=" + isUpdate + ", url=" + url + ", code="
				+ code + ", at=" + at + "]";
	}
	
	
	
}
