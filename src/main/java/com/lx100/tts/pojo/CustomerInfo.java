/*
 * Groups one customer's name and card number with four result objects (fee overview, free
 * resources, main plan and account balance) so they travel as one unit. Every field starts null
 * and is filled only through its setter. Nothing here fetches, copies or checks the values.
 */
package com.lx100.tts.pojo;

public class CustomerInfo {
    //客户名称
    private String custName;
    //身份证号
    private String cardId;
//资费信息
    private ReturnGetUserBillRec billRec;
    //免费资源
    private ResultFreeResource freeResource;
    //主套餐信息
    private ReturnGetUserMainOffer mainOffer;
    //账本余额--
    private ResultAccountBalance accountBalance;
    public String getCustName() {
        return custName;
    }
    public void setCustName(String custName) {
        this.custName = custName;
    }
    public String getCardId() {
        return cardId;
    }
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
    /**
     * Returns the very object that was stored, so changes made through it show up here too; it is
     * null until setBillRec is called.
     */
    public ReturnGetUserBillRec getBillRec() {
        return billRec;
    }
    public void setBillRec(ReturnGetUserBillRec billRec) {
        this.billRec = billRec;
    }
    public ReturnGetUserMainOffer getMainOffer() {
        return mainOffer;
    }
    public void setMainOffer(ReturnGetUserMainOffer mainOffer) {
        this.mainOffer = mainOffer;
    }
    public ResultAccountBalance getAccountBalance() {
        return accountBalance;
    }
    public void setAccountBalance(ResultAccountBalance accountBalance) {
        this.accountBalance = accountBalance;
    }
    public ResultFreeResource getFreeResource() {
        return freeResource;
    }
    public void setFreeResource(ResultFreeResource freeResource) {
        this.freeResource = freeResource;
    }

}
