/*
 * An onboarding call: the shared fields copied from r, plus oid and an OTP, both as text.
 */
package com.melvevia.fintechjhatpatpay.Api.Request;

public class OnboardingRequest extends BasicRequest {
    public String oid;
    public String otp;

    public OnboardingRequest(BasicRequest r, String oid, String otp) {
        super(r);
        this.oid = oid;
        this.otp = otp;
    }
}
