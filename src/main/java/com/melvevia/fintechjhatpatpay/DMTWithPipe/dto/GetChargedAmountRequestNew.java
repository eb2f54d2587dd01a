/*
 * Asks for the charge on an amount for oid. It takes the nine shared values one by one and passes
 * them to BasicRequest's public constructor; the amount is text.
 */
package com.melvevia.fintechjhatpatpay.DMTWithPipe.dto;

import com.melvevia.fintechjhatpatpay.Api.Request.BasicRequest;

public class GetChargedAmountRequestNew extends BasicRequest {
    public String oid;
    public String amount;

    public GetChargedAmountRequestNew(String oid, String amount, String userID, String loginTypeID, String appid, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        super(userID, loginTypeID, appid, imei, regKey, version, serialNo, sessionID, session);
        this.oid = oid;
        this.amount = amount;
    }
}
