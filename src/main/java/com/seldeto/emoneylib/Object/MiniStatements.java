/*
 * Holds one statement line: date, transaction type, amount and narration, as strings with getters
 * only. Being Serializable, it can be passed in an Intent or Bundle.
 */
package com.seldeto.emoneylib.Object;

import java.io.Serializable;

/* One line of an AEPS mini statement. */
public class MiniStatements implements Serializable {
    private String date;
    private String txnType;
    private String amount;
    private String narration;

    public String getDate() {
        return date;
    }

    public String getTxnType() {
        return txnType;
    }

    public String getAmount() {
        return amount;
    }

    public String getNarration() {
        return narration;
    }
}
