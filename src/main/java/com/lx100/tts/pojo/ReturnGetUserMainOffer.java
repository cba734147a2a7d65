/*
 * Holds the main-plan reply for a user: ten fields for the current plan, ten Next fields for the
 * plan due to follow, and four X_ reply fields. Every value is a raw string, including dates and
 * the pay mode, so nothing is parsed, range-checked or compared here. The Next fields mirror the
 * current ones name for name, which lets a caller compare current and next values field by field.
 * When a reply has no future plan, those fields stay null.
 */
package com.lx100.tts.pojo;

public class ReturnGetUserMainOffer {
    private String OfferId;//当前主套餐编码
    private String OfferName;//当前主套餐名称
    private String OfferDesc;//当前用户订购主资费描述
    /**
     * Kept as text, so a prepaid check needs equals on "1". A null or any other value falls
     * outside that case.
     */
    private String PayMode; //当前主套餐模式 1 为预付费
    private String BrandId;//当前主套餐+品牌标识
    private String BrandName;//当前主套餐+品牌名称
    private String InsOfferId;//当前主套餐实例标识
    /**
     * Both dates are opaque strings with no format fixed here. Ordering or comparing them needs
     * parsing in the caller, because text comparison is only correct when both share one
     * fixed-width layout.
     */
    private String EffectiveDate;//当前主套餐生效时间
    private String ExpireDate;//当前主套餐失效时间
    private String DoneDate;// 订购时间
    //非必填
    private String NextOfferId;//未来套餐编码
    /**
     * Each Next field pairs with the current field of the same name without the prefix, for
     * example NextPayMode with PayMode. Adding a field to one group without the other breaks this
     * one-to-one pairing.
     */
    private String NextOfferName;//未来套餐名称
    private String NextOfferDesc;//未来用户订购主资费描述
    private String NextPayMode;//未来套餐模式
    private String NextBrandId;//未来主套餐+品牌标识
    private String NextBrandName;//未来主套餐+品牌名称
    private String NextInsOfferId;//未来主套餐实例标识
    private String NextEffectiveDate;//未来主套餐生效时间
    private String NextExpireDate;//未来主套餐失效时间
    private String NextDoneDate;// 下月订购时间
    private String X_RESULTCODE;
    private String X_ORDERID;
    private String X_RESULTINFO;
    private String X_RESULTNUM;
    
