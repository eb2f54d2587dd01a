/*
 * Unlike most requests here, it takes the nine shared values one by one instead of a BasicRequest
 * and passes them to the public constructor before setting oid.
 */
package com.melvevia.fintechjhatpatpay.Api.Request;

/* The optional fields of a biller. */
public class OptionalOperatorRequest extends BasicRequest {
    public String oid;

    public OptionalOperatorRequest(String oid, String userID, String loginTypeID, String appid, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        super(userID, loginTypeID, appid, imei, regKey, version, serialNo, sessionID, session);
        this.oid = oid;
    }
}
