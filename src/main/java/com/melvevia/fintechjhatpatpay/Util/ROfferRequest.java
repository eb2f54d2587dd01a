/*
 * A request body of public string fields: the operator id and account number to look up, plus app
 * id, IMEI, registration key, version and serial number, given to the constructor in that order.
 */
package com.melvevia.fintechjhatpatpay.Util;

/* A DTH lookup for an operator and account (customer info, plans). */
public class ROfferRequest {
    public String oid;
    public String accountNo;
    public String appid;
    public String imei;
    public String regKey;
    public String version;
    public String serialNo;

    public ROfferRequest(String oid, String accountNo, String appid, String imei, String regKey, String version, String serialNo) {
        this.oid = oid;
        this.accountNo = accountNo;
        this.appid = appid;
        this.imei = imei;
        this.regKey = regKey;
        this.version = version;
        this.serialNo = serialNo;
    }
}
