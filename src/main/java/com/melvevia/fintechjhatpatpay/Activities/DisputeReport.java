/*
 * Supplies ReportScreen with a title, the call name "DisputeReport" and a two-line row per
 * ReportItem: transaction, name, account and amount, then description, status and entry date.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import com.melvevia.fintechjhatpatpay.Api.Object.ReportItem;
import com.melvevia.fintechjhatpatpay.usefull.ReportScreen;

public class DisputeReport extends ReportScreen {
    protected String title() {
        return "Dispute Report";
    }

    protected String call() {
        return "DisputeReport";
    }

    protected String[] row(ReportItem i) {
        return new String[]{i.transactionID + "  " + i.name + " " + i.account + "  Rs. " + i.amount,
                i.description + "  " + i.status + "  " + i.entryDate};
    }
}
