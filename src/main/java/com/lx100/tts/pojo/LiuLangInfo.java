/*
 * Holds one data-usage record as plain strings: amounts used, customized and remaining, the
 * product it belongs to, and its unit. No value is parsed or checked here, so amounts must be read
 * together with LLUnit and converted by the caller.
 */
package com.lx100.tts.pojo;

public class LiuLangInfo {
	private String User;//该用户使用流量
	private String Total;//定制流量
	private String TotalUser;//定制使用多用户非必选
	private String Remain;//剩余流量
	/**
	 * Kept as text, so checking for the values listed here needs equals on "0" or "-1". Any other
	 * string, or null, passes through unchanged.
	 */
	private String LLType;//流量类型：0国内     -1国内外
	private String LLProdName;//流量产品名称
	private String LLProdId;//流量产品ID
	private String LLName;//流量名字
	private String LLUnit;//流量单位
	public String getLLUnit() {
		return LLUnit;
	}
	public void setLLUnit(String lLUnit) {
		LLUnit = lLUnit;
	}
	public String getRemain() {
		return Remain;
	}
	public void setRemain(String remain) {
		Remain = remain;
	}
	public String getUser() {
		return User;
	}
	public void setUser(String user) {
		User = user;
	}
	public String getLLProdId() {
		return LLProdId;
	}
	public void setLLProdId(String lLProdId) {
		LLProdId = lLProdId;
	}
	public String getLLName() {
		return LLName;
	}
	public void setLLName(String lLName) {
		LLName = lLName;
	}
	public String getTotalUser() {
		return TotalUser;
	}
	public void setTotalUser(String totalUser) {
		TotalUser = totalUser;
	}
	public String getLLProdName() {
		return LLProdName;
	}
	public void setLLProdName(String lLProdName) {
		LLProdName = lLProdName;
	}
	public String getTotal() {
		return Total;
	}
	public void setTotal(String total) {
		Total = total;
	}
	public String getLLType() {
		return LLType;
	}
	public void setLLType(String lLType) {
		LLType = lLType;
	}

}
