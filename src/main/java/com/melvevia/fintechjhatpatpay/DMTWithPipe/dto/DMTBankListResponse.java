/*
 * Adds the list of Bank entries to the status; each entry has an int id and a name.
 */
package com.melvevia.fintechjhatpatpay.DMTWithPipe.dto;

import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;

import java.util.ArrayList;

/* The banks a beneficiary can be added in. */
public class DMTBankListResponse extends BasicResponse {
    private ArrayList<Bank> bankMasters;

    public ArrayList<Bank> getBankMasters() {
        return bankMasters;
    }

    public static class Bank {
        private int id;
        private String bankName;

        public int getId() {
            return id;
        }

        /**
         * Returns bankName, so views that label items through toString, such as an ArrayAdapter,
         * list banks by name; the label is null when bankName is unset.
         */
        @Override
        public String toString() {
            return bankName;
        }
    }
}
