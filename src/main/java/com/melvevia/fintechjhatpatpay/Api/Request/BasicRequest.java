/*
 * Base of the request objects. Its public fields hold the caller, app, device and session context.
 * Subclasses take a filled BasicRequest and copy it through the protected constructor before
 * setting their own fields.
 */
package com.melvevia.fintechjhatpatpay.Api.Request;

/* The fields every call to the server carries: who calls, from which app and device, in which session. */
public class BasicRequest {
    public String userID;
    public String loginTypeID;
    public String appid;
    public String imei;
    public String regKey;
    public String version;
    public String serialNo;
    public String sessionID;
    public String session;

    public BasicRequest(String userID, String loginTypeID, String appid, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        this.userID = userID;
        this.loginTypeID = loginTypeID;
        this.appid = appid;
        this.imei = imei;
        this.regKey = regKey;
        this.version = version;
        this.serialNo = serialNo;
        this.sessionID = sessionID;
        this.session = session;
    }

    /**
     * Copies all nine fields of r into a new object, so one filled instance can seed many
     * requests. A null r throws NullPointerException.
     */
    protected BasicRequest(BasicRequest r) {
        this(r.userID, r.loginTypeID, r.appid, r.imei, r.regKey, r.version, r.serialNo, r.sessionID, r.session);
    }
}
