/*
 * Serializable holder that ties an IMEI string to an order number, a staff id and a customer
 * phone, along with retType and retPordId, through plain getters and setters.
 */
package com.lx100.tts.pojo;

import java.io.Serializable;

public class TTSImeiInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialised copies loadable after compatible field changes.
	 */
	private static final long serialVersionUID = -5722892250420168338L;
	/**
	 * Declared as Long, so the id is null until set rather than 0.
	 */
	private Long id;
	private String ttsOrderNo;
	private String imei;
	private String retType;
	private String retPordId;
	private String staffId;
	private String  custPhone;
	

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTtsOrderNo() {
		return ttsOrderNo;
	}

	public void setTtsOrderNo(String ttsOrderNo) {
		this.ttsOrderNo = ttsOrderNo;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getRetType() {
		return retType;
	}

	public void setRetType(String retType) {
		this.retType = retType;
	}

	public String getRetPordId() {
		return retPordId;
	}

	public void setRetPordId(String retPordId) {
		this.retPordId = retPordId;
	}

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public String getCustPhone() {
		return custPhone;
	}

	public void setCustPhone(String custPhone) {
		this.custPhone = custPhone;
	}

}
