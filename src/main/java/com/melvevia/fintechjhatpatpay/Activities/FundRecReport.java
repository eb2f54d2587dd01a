/*
 * Feeds ReportScreen the "FundDCReport" call. Each row shows the name, then the credit when credit
 * is positive and the debit otherwise; e.g. a row with credit 0 shows "Dr Rs. " and its debit.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import com.melvevia.fintechjhatpatpay.Api.Object.ReportItem;
import com.melvevia.fintechjhatpatpay.usefull.ReportScreen;

/* Fund transfers received (credit) and sent (debit). */
public class FundRecReport extends ReportScreen {
    protected String title() {
        return "Fund Debit Credit";
    }

    protected String call() {
        return "FundDCReport";
    }

    protected String[] row(ReportItem i) {
        return new String[]{i.name, (i.credit > 0 ? "Cr Rs. " + i.credit : "Dr Rs. " + i.debit) + "  " + i.entryDate};
    }
}
