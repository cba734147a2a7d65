package com.lx100.tts.pojo;

public class TTSVasOfferInfo {
	private String productId;//业务包Id
	private String productName;//业务包名称
	private String productFee;//业务包资费
	private String brandId;//品牌Id
	private String busiType;//营销类型 2:上网流量 3:数据业务
	public String getProductId() {
		return productId;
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
	public String getBusiType() {
		return busiType;
	}
}
