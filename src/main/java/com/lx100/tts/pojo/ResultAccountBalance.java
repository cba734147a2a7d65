/*
 * Account balance figures returned by a balance query, each under its own getter and setter.
 */
package com.lx100.tts.pojo;

/**
 * Each balance is the raw string from the response. Nothing here parses or totals them, so a
 * caller converting them to numbers must handle null and non-numeric text.
 */
public class ResultAccountBalance {
	//已出帐未还款费用
	private String OweFee;
	//未出帐费用
	private String NotSettledFee;
	//当前实时可用余
	private String RealTimeFee;
	//通用类总可用余额
	private String CommonFee;
	//专用类总可用余额
	private String SpecificFee;
	//滞纳金--抵扣
	private String LateFee;
	/**
	 * Getters return the stored text unchanged, null when never set.
	 */
	public String getRealTimeFee() {
		return RealTimeFee;
	}
	public void setRealTimeFee(String realTimeFee) {
		RealTimeFee = realTimeFee;
	}
	public String getNotSettledFee() {
		return NotSettledFee;
	}
	public void setNotSettledFee(String notSettledFee) {
		NotSettledFee = notSettledFee;
	}
	public String getLateFee() {
		return LateFee;
	}
	public void setLateFee(String lateFee) {
		LateFee = lateFee;
	}
	public String getOweFee() {
		return OweFee;
	}
	public void setOweFee(String oweFee) {
		OweFee = oweFee;
	}
	

	public String getCommonFee() {
		return CommonFee;
	}
	public void setCommonFee(String commonFee) {
		CommonFee = commonFee;
	}
	public String getSpecificFee() {
		return SpecificFee;
	}
	public void setSpecificFee(String specificFee) {
		SpecificFee = specificFee;
	}
	
}
