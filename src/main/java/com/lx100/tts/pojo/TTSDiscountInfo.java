/*
 * Records one discount order: order number, staff and customer phone, the chosen rule and contract
 * terms, terminal and product, money amounts, and the boss* result fields with the IMEI. All
 * amounts and codes are Strings. The class does not implement Serializable, unlike
 * TTSActivityDiscountInfo and TTSImeiInfo, so it cannot go through Java serialisation as they can.
 */
package com.lx100.tts.pojo;

public class TTSDiscountInfo {

	/**
	 * Declared as Long, not long, so id is null until set. This lets callers tell a record with no
	 * id from one whose id is 0.
	 */
	private Long id;
	private String ttsOrderNo;
	private String staffId;
	private String custPhone;
	private String buyModel;
	private String contractType;
	private String ruleId;
	private String relatOfferId;
	private String productId;
	private String terminalType;
	private String lowestConsume;// 最低消费
	private String timeLength;// 存费年限 MONTH-YEAR-MOTHS 1-1-2/1-2-12/0-0-1/0-0-3
	private String averageReturn;// 月均返
	private String purchaseMoney;// 购机预存款
	private String prestoreExpenses;// 赠送话费
	/**
	 * The boss* fields and terminalImei sit on the same object as the request terms, so one
	 * instance carries both sides of the order. They stay null until their setters run.
	 */
	private String bossOrderId;// 生成的bss的订单id
	private String terminalImei;// BOSS返回的商品IMEI
	private String doneCode;// BOSS返回的流水号
	/**
	 * bossResultInfo and bossResultCode are independent Strings. Nothing here requires one to be
	 * set before the other is read, so either may be null alone.
	 */
	private String bossResultInfo;
	private String bossResultCode;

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

	/**
	 * This IMEI is stored only here. TTSImeiInfo keeps its own imei beside a ttsOrderNo, and
	 * nothing in either class links the two values.
	 */
	public String getTerminalImei() {
		return terminalImei;
	}

	public void setTerminalImei(String terminalImei) {
		this.terminalImei = terminalImei;
	}

	public String getPrestoreExpenses() {
		return prestoreExpenses;
	}

	public void setPrestoreExpenses(String prestoreExpenses) {
		this.prestoreExpenses = prestoreExpenses;
	}

	public String getAverageReturn() {
		return averageReturn;
	}

	public void setAverageReturn(String averageReturn) {
		this.averageReturn = averageReturn;
	}

	public String getPurchaseMoney() {
		return purchaseMoney;
	}

	public void setPurchaseMoney(String purchaseMoney) {
		this.purchaseMoney = purchaseMoney;
	}

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public String getRelatOfferId() {
		return relatOfferId;
	}

	public void setRelatOfferId(String relatOfferId) {
		this.relatOfferId = relatOfferId;
	}

	public String getBuyModel() {
		return buyModel;
	}

	public void setBuyModel(String buyModel) {
		this.buyModel = buyModel;
	}

	public String getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}

	public String getLowestConsume() {
		return lowestConsume;
	}

	public void setLowestConsume(String lowestConsume) {
		this.lowestConsume = lowestConsume;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getBossOrderId() {
		return bossOrderId;
	}

	public void setBossOrderId(String bossOrderId) {
		this.bossOrderId = bossOrderId;
	}

	public String getDoneCode() {
		return doneCode;
	}

	public void setDoneCode(String doneCode) {
		this.doneCode = doneCode;
	}

	public String getBossResultInfo() {
		return bossResultInfo;
	}

	public void setBossResultInfo(String bossResultInfo) {
		this.bossResultInfo = bossResultInfo;
	}

	public String getBossResultCode() {
		return bossResultCode;
	}

	public void setBossResultCode(String bossResultCode) {
		this.bossResultCode = bossResultCode;
	}

}
