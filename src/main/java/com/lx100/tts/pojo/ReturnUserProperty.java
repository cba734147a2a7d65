/*
 * Carries one row of user data as eighteen String fields with plain accessors and no behaviour.
 * Even fields named as fees, sums or counts, such as LAST_FEE_SUM and COIN_NUM, are kept as text.
 * Callers must parse them before any arithmetic and must handle null or empty strings themselves.
 */
package com.lx100.tts.pojo;

public class ReturnUserProperty {

	private String USER_ID;

	private String BILL_ID;

	private String REGION_ID;

	private String PHONE_TYPE;

	private String COIN_NUM;

	/**
	 * Kept as a String, so two values compare by characters, not by number. For example,
	 * "9".compareTo("10") is positive, so "9" sorts after "10". Parse the values before comparing
	 * or adding them.
	 */
	private String LAST_FEE_SUM;

	private String LAST_THREE_ARPU;

	private String LAST_DATA_FEE;

	private String LAST_LOCAL_VOICE;

	private String LAST_CALL_TIME;

	private String LAST_LCALL_FEE;

	private String LAST_POAM_FEE;

	private String LAST_GPRS_HAVE;

	private String LAST_TD_FEE;

	private String LAST_GPRS_FEE;

	/**
	 * The date is plain text, and this class fixes no format for it. Turning it into a date
	 * depends on whatever format the producer wrote.
	 */
	private String CREATE_DATE;

	private String FVPMN;

	private String GPRS_OFFER;

	/**
	 * Each getter returns the stored reference and each setter replaces it without checks, so
	 * passing null clears a value. Names after get keep their leading capitals, so bean property
	 * names stay upper case, for example USER_ID.
	 */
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

	public String getPHONE_TYPE() {
		return PHONE_TYPE;
	}

	public void setPHONE_TYPE(String pHONE_TYPE) {
		PHONE_TYPE = pHONE_TYPE;
	}

	public String getCOIN_NUM() {
		return COIN_NUM;
	}

	public void setCOIN_NUM(String cOIN_NUM) {
		COIN_NUM = cOIN_NUM;
	}

	public String getLAST_FEE_SUM() {
		return LAST_FEE_SUM;
	}

	public void setLAST_FEE_SUM(String lAST_FEE_SUM) {
		LAST_FEE_SUM = lAST_FEE_SUM;
	}

	public String getLAST_THREE_ARPU() {
		return LAST_THREE_ARPU;
	}

	public void setLAST_THREE_ARPU(String lAST_THREE_ARPU) {
		LAST_THREE_ARPU = lAST_THREE_ARPU;
	}

	public String getLAST_DATA_FEE() {
		return LAST_DATA_FEE;
	}

	public void setLAST_DATA_FEE(String lAST_DATA_FEE) {
		LAST_DATA_FEE = lAST_DATA_FEE;
	}

	public String getLAST_LOCAL_VOICE() {
		return LAST_LOCAL_VOICE;
	}

	public void setLAST_LOCAL_VOICE(String lAST_LOCAL_VOICE) {
		LAST_LOCAL_VOICE = lAST_LOCAL_VOICE;
	}

	public String getLAST_CALL_TIME() {
		return LAST_CALL_TIME;
	}

	public void setLAST_CALL_TIME(String lAST_CALL_TIME) {
		LAST_CALL_TIME = lAST_CALL_TIME;
	}

	public String getLAST_LCALL_FEE() {
		return LAST_LCALL_FEE;
	}

	public void setLAST_LCALL_FEE(String lAST_LCALL_FEE) {
		LAST_LCALL_FEE = lAST_LCALL_FEE;
	}

	public String getLAST_POAM_FEE() {
		return LAST_POAM_FEE;
	}

	public void setLAST_POAM_FEE(String lAST_POAM_FEE) {
		LAST_POAM_FEE = lAST_POAM_FEE;
	}

	public String getLAST_GPRS_HAVE() {
		return LAST_GPRS_HAVE;
	}

	public void setLAST_GPRS_HAVE(String lAST_GPRS_HAVE) {
		LAST_GPRS_HAVE = lAST_GPRS_HAVE;
	}

	public String getLAST_TD_FEE() {
		return LAST_TD_FEE;
	}

	public void setLAST_TD_FEE(String lAST_TD_FEE) {
		LAST_TD_FEE = lAST_TD_FEE;
	}

	public String getLAST_GPRS_FEE() {
		return LAST_GPRS_FEE;
	}

	public void setLAST_GPRS_FEE(String lAST_GPRS_FEE) {
		LAST_GPRS_FEE = lAST_GPRS_FEE;
	}

	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	public void setCREATE_DATE(String cREATE_DATE) {
		CREATE_DATE = cREATE_DATE;
	}

	public String getFVPMN() {
		return FVPMN;
	}

	public void setFVPMN(String fVPMN) {
		FVPMN = fVPMN;
	}

	public String getGPRS_OFFER() {
		return GPRS_OFFER;
	}

	public void setGPRS_OFFER(String gPRS_OFFER) {
		GPRS_OFFER = gPRS_OFFER;
	}

}
