/*
 * Order request for a recommended offer, holding staff, organisation, customer and offer ids plus
 * the customer's answer. Only setters exist, so callers fill every field before passing the object
 * on.
 */
package com.lx100.tts.pojo;

public class OrderOfferInfo {
	private String staffId;//工号
	private String orgId;//组织
	private String cityId;//地市
	private String countyId;//区县
	private String custPhone;//客户手机号
	private String offerId;//推荐业务Id
	/**
	 * The two value-added offer ids next to offerId, each null unless set.
	 */
	private String vasOfferIdA;
	private String vasOfferIdB;
	/**
	 * A string code, not a number, so compare it with "1", "2" or "3".
	 */
	private String orderType;//1:办理 2:其他 3:拒绝
	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setCountyId(String countyId) {
		this.countyId = countyId;
	}
	public void setCustPhone(String custPhone) {
		this.custPhone = custPhone;
	}
	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}
	public void setVasOfferIdA(String vasOfferIdA) {
		this.vasOfferIdA = vasOfferIdA;
	}
	public void setVasOfferIdB(String vasOfferIdB) {
		this.vasOfferIdB = vasOfferIdB;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
}
