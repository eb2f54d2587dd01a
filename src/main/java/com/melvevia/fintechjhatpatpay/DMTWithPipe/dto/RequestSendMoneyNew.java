/*
 * Every value of the transfer, amount, coordinates and bank id included, is held as a public
 * string with no checks or parsing. SendMoneyRequestNew carries one of these as reqSendMoney.
 */
package com.melvevia.fintechjhatpatpay.DMTWithPipe.dto;

/* The transfer itself. SendMoneyNew passes the operator id for both oid and opID. */
public class RequestSendMoneyNew {
    public String oid;
    public String opID;
    public String senderMobile;
    public String accountNo;
    public String ifsc;
    public String beneName;
    public String beneMobile;
    public String amount;
    public String bankID;
    public String message;
    public String latitude;
    public String longitude;

    /**
     * All twelve parameters are strings in a fixed order, so two swapped arguments still compile
     * and go to the server in the wrong fields.
     */
    public RequestSendMoneyNew(String oid, String opID, String senderMobile, String accountNo, String ifsc, String beneName, String beneMobile, String amount, String bankID, String message, String latitude, String longitude) {
        this.oid = oid;
        this.opID = opID;
        this.senderMobile = senderMobile;
        this.accountNo = accountNo;
        this.ifsc = ifsc;
        this.beneName = beneName;
        this.beneMobile = beneMobile;
        this.amount = amount;
        this.bankID = bankID;
        this.message = message;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
