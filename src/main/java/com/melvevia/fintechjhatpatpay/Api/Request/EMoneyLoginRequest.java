/*
 * Login to an e-money service: the shared fields copied from r, plus three ids, a PIN and a
 * service type.
 */
package com.melvevia.fintechjhatpatpay.Api.Request;

public class EMoneyLoginRequest extends BasicRequest {
    public String apiUserID;
    public String outletID;
    public String partnerID;
    public String pin;
    public int serviceType;

    public EMoneyLoginRequest(BasicRequest r, int apiUserID, int outletID, int partnerID, String pin, int serviceType) {
        super(r);
        // The ids arrive as ints and are stored as decimal text by string concatenation, e.g. 1234
        // becomes "1234" and -1 becomes "-1".
        this.apiUserID = "" + apiUserID;
        this.outletID = "" + outletID;
        this.partnerID = "" + partnerID;
        this.pin = pin;
        this.serviceType = serviceType;
    }
}
