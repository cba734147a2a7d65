/*
 * Describes one cart entry, with an id, product id, price, terminal type and a numeric type code.
 * It can be serialised through java.io.Serializable.
 */
package com.lx100.tts.pojo;

import java.io.Serializable;

public class ShopCar implements Serializable{
	/**
	 * This fixed value keeps serialised entries loadable after compatible field changes. Changing
	 * it makes earlier data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 2453565944976880002L;
	
	private  Integer shopCarId;//购物车Id
	private String productId;//购物车中的 货品Id对应sku
	/**
	 * Declared as Integer, so an unset price is null, and using it in arithmetic without a check
	 * throws NullPointerException.
	 */
	private Integer terminalPrice;//当前货品产品价格
	private String terminalType;//当前货品终端型号
	private Integer tdType;//当前货品终端类型 0:营业员终端 1:自业自建终端

	public Integer getShopCarId() {
		return shopCarId;
	}
	public void setShopCarId(Integer shopCarId) {
		this.shopCarId = shopCarId;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public Integer getTerminalPrice() {
		return terminalPrice;
	}
	public void setTerminalPrice(Integer terminalPrice) {
		this.terminalPrice = terminalPrice;
	}
	public String getTerminalType() {
		return terminalType;
	}
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}
	public Integer getTdType() {
		return tdType;
	}
	public void setTdType(Integer tdType) {
		this.tdType = tdType;
	}

	
}
