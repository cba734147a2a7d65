/*
 * Result of the clerk login: status, the clerk's name, and the organisation, city and county ids.
 */
package com.lx100.tts.pojo;

public class MobileShopAttLoginInfo {
	private int status;//登录状态
	private String name;//营业员姓名
	private String orgId;//组织
	private String cityId;//地市
	private String countyId;//区县
	public int getStatus() {
		return status;
	}
	public String getName() {
		return name;
	}
	public String getOrgId() {
		return orgId;
	}
	public String getCityId() {
		return cityId;
	}
	public String getCountyId() {
		return countyId;
	}
}
