/*
 * Result of the IMEI check: the check outcome plus the customer name.
 */
package com.lx100.tts.pojo;

public class CheckImeiResult {
	private ReturnCheckImei checkImei;//串码校验结果
	private String custName;//客户姓名
	public ReturnCheckImei getCheckImei() {
		return checkImei;
	}
	public String getCustName() {
		return custName;
	}
}
