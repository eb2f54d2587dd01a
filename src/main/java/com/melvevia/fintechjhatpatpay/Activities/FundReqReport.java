/*
 * Feeds ReportScreen the "FundReqReport" call and formats each request in two lines: amount, the
 * parent it went to and its status, then bank, mode, transaction id and entry date.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import com.melvevia.fintechjhatpatpay.Api.Object.ReportItem;
import com.melvevia.fintechjhatpatpay.usefull.ReportScreen;

/* The user's fund requests and their status. */
public class FundReqReport extends ReportScreen {
    protected String title() {
        return "Fund Request Report";
    }

    protected String call() {
        return "FundReqReport";
    }

    protected String[] row(ReportItem i) {
        return new String[]{"Rs. " + i.amount + " to " + i.parentName + "  " + i.status,
                i.bankName + ", " + i.mode + " " + i.transactionID + "  " + i.entryDate};
    }
}
