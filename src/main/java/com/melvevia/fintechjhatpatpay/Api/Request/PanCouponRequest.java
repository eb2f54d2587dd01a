/*
 * Asks for count coupons against a PAN id, with the shared fields copied from r. count is sent as
 * given, including zero or a negative value.
 */
package com.melvevia.fintechjhatpatpay.Api.Request;

public class PanCouponRequest extends BasicRequest {
    public String panid;
    public int count;

    public PanCouponRequest(BasicRequest r, String panid, int count) {
        super(r);
        this.panid = panid;
        this.count = count;
    }
}
