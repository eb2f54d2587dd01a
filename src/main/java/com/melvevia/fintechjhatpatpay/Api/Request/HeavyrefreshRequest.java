package com.melvevia.fintechjhatpatpay.Api.Request;

import com.melvevia.fintechjhatpatpay.Util.ROfferRequest;

/* A DTH heavy refresh of an operator's account: the same fields as the DTH lookups. */
public class HeavyrefreshRequest extends ROfferRequest {

    public HeavyrefreshRequest(String oid, String accountNo, String appid, String imei, String regKey, String version, String serialNo) {
        super(oid, accountNo, appid, imei, regKey, version, serialNo);
    }
}
