package com.melvevia.fintechjhatpatpay.Api.Request;

/* A lookup about an operator: HLR lookup of a number, R-offers, plans of a circle, cash-back slabs. */
public class OperatorRequest extends BasicRequest {
    public String oid;
    public String accountNo;
    public String circleID;

    public OperatorRequest(BasicRequest r, String oid, String accountNo, String circleID) {
        super(r);
        this.oid = oid;
        this.accountNo = accountNo;
        this.circleID = circleID;
    }
}
