/*
 * A server reply holding BasicResponse's fields plus bank accounts and payment modes; either list
 * stays null when the reply leaves it out, as Gson sets only fields present.
 */
package com.melvevia.fintechjhatpatpay.Util;

import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;

import java.util.List;

public class GetBankAndPaymentModeResponse extends BasicResponse {
    private List<Bank> banks;
    private List<PaymentMode> paymentModes;

    public List<Bank> getBanks() {
        return banks;
    }

    public List<PaymentMode> getPaymentModes() {
        return paymentModes;
    }
}
