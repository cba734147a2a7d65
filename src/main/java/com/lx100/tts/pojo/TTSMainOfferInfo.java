/*
 * Main offer as listed by MainOfferInfoAdapter: productId is the key checked against the stored
 * selection, and name and fee are shown in the row.
 */
package com.lx100.tts.pojo;

public class TTSMainOfferInfo {
	private String productId;//套餐Id
	private String productParentId;//父套餐Id
	private String productName;//套餐名称
	/**
	 * Kept as text and shown as is between the fee label and unit.
	 */
	private String productFee;//套餐资费
	private String brandId;//品牌Id
	public String getProductId() {
		return productId;
	}
	public String getProductParentId() {
		return productParentId;
	}
	public String getProductName() {
		return productName;
	}
	public String getProductFee() {
		return productFee;
	}
	public String getBrandId() {
		return brandId;
	}
}
