/*
 * Value-added offer: adds busiType to the main offer fields, so the main offer adapter can list
 * it.
 */
package com.lx100.tts.pojo;

/**
 * 业务包: productId, productName, productFee and brandId as for a 套餐
 */
public class TTSVasOfferInfo extends TTSMainOfferInfo {
	private String busiType;//营销类型 2:上网流量 3:数据业务
	public String getBusiType() {
		return busiType;
	}
}
