/*
 * Carries one mobile number on top of the shared fields copied from r.
 */
package com.melvevia.fintechjhatpatpay.Api.Request;

public class MobileRequest extends BasicRequest {
    public String mobileNo;

    public MobileRequest(BasicRequest r, String mobileNo) {
        super(r);
        this.mobileNo = mobileNo;
    }
}
