package com.melvevia.fintechjhatpatpay.Activities.W2RRequest.report;

import com.melvevia.fintechjhatpatpay.Api.Object.ReportItem;
import com.melvevia.fintechjhatpatpay.usefull.ReportScreen;

/* The user's wrong-to-right requests: a recharge to a wrong number and the right one. */
public class W2RHistory extends ReportScreen {
    protected String title() {
        return "W2R Report";
    }

    protected String call() {
        return "W2RReport";
    }

    protected String[] row(ReportItem i) {
        return new String[]{i.transactionID + "  Rs. " + i.amount, i.account + " to " + i.rightAccount + "  " + i.status + "  " + i.entryDate};
    }
}
