package com.seldeto.emoneylib.Object;

import com.melvevia.fintechjhatpatpay.Api.Request.BasicRequest;

/* A Mini ATM transaction to record (tid empty) or its final status to report (tid set). */
public class MiniBankRequest extends BasicRequest {
    public int outletID;
    public int partnerID;
    public int apiUserID;
    public String pin;
    public String opType;
    public String sdkType;
    public String amount;
    public String tid;
    public int status;
    public String cardNumber;
    public String bankName;
    public String rrn;
    public String message;

    public MiniBankRequest(BasicRequest r) {
        super(r);
    }
}
