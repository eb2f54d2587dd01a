/*
 * Has three constructors of growing length. The shortest carries oid and the sender, the middle
 * one adds a beneficiary, and the longest adds referenceId and otp. The two shorter ones delegate
 * to the longest with null for what they lack, so every assignment happens in one place.
 */
package com.melvevia.fintechjhatpatpay.DMTWithPipe.dto;

import com.melvevia.fintechjhatpatpay.Api.Request.BasicRequest;
import com.melvevia.fintechjhatpatpay.Util.Senderobject;

/* A sender or beneficiary request of the DMT operator oid; referenceId and otp confirm a beneficiary change. */
public class GetSenderRequestNew extends BasicRequest {
    public String oid;
    /**
     * Held by reference, so later changes to the Senderobject show in this request.
     */
    public Senderobject senderObject;
    public BeneDetailNew beneDetail;
    public String referenceId;
    public String otp;

    public GetSenderRequestNew(String oid, Senderobject senderObject, String userID, String loginTypeID, String appid, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        // Passes null for beneDetail, referenceId and otp.
        this(oid, senderObject, null, null, null, userID, loginTypeID, appid, imei, regKey, version, serialNo, sessionID, session);
    }

    public GetSenderRequestNew(String oid, Senderobject senderObject, BeneDetailNew beneDetail, String userID, String loginTypeID, String appid, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        // Passes null only for referenceId and otp.
        this(oid, senderObject, beneDetail, null, null, userID, loginTypeID, appid, imei, regKey, version, serialNo, sessionID, session);
    }

    /**
     * Sets every field, so a new field added here is also filled for calls through both shorter
     * constructors.
     */
    public GetSenderRequestNew(String oid, Senderobject senderObject, BeneDetailNew beneDetail, String referenceId, String otp, String userID, String loginTypeID, String appid, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        super(userID, loginTypeID, appid, imei, regKey, version, serialNo, sessionID, session);
        this.oid = oid;
        this.senderObject = senderObject;
        this.beneDetail = beneDetail;
        this.referenceId = referenceId;
        this.otp = otp;
    }
}
