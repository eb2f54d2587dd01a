/*
 * Adds BalanceData to BasicResponse's status; it is null when the answer carries none.
 */
package com.melvevia.fintechjhatpatpay.Api.Response;

import com.melvevia.fintechjhatpatpay.Api.Object.BalanceData;

public class BalanceResponse extends BasicResponse {
    private BalanceData data;

    public BalanceData getData() {
        return data;
    }
}
