/*
 * Serializable holder for one activity discount rule: ids, contract and purchase terms, terminal
 * and product, money amounts and a name, mostly as Strings, plus two int codes. The accessors only
 * store and return values. The amounts are text, so callers parse them before any arithmetic.
 */
package com.lx100.tts.pojo;

import java.io.Serializable;

public class TTSActivityDiscountInfo implements Serializable{
	/**
	 * A fixed serialVersionUID lets earlier serialised instances still load after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = -1819394636551885721L;

	private String ruleId;
	private String contractType;
	private String relatOfferId;
	private String buyModel;
	private String timeLength;
	private String lowestConsume;
	private String averageReturn;
	private String purchaseMoney;
	private String terminalType;
	private String productId;
	/**
	 * Kept as a String, unlike the Integer price in ShopCar. Moving a value between the two needs
	 * parsing, which throws NumberFormatException on non-numeric text.
	 */
	private String terminalPrice;// 终端价格
	private String prestoreExpenses;// 赠送话费
	/**
	 * A primitive int defaults to 0 on a new instance, so an unset status cannot be told apart
	 * from an explicit 0.
	 */
	private int status;//是否活动机
	
	/**
	 * A new instance holds 0 here, which is neither of the listed codes. setActivityType accepts
	 * any int without checking.
	 */
	private int activityType;//活动类型 1:预存送费 2:购机送业务包
	
	private String activityName;//活动名称
	
	public String getTerminalPrice() {
		return terminalPrice;
	}

	public void setTerminalPrice(String terminalPrice) {
		this.terminalPrice = terminalPrice;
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

	public int getActivityType() {
		return activityType;
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}


	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
