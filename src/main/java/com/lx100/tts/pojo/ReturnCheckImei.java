/*
 * Holds a reply as eight strings: RetPordId, RetType, a ReturnCode and ReturnDesc pair, and four
 * X_ fields. Nothing is parsed or validated, each field stays null until its setter runs, and
 * codes must be compared as strings.
 */
package com.lx100.tts.pojo;

public class ReturnCheckImei {
    private String RetPordId;
    private String RetType;
    private String X_ORDERID;
    private String X_RESULTCODE;
    private String ReturnCode;
    private String ReturnDesc;
    private String X_RESULTINFO;
    private String X_RESULTNUM;
    
    public String getX_RESULTNUM() {
		return X_RESULTNUM;
	}
	/**
	 * The parameter name differs from the field only in letter case, which Java treats as a
	 * separate name, so the assignment needs no this prefix.
	 */
	public void setX_RESULTNUM(String x_RESULTNUM) {
		X_RESULTNUM = x_RESULTNUM;
	}
	public String getX_ORDERID() {
        return X_ORDERID;
    }
    public void setX_ORDERID(String x_ORDERID) {
        X_ORDERID = x_ORDERID;
    }
    public String getX_RESULTINFO() {
        return X_RESULTINFO;
    }
    public void setX_RESULTINFO(String x_RESULTINFO) {
        X_RESULTINFO = x_RESULTINFO;
    }
    public String getX_RESULTCODE() {
        return X_RESULTCODE;
    }
    public void setX_RESULTCODE(String x_RESULTCODE) {
        X_RESULTCODE = x_RESULTCODE;
    }
   
    public String getReturnCode() {
        return ReturnCode;
    }
    public void setReturnCode(String returnCode) {
        ReturnCode = returnCode;
    }
    public String getReturnDesc() {
        return ReturnDesc;
    }
    public void setReturnDesc(String returnDesc) {
        ReturnDesc = returnDesc;
    }
    public String getRetType() {
        return RetType;
    }
    public void setRetType(String retType) {
        RetType = retType;
    }
    public String getRetPordId() {
        return RetPordId;
    }
    public void setRetPordId(String retPordId) {
        RetPordId = retPordId;
    }
    /**
     * Prints only RetPordId, RetType, ReturnCode and ReturnDesc. The four X_ fields never appear
     * in this text, so read them through their getters when tracing a reply.
     */
    @Override
    public String toString() {
        return "ReturnCheckImei [RetPordId=" + RetPordId + ", RetType="
                + RetType + ", ReturnCode=" + ReturnCode + ", ReturnDesc="
                + ReturnDesc + "]";
    }
}
