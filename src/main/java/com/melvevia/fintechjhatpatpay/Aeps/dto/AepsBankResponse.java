/*
 * A BasicResponse listing AEPS banks, each with a name and an IIN; toString returns the bank name,
 * so adapters that call toString show the names.
 */
package com.melvevia.fintechjhatpatpay.Aeps.dto;

import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;

import java.util.List;

public class AepsBankResponse extends BasicResponse {
    private List<Bank> banks;

    public List<Bank> getBanks() {
        return banks;
    }

    public static class Bank {
        private String bankName;
        private String iin;

        public String getIin() {
            return iin;
        }

        @Override
        public String toString() {
            return bankName;
        }
    }
}
