/*
 * An AEPS call: the shared fields copied from a BasicRequest, plus type, Aadhaar number, mobile,
 * bank IIN, amount as text and the PID data string.
 */
package com.melvevia.fintechjhatpatpay.Api.Request;

public class AepsTransactionRequest extends BasicRequest {
    public int type;
    public String aadhaarNo;
    public String mobileNo;
    public String bankIIN;
    public String amount;
    public String pidData;

    public AepsTransactionRequest(BasicRequest r, int type, String aadhaarNo, String mobileNo, String bankIIN, String amount, String pidData) {
        // Copies the nine shared fields from r, so r must not be null.
        super(r);
        this.type = type;
        this.aadhaarNo = aadhaarNo;
        this.mobileNo = mobileNo;
        this.bankIIN = bankIIN;
        this.amount = amount;
        this.pidData = pidData;
    }
}
