/*
 * Holds version_num, desc, get_link and is_modify behind plain accessors, and toString prints all
 * four as comma-separated key: value text.
 */
package com.belrolix.request.model;

public class VersionInfo {

	String version_num, desc, get_link;
	/**
	 * Stored as an int, so its setter accepts any value, and it reads 0 when never set.
	 */
	int is_modify;

	public String getVersion_num() {
		return version_num;
	}

	public void setVersion_num(String version_num) {
		this.version_num = version_num;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getIs_modify() {
		return is_modify;
	}

	/**
	 * 是否强制更新
	 * */
	public void setIs_modify(int is_modify) {
		this.is_modify = is_modify;
	}

	public String getGet_link() {
		return get_link;
	}

	public void setGet_link(String get_link) {
		this.get_link = get_link;
	}

	@Override
	public String toString() {
		return "version_num:" + version_num + ", desc:" + desc
				+ ", is_modify:" + is_modify + ", get_link:" + get_link;
	}

}
