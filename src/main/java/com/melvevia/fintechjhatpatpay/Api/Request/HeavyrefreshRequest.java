package com.melvevia.fintechjhatpatpay.Api.Request;

/* A DTH heavy refresh of an operator's account. */
public class HeavyrefreshRequest {
    public String oid;
    public String accountNo;
    public String appid;
    public String imei;
    public String regKey;
    public String version;
    public String serialNo;

    public HeavyrefreshRequest(String oid, String accountNo, String appid, String imei, String regKey, String version, String serialNo) {
        this.oid = oid;
        this.accountNo = accountNo;
        this.appid = appid;
        this.imei = imei;
        this.regKey = regKey;
        this.version = version;
        this.serialNo = serialNo;
    }
}
