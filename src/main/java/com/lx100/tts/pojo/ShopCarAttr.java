/*
 * One entry of the shop car: which car it belongs to, the attribute id, name, description, amount,
 * type, brand and content. SelectOfferInfoAdapter shows the name, description and amount of such
 * entries.
 */
package com.lx100.tts.pojo;

public class ShopCarAttr {
	/**
	 * Integer rather than int, so it is null until set.
	 */
	private Integer shopCarId;//购物车Id
	private String attrId;//属性Id
	private String attrName;//属性名称
	private String attrDesc;//属性描述
	/**
	 * The amount stays text; SelectOfferInfoAdapter shows it between the fee label and unit
	 * without parsing it.
	 */
	private String attrValue;//属性值(金额)
	/**
	 * Integer, so an entry with no type yields null and unboxing it into an int would throw.
	 */
	private Integer attrType;//属性类型 1:终端 2:语音 3:上网 4:数据业务 5:合约
	private String attrBrandId;//品牌Id
	private String attrContent;//属性内容

	public Integer getShopCarId() {
		return shopCarId;
	}
	public void setShopCarId(Integer shopCarId) {
		this.shopCarId = shopCarId;
	}
	public String getAttrId() {
		return attrId;
	}
	public void setAttrId(String attrId) {
		this.attrId = attrId;
	}
	public String getAttrName() {
		return attrName;
	}
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
	public String getAttrDesc() {
		return attrDesc;
	}
	public void setAttrDesc(String attrDesc) {
		this.attrDesc = attrDesc;
	}
	public String getAttrValue() {
		return attrValue;
	}
	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}
	public Integer getAttrType() {
		return attrType;
	}
	public void setAttrType(Integer attrType) {
		this.attrType = attrType;
	}
	public String getAttrBrandId() {
		return attrBrandId;
	}
	public void setAttrBrandId(String attrBrandId) {
		this.attrBrandId = attrBrandId;
	}
	public String getAttrContent() {
		return attrContent;
	}
	public void setAttrContent(String attrContent) {
		this.attrContent = attrContent;
	}
}
