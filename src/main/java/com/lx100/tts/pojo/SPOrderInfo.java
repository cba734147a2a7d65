package com.lx100.tts.pojo;

/**
 * Order carrier. Price, flags and all dates are Strings stored without parsing or range checks.
 */
public class SPOrderInfo {

	private String SPCode;
	private String OfferId;
	/**
	 * Expire, done and effective dates are free text. Nothing here keeps expiry after the
	 * effective date.
	 */
	private String ExpireDate;
	private String SPServiceName;
	private String SPServiceCode;
	/**
	 * Text rather than a numeric type, so amounts are neither rounded nor validated and must be
	 * parsed before any arithmetic.
	 */
	private String Price;
	private String SPServiceDesc;
	private String Billflag;
	private String DoneDate;
	private String EffectiveDate;
	private String EffectiveType;
	/**
	 * @return the SPDesc
	 */
	public String getSPDesc() {
		return SPDesc;
	}

	/**
	 * @param SPDesc
	 *            the SPDesc to set
	 */
	public void setSPDesc(String SPDesc) {
		// this. is required because the parameter shadows the field. Dropping it turns the
		// assignment into a no-op.
		this.SPDesc = SPDesc;
	}

	/**
	 * Declared after its accessors. Java resolves fields regardless of position, so moving it
	 * changes nothing.
	 */
	private String SPDesc;

	/**
	 * @return the effectiveType
	 */
	public String getEffectiveType() {
		return EffectiveType;
	}

	/**
	 * @param effectiveType
	 *            the effectiveType to set
	 */
	public void setEffectiveType(String effectiveType) {
		EffectiveType = effectiveType;
	}

	public String getSPServiceName() {
		return SPServiceName;
	}

	public void setSPServiceName(String sPServiceName) {
		SPServiceName = sPServiceName;
	}

	/**
	 * @return the effectiveDate
	 */
	public String getEffectiveDate() {
		return EffectiveDate;
	}

	/**
	 * @param effectiveDate
	 *            the effectiveDate to set
	 */
	public void setEffectiveDate(String effectiveDate) {
		EffectiveDate = effectiveDate;
	}

	/**
	 * @return the sPCode
	 */
	public String getSPCode() {
		return SPCode;
	}

	/**
	 * @param sPCode
	 *            the sPCode to set
	 */
	public void setSPCode(String sPCode) {
		SPCode = sPCode;
	}

	/**
	 * @return the offerId
	 */
	public String getOfferId() {
		return OfferId;
	}

	/**
	 * @param offerId
	 *            the offerId to set
	 */
	public void setOfferId(String offerId) {
		OfferId = offerId;
	}

	/**
	 * @return the sPServiceCode
	 */
	public String getSPServiceCode() {
		return SPServiceCode;
	}

	/**
	 * @param sPServiceCode
	 *            the sPServiceCode to set
	 */
	public void setSPServiceCode(String sPServiceCode) {
		SPServiceCode = sPServiceCode;
	}

	/**
	 * @return the expireDate
	 */
	public String getExpireDate() {
		return ExpireDate;
	}

	/**
	 * @param expireDate
	 *            the expireDate to set
	 */
	public void setExpireDate(String expireDate) {
		ExpireDate = expireDate;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return Price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(String price) {
		Price = price;
	}

	/**
	 * @return the sPServiceDesc
	 */
	public String getSPServiceDesc() {
		return SPServiceDesc;
	}

	/**
	 * @param sPServiceDesc
	 *            the sPServiceDesc to set
	 */
	public void setSPServiceDesc(String sPServiceDesc) {
		SPServiceDesc = sPServiceDesc;
	}

	/**
	 * @return the billflag
	 */
	public String getBillflag() {
		return Billflag;
	}

	/**
	 * @param billflag
	 *            the billflag to set
	 */
	public void setBillflag(String billflag) {
		Billflag = billflag;
	}

	/**
	 * @return the doneDate
	 */
	public String getDoneDate() {
		return DoneDate;
	}

	/**
	 * @param doneDate
	 *            the doneDate to set
	 */
	public void setDoneDate(String doneDate) {
		DoneDate = doneDate;
	}

}
