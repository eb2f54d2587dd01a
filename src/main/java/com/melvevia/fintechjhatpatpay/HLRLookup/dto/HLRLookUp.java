package com.melvevia.fintechjhatpatpay.HLRLookup.dto;

import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;

/* The operator and circle the server's HLR lookup finds for a mobile number. */
public class HLRLookUp extends BasicResponse {
    private int oid;
    private int circleID;

    public int getOid() {
        return oid;
    }

    public int getCircleID() {
        return circleID;
    }
}
