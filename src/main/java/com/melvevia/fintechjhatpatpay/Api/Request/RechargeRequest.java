/*
 * On top of the shared fields copied from r, it carries oid, the account, the amount as text, four
 * optional values o1 to o4, a customer number, refID, a geo code and a security key.
 */
package com.melvevia.fintechjhatpatpay.Api.Request;

/* A recharge or bill payment, and a bill fetch (which sends no amount). */
public class RechargeRequest extends BasicRequest {
    public String oid;
    public String accountNo;
    public String amount;
    /**
     * Four positional optional values passed through unchanged; this class gives them no names or
     * checks.
     */
    public String o1, o2, o3, o4;
    public String customerNo;
    /**
     * Sent as given; FetchBillResponse's bill also carries a refID.
     */
    public String refID;
    public String geoCode;
    public String securityKey;

    public RechargeRequest(BasicRequest r, String oid, String accountNo, String amount, String o1, String o2, String o3, String o4,
                           String customerNo, String refID, String geoCode, String securityKey) {
        super(r);
        this.oid = oid;
        this.accountNo = accountNo;
        this.amount = amount;
        this.o1 = o1;
        this.o2 = o2;
        this.o3 = o3;
        this.o4 = o4;
        this.customerNo = customerNo;
        this.refID = refID;
        this.geoCode = geoCode;
        this.securityKey = securityKey;
    }
}
