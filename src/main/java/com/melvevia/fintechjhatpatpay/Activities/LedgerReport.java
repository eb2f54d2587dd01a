package com.melvevia.fintechjhatpatpay.Activities;

import com.melvevia.fintechjhatpatpay.Api.Object.ReportItem;
import com.melvevia.fintechjhatpatpay.usefull.ReportScreen;

/* Every debit and credit of the wallet with the balance after it. */
public class LedgerReport extends ReportScreen {
    protected String title() {
        return "Ledger Report";
    }

    protected String call() {
        return "LedgerReport";
    }

    protected String[] row(ReportItem i) {
        return new String[]{i.entryDate + "  " + i.description, "Dr Rs. " + i.debit + "  Cr Rs. " + i.credit + "  Bal Rs. " + i.balance};
    }
}
