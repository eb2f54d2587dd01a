/*
 * Body of the SendMoneyNew call: the BasicRequest user, device and session values plus the
 * operator id, the nested transfer and a reference id.
 */
package com.melvevia.fintechjhatpatpay.DMTWithPipe.dto;

import com.melvevia.fintechjhatpatpay.Api.Request.BasicRequest;

public class SendMoneyRequestNew extends BasicRequest {
    public String oid;
    public RequestSendMoneyNew reqSendMoney;
    public String referenceId;

    public SendMoneyRequestNew(String oid, RequestSendMoneyNew reqSendMoney, String referenceId, String userID, String loginTypeID, String appid, String imei, String regKey, String version, String serialNo, String sessionID, String session) {
        // The nine session and device values go to BasicRequest first, as Java requires, before
        // this class's own three fields are set.
        super(userID, loginTypeID, appid, imei, regKey, version, serialNo, sessionID, session);
        this.oid = oid;
        this.reqSendMoney = reqSendMoney;
        this.referenceId = referenceId;
    }
}
