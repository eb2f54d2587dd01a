/*
 * A login call built from separate values rather than from an existing BasicRequest.
 */
package com.melvevia.fintechjhatpatpay.Api.Request;

public class LoginRequest extends BasicRequest {
    public String password;

    public LoginRequest(String userID, String password, String appid, String imei, String version, String serialNo) {
        // Fixes loginTypeID to "1" and fills regKey, sessionID and session with empty strings
        // rather than null.
        super(userID, "1", appid, imei, "", version, serialNo, "", "");
        this.password = password;
    }
}
