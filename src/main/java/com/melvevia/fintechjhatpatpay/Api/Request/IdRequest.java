package com.melvevia.fintechjhatpatpay.Api.Request;

/* A call about one thing (an upline, a package, a request, a gateway) with at most a date, a user and an amount. */
public class IdRequest extends BasicRequest {
    public String id, date, uid, amount, status;

    public IdRequest(BasicRequest r, String id, String date, String uid, String amount, String status) {
        super(r);
        this.id = id;
        this.date = date;
        this.uid = uid;
        this.amount = amount;
        this.status = status;
    }
}
