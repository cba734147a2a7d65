/*
 * Holds one tag record for a user as nine String fields: ids, a tag code, name and info, a remark
 * and a creation date, each with a plain getter and setter. Nothing is validated or defaulted, so
 * every field reads as null until its setter is called.
 */
package com.lx100.tts.pojo;

public class ReturnUserTag {

	private String USER_ID;

	private String BILL_ID;

	private String REGION_ID;

	private String CHANNAL_ID;

	/**
	 * TAG_CODE and TAG_NAME are stored separately and the class does not keep them consistent.
	 * Setting one leaves the other unchanged.
	 */
	private String TAG_CODE;

	private String TAG_NAME;

	private String TAG_INFO;

	private String REMARK;

	private String CREATE_DATE;

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}

	public String getBILL_ID() {
		return BILL_ID;
	}

	public void setBILL_ID(String bILL_ID) {
		BILL_ID = bILL_ID;
	}

	public String getREGION_ID() {
		return REGION_ID;
	}

	public void setREGION_ID(String rEGION_ID) {
		REGION_ID = rEGION_ID;
	}

	public String getCHANNAL_ID() {
		return CHANNAL_ID;
	}

	public void setCHANNAL_ID(String cHANNAL_ID) {
		CHANNAL_ID = cHANNAL_ID;
	}

	public String getTAG_CODE() {
		return TAG_CODE;
	}

	public void setTAG_CODE(String tAG_CODE) {
		TAG_CODE = tAG_CODE;
	}

	public String getTAG_NAME() {
		return TAG_NAME;
	}

	public void setTAG_NAME(String tAG_NAME) {
		TAG_NAME = tAG_NAME;
	}

	public String getTAG_INFO() {
		return TAG_INFO;
	}

	public void setTAG_INFO(String tAG_INFO) {
		TAG_INFO = tAG_INFO;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}

	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	public void setCREATE_DATE(String cREATE_DATE) {
		CREATE_DATE = cREATE_DATE;
	}
}
