/*
 * Holds a fee-overview reply: ten fee amounts and four X_ reply fields, each kept as an unparsed
 * string. The class only stores and returns values. Any totals or comparisons need the caller to
 * parse the text first, and any field that was not set stays null.
 */
package com.lx100.tts.pojo;

//资费总览

public class ReturnGetUserBillRec {
    /**
     * The ten fee fields from here to OuterSmsFee are independent strings. Nothing in this class
     * ties TotalFee to the others, so a mismatch between them is passed through exactly as
     * received.
     */
    private String OfferFee;
    private String OfferVasFee;
    private String OtherFee;
    private String RebackFee;
    private String DaishouFee;
    private String TotalFee;
    private String DaifuFee;
    private String OuterVoiceFee;
    private String OuterNetFee;
    private String OuterSmsFee;
    /**
     * The same four X_ names and String type appear in ReturnGetUserMainOffer and ReturnCheckImei,
     * so code that reads a reply status can treat the three classes alike.
     */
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

    
    public String getOfferFee() {
        return OfferFee;
    }

    public void setOfferFee(String offerFee) {
        OfferFee = offerFee;
    }

    public String getOfferVasFee() {
        return OfferVasFee;
    }

    public void setOfferVasFee(String offerVasFee) {
        OfferVasFee = offerVasFee;
    }

    public String getOtherFee() {
        return OtherFee;
    }

    public void setOtherFee(String otherFee) {
        OtherFee = otherFee;
    }

    public String getRebackFee() {
        return RebackFee;
    }

    public void setRebackFee(String rebackFee) {
        RebackFee = rebackFee;
    }

    public String getDaishouFee() {
        return DaishouFee;
    }

    public void setDaishouFee(String daishouFee) {
        DaishouFee = daishouFee;
    }

    /**
     * Returns the stored text as is. A null here means the value was never set, not that it is
     * zero.
     */
    public String getTotalFee() {
        return TotalFee;
    }

    public void setTotalFee(String totalFee) {
        TotalFee = totalFee;
    }

    public String getDaifuFee() {
        return DaifuFee;
    }

    public void setDaifuFee(String daifuFee) {
        DaifuFee = daifuFee;
    }

    public String getOuterVoiceFee() {
        return OuterVoiceFee;
    }

    public void setOuterVoiceFee(String outerVoiceFee) {
        OuterVoiceFee = outerVoiceFee;
    }

    public String getOuterNetFee() {
        return OuterNetFee;
    }

    public void setOuterNetFee(String outerNetFee) {
        OuterNetFee = outerNetFee;
    }

    public String getOuterSmsFee() {
        return OuterSmsFee;
    }

    public void setOuterSmsFee(String outerSmsFee) {
        OuterSmsFee = outerSmsFee;
    }

    /**
     * Lists all fourteen fields in alphabetical order, so the fee fields come first and the X_
     * fields last. A field that was never set prints as the word null through string
     * concatenation.
     */
    @Override
    public String toString() {
        return "ReturnGetUserBillRec [DaifuFee=" + DaifuFee + ", DaishouFee="
                + DaishouFee + ", OfferFee=" + OfferFee + ", OfferVasFee="
                + OfferVasFee + ", OtherFee=" + OtherFee + ", OuterNetFee="
                + OuterNetFee + ", OuterSmsFee=" + OuterSmsFee
                + ", OuterVoiceFee=" + OuterVoiceFee + ", RebackFee="
                + RebackFee + ", TotalFee=" + TotalFee + ", X_ORDERID="
                + X_ORDERID + ", X_RESULTCODE=" + X_RESULTCODE
                + ", X_RESULTINFO=" + X_RESULTINFO + ", X_RESULTNUM="
                + X_RESULTNUM + "]";
    }
    
}
