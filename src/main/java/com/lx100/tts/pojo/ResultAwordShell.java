/*
 * Result of the recommendation query, read by AwordShellQueryEcResult and passed to the screens
 * that list recommended offers.
 */
package com.lx100.tts.pojo;

import java.util.List;

/**
 * Holds one response: three result lists, a rejection string and the X_ status fields. The lists
 * are stored by reference and stay null until set, so check them before iterating.
 */
public class ResultAwordShell {
    private List<ReturnOfferList> returnOfferList;
    private List<ReturnUserProperty> returnUserProperty;
    private List<ReturnUserTag> returnUserTag;
    /**
     * Unlike the three result fields this is a single string, null until set.
     */
    private String returnRejected;
    /**
     * Result code, order id and result text, stored as strings and read back unchanged.
     */
    private String X_RESULTCODE;
    private String X_ORDERID;
    private String X_RESULTINFO;
    public String getReturnRejected() {
        return returnRejected;
    }
    public void setReturnRejected(String returnRejected) {
        this.returnRejected = returnRejected;
    }
    public List<ReturnOfferList> getReturnOfferList() {
        return returnOfferList;
    }
    public void setReturnOfferList(List<ReturnOfferList> returnOfferList) {
        this.returnOfferList = returnOfferList;
    }
    public List<ReturnUserProperty> getReturnUserProperty() {
        return returnUserProperty;
    }
    public void setReturnUserProperty(List<ReturnUserProperty> returnUserProperty) {
        this.returnUserProperty = returnUserProperty;
    }
    public List<ReturnUserTag> getReturnUserTag() {
        return returnUserTag;
    }
    public void setReturnUserTag(List<ReturnUserTag> returnUserTag) {
        this.returnUserTag = returnUserTag;
    }
    public String getX_RESULTCODE() {
        return X_RESULTCODE;
    }
    /**
     * The parameter differs from the field only in the case of its first letter. Keep it
     * different, or the assignment no longer reaches the field.
     */
    public void setX_RESULTCODE(String x_RESULTCODE) {
        X_RESULTCODE = x_RESULTCODE;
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
 
}
