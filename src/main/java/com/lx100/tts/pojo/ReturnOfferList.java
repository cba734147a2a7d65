/*
 * Holds one record as plain values: all Strings except one Boolean flag, each with a getter and a
 * setter and no logic between them. Every field starts as null. No setter validates, trims or
 * converts its input, so callers must set or null-check each value themselves.
 */
package com.lx100.tts.pojo;

public class ReturnOfferList {
	private String OPR_POS_CODE;
	
	/**
	 * The name after get starts with two capitals, so java.beans introspection leaves it
	 * unchanged: the bean property is OPR_POS_CODE, not a lower-cased form. Any binding by
	 * property name must use that exact key.
	 */
	public String getOPR_POS_CODE() {
		return OPR_POS_CODE;
	}

	public void setOPR_POS_CODE(String oPR_POS_CODE) {
		OPR_POS_CODE = oPR_POS_CODE;
	}

	private String RES_ID;
	
	public String getRES_ID() {
		return RES_ID;
	}

	/**
	 * The parameter has the same name as the field, so the this. prefix is what writes the field.
	 * Without it the parameter would be assigned to itself and RES_ID would stay null.
	 */
	public void setRES_ID(String RES_ID) {
		this.RES_ID = RES_ID;
	}

	private String reason;
	
	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	private Boolean IsCanOrder;
	
	/**
	 * Returns the Boolean wrapper, so the value may be null as well as true or false, and unboxing
	 * it into a boolean without a check throws NullPointerException. Because of the get prefix,
	 * the bean property is named isCanOrder.
	 */
	public Boolean getIsCanOrder() {
		return IsCanOrder;
	}

	public void setIsCanOrder(Boolean isCanOrder) {
		IsCanOrder = isCanOrder;
	}

	private String Rejected;
	
	public String getRejected() {
		return this.Rejected;
	}

	/**
	 * As with RES_ID, the parameter shadows the field, so this. is required here.
	 */
	public void setRejected(String Rejected) {
		this.Rejected = Rejected;
	}

	private String BILL_ID;

	private String USER_ID;

	private String OFFER_ID;

	private String REGION_ID;

	private String HELLO_WORD;

	private String CREATE_DATE;

	private String CHANNAL_ID;

	private String BATCH_ID;

	private String INFO_SOURCE;

	private String SMS_PORT;

	private String SMS_TYPE;

	private String OFFER_TYPE;

	/**
	 * EXT_A to EXT_F are six more free-form String slots. Nothing in this class gives them a
	 * meaning or ties them together.
	 */
	private String EXT_A;

	private String EXT_B;

	private String EXT_C;

	private String EXT_D;

	private String EXT_E;

	private String EXT_F;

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

	public String getOFFER_ID() {
		return OFFER_ID;
	}

	public void setOFFER_ID(String oFFER_ID) {
		OFFER_ID = oFFER_ID;
	}

	public String getREGION_ID() {
		return REGION_ID;
	}

	public void setREGION_ID(String rEGION_ID) {
		REGION_ID = rEGION_ID;
	}

	public String getHELLO_WORD() {
		return HELLO_WORD;
	}

	public void setHELLO_WORD(String hELLO_WORD) {
		HELLO_WORD = hELLO_WORD;
	}

	public String getCREATE_DATE() {
		return CREATE_DATE;
	}

	public void setCREATE_DATE(String cREATE_DATE) {
		CREATE_DATE = cREATE_DATE;
	}

	public String getCHANNAL_ID() {
		return CHANNAL_ID;
	}

	public void setCHANNAL_ID(String cHANNAL_ID) {
		CHANNAL_ID = cHANNAL_ID;
	}

	public String getBATCH_ID() {
		return BATCH_ID;
	}

	public void setBATCH_ID(String bATCH_ID) {
		BATCH_ID = bATCH_ID;
	}

	public String getINFO_SOURCE() {
		return INFO_SOURCE;
	}

	public void setINFO_SOURCE(String iNFO_SOURCE) {
		INFO_SOURCE = iNFO_SOURCE;
	}

	public String getSMS_PORT() {
		return SMS_PORT;
	}

	public void setSMS_PORT(String sMS_PORT) {
		SMS_PORT = sMS_PORT;
	}

	public String getSMS_TYPE() {
		return SMS_TYPE;
	}

	public void setSMS_TYPE(String sMS_TYPE) {
		SMS_TYPE = sMS_TYPE;
	}

	public String getOFFER_TYPE() {
		return OFFER_TYPE;
	}

	public void setOFFER_TYPE(String oFFER_TYPE) {
		OFFER_TYPE = oFFER_TYPE;
	}

	public String getEXT_A() {
		return EXT_A;
	}

	public void setEXT_A(String eXT_A) {
		EXT_A = eXT_A;
	}

	public String getEXT_B() {
		return EXT_B;
	}

	public void setEXT_B(String eXT_B) {
		EXT_B = eXT_B;
	}

	public String getEXT_C() {
		return EXT_C;
	}

	public void setEXT_C(String eXT_C) {
		EXT_C = eXT_C;
	}

	public String getEXT_D() {
		return EXT_D;
	}

	public void setEXT_D(String eXT_D) {
		EXT_D = eXT_D;
	}

	public String getEXT_E() {
		return EXT_E;
	}

	public void setEXT_E(String eXT_E) {
		EXT_E = eXT_E;
	}

	public String getEXT_F() {
		return EXT_F;
	}

	public void setEXT_F(String eXT_F) {
		EXT_F = eXT_F;
	}

}
