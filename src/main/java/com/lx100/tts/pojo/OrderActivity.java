/*
 * Collects the parts of a contract order, among them fee offer, main offer and child offer ids,
 * IMEI info, service number, terminal type, related offer ids and a discount. Callers fill it
 * through the setters before it is used. The fields start with capital letters and each setter
 * parameter differs only in the case of its first letter, which is how the plain assignments reach
 * the fields.
 */
package com.lx100.tts.pojo;

import java.util.List;

/**
 * Every field is null until set. DiscountInfos holds one object, not a list.
 */
public class OrderActivity {
	private String FeeOffer;
	private String MainOfferChildId;
	private String MainOfferId;
	private TTSImeiInfo ImeiInfo;
	private String ServiceNum;
	/**
	 * A single TTSDiscountInfo despite the plural name.
	 */
	private TTSDiscountInfo DiscountInfos;
	public String getServiceNum() {
		return ServiceNum;
	}
	public void setServiceNum(String serviceNum) {
		ServiceNum = serviceNum;
	}
	public String getTerminalType() {
		return TerminalType;
	}
	public void setTerminalType(String terminalType) {
		TerminalType = terminalType;
	}
	/**
	 * Declared after its accessors; field order has no effect in Java, so moving it changes
	 * nothing.
	 */
	private String TerminalType;
	/**
	 * Holds whatever list setRelateOfferIds was given, or null before that.
	 */
	private List<String> RelateOfferIds;
	
	public TTSImeiInfo getImeiInfo() {
		return ImeiInfo;
	}
	public void setImeiInfo(TTSImeiInfo imeiInfo) {
		ImeiInfo = imeiInfo;
	}
	public String getMainOfferId() {
		return MainOfferId;
	}
	public void setMainOfferId(String mainOfferId) {
		MainOfferId = mainOfferId;
	}
	public List<String> getRelateOfferIds() {
		return RelateOfferIds;
	}
	/**
	 * The list is stored as given, not copied, so later changes the caller makes to it show
	 * through getRelateOfferIds.
	 */
	public void setRelateOfferIds(List<String> relateOfferIds) {
		RelateOfferIds = relateOfferIds;
	}
	public TTSDiscountInfo getDiscountInfos() {
		return DiscountInfos;
	}
	public void setDiscountInfos(TTSDiscountInfo discountInfos) {
		DiscountInfos = discountInfos;
	}
	public String getFeeOffer() {
		return FeeOffer;
	}
	public void setFeeOffer(String feeOffer) {
		FeeOffer = feeOffer;
	}
	public String getMainOfferChildId() {
		return MainOfferChildId;
	}
	public void setMainOfferChildId(String mainOfferChildId) {
		MainOfferChildId = mainOfferChildId;
	}
}