    public String getX_RESULTNUM() {
		return X_RESULTNUM;
	}
	public void setX_RESULTNUM(String xRESULTNUM) {
		X_RESULTNUM = xRESULTNUM;
	}
	public String getX_ORDERID() {
        return X_ORDERID;
    }
    public void setX_ORDERID(String xORDERID) {
        X_ORDERID = xORDERID;
    }
    public String getX_RESULTINFO() {
        return X_RESULTINFO;
    }
    public void setX_RESULTINFO(String xRESULTINFO) {
        X_RESULTINFO = xRESULTINFO;
    }
    public String getX_RESULTCODE() {
        return X_RESULTCODE;
    }
    public void setX_RESULTCODE(String xRESULTCODE) {
        X_RESULTCODE = xRESULTCODE;
    }
    /**
     * Returns the current plan code as received. A null means the setter was never called, and an
     * empty string is passed through unchanged.
     */
    public String getOfferId() {
        return OfferId;
    }
    public void setOfferId(String offerId) {
        OfferId = offerId;
    }
    public String getOfferName() {
        return OfferName;
    }
    public void setOfferName(String offerName) {
        OfferName = offerName;
    }
    public String getOfferDesc() {
        return OfferDesc;
    }
    public void setOfferDesc(String offerDesc) {
        OfferDesc = offerDesc;
    }
    public String getPayMode() {
        return PayMode;
    }
    public void setPayMode(String payMode) {
        PayMode = payMode;
    }
    public String getBrandId() {
        return BrandId;
    }
    public void setBrandId(String brandId) {
        BrandId = brandId;
    }
    public String getBrandName() {
        return BrandName;
    }
    public void setBrandName(String brandName) {
        BrandName = brandName;
    }
    public String getInsOfferId() {
        return InsOfferId;
    }
    public void setInsOfferId(String insOfferId) {
        InsOfferId = insOfferId;
    }
    public String getEffectiveDate() {
        return EffectiveDate;
    }
    public void setEffectiveDate(String effectiveDate) {
        EffectiveDate = effectiveDate;
    }
    public String getExpireDate() {
        return ExpireDate;
    }
    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }
    public String getDoneDate() {
        return DoneDate;
    }
    public void setDoneDate(String doneDate) {
        DoneDate = doneDate;
    }
    /**
     * Null here means NextOfferId was never set. Because the Next fields are optional, a caller
     * must test for null before using any of them.
     */
    public String getNextOfferId() {
        return NextOfferId;
    }
    public void setNextOfferId(String nextOfferId) {
        NextOfferId = nextOfferId;
    }
    public String getNextOfferName() {
        return NextOfferName;
    }
    public void setNextOfferName(String nextOfferName) {
        NextOfferName = nextOfferName;
    }
    public String getNextOfferDesc() {
        return NextOfferDesc;
    }
    public void setNextOfferDesc(String nextOfferDesc) {
        NextOfferDesc = nextOfferDesc;
    }
    public String getNextPayMode() {
        return NextPayMode;
    }
    public void setNextPayMode(String nextPayMode) {
        NextPayMode = nextPayMode;
    }
    public String getNextBrandId() {
        return NextBrandId;
    }
    public void setNextBrandId(String nextBrandId) {
        NextBrandId = nextBrandId;
    }
    public String getNextBrandName() {
        return NextBrandName;
    }
    public void setNextBrandName(String nextBrandName) {
        NextBrandName = nextBrandName;
    }
    public String getNextInsOfferId() {
        return NextInsOfferId;
    }
    public void setNextInsOfferId(String nextInsOfferId) {
        NextInsOfferId = nextInsOfferId;
    }
    public String getNextEffectiveDate() {
        return NextEffectiveDate;
    }
    public void setNextEffectiveDate(String nextEffectiveDate) {
        NextEffectiveDate = nextEffectiveDate;
    }
    /**
     * NextExpireDate is stored independently of ExpireDate. No code here checks that the next plan
     * starts after the current one ends.
     */
    public String getNextExpireDate() {
        return NextExpireDate;
    }
    public void setNextExpireDate(String nextExpireDate) {
        NextExpireDate = nextExpireDate;
    }
    /**
     * Like DoneDate, this is returned exactly as set, with no trimming or format change.
     */
    public String getNextDoneDate() {
        return NextDoneDate;
    }
    public void setNextDoneDate(String nextDoneDate) {
        NextDoneDate = nextDoneDate;
    }
    /**
     * Lists all twenty-four fields in alphabetical order rather than declaration order. The Next
     * fields therefore appear between InsOfferId and OfferDesc, the X_ fields come last, and unset
     * fields print as null.
     */
    @Override
    public String toString() {
        return "ReturnGetUserMainOffer [BrandId=" + BrandId + ", BrandName="
                + BrandName + ", DoneDate=" + DoneDate + ", EffectiveDate="
                + EffectiveDate + ", ExpireDate=" + ExpireDate
                + ", InsOfferId=" + InsOfferId + ", NextBrandId=" + NextBrandId
                + ", NextBrandName=" + NextBrandName + ", NextDoneDate="
                + NextDoneDate + ", NextEffectiveDate=" + NextEffectiveDate
                + ", NextExpireDate=" + NextExpireDate + ", NextInsOfferId="
                + NextInsOfferId + ", NextOfferDesc=" + NextOfferDesc
                + ", NextOfferId=" + NextOfferId + ", NextOfferName="
                + NextOfferName + ", NextPayMode=" + NextPayMode
                + ", OfferDesc=" + OfferDesc + ", OfferId=" + OfferId
                + ", OfferName=" + OfferName + ", PayMode=" + PayMode
                + ", X_ORDERID=" + X_ORDERID + ", X_RESULTCODE="
                + X_RESULTCODE + ", X_RESULTINFO=" + X_RESULTINFO
                + ", X_RESULTNUM=" + X_RESULTNUM + "]";
    }
 
}
