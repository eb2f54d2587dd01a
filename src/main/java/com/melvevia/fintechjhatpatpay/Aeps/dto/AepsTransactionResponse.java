/*
 * Adds to BasicResponse's status and message either one AEPS transaction in data or several in
 * transactions; either may be null.
 */
package com.melvevia.fintechjhatpatpay.Aeps.dto;

import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;

import java.util.List;

public class AepsTransactionResponse extends BasicResponse {
    private AepsTransaction data;
    private List<AepsTransaction> transactions;

    public AepsTransaction getData() {
        return data;
    }

    public List<AepsTransaction> getTransactions() {
        return transactions;
    }
}
