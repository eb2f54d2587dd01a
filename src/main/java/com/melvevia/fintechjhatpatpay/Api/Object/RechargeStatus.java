/*
 * Every field is a String, including amount and entryDate, so callers must parse them before any
 * arithmetic or date sorting.
 */
package com.melvevia.fintechjhatpatpay.Api.Object;

/* One recharge or bill payment of the report. */
public class RechargeStatus {
    private String transactionID;
    private String operator;
    private String account;
    /**
     * Text, not a number; parse it before summing, e.g. "100.50" becomes 100.5.
     */
    private String amount;
    private String status;
    private String entryDate;

    public String getTransactionID() {
        return transactionID;
    }

    public String getOperator() {
        return operator;
    }

    public String getAccount() {
        return account;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getEntryDate() {
        return entryDate;
    }
}
