/*
 * Result of the 4A verification, filled through setters and printed by toString.
 */
package com.lx100.tts.pojo;

public class VerifyResultFor4A {
	/**
	 * Text, so callers compare it with "true" or "false" as strings.
	 */
	private String result;//验证结果 true/false
	private String resultCode;//响应结果编码
	private String rspDesc;//响应结果描述
	private String bossId;//BOSS工号
	private String orgId;//组织
	private String appCode;//应用资源Id
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public void setRspDesc(String rspDesc) {
		this.rspDesc = rspDesc;
	}
	public String getBossId() {
		return bossId;
	}
	public void setBossId(String bossId) {
		this.bossId = bossId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getAppCode() {
		return appCode;
	}
	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}
	/**
	 * One key=value pair per line in a fixed order; unset fields print as null.
	 */
	@Override
	public String toString() {
		return "result=" + result + "\n"
				+ "resultCode=" + resultCode + "\n"
				+ "rspDesc=" + rspDesc + "\n"
				+ "bossId=" + bossId + "\n"
				+ "orgId=" + orgId + "\n"
				+ "appCode=" + appCode;
	}
}
