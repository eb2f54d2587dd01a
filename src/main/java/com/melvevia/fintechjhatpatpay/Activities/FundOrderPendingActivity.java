/*
 * Lists pending fund orders through ReportScreen and, on a row tap, asks whether to approve or
 * reject the order. The choice is sent as a "FundOrderAction" list call carrying the item's id and
 * the status text. After that, a success message is shown and the report is refreshed.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import android.app.AlertDialog;

import com.melvevia.fintechjhatpatpay.Api.Object.ReportItem;
import com.melvevia.fintechjhatpatpay.Api.Response.ListResponse;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.ReportScreen;

/* The fund requests of the downline awaiting the user; a tap approves or rejects one. */
public class FundOrderPendingActivity extends ReportScreen {
    protected String title() {
        return "Fund Order Pending";
    }

    protected String call() {
        return "FundOrderPending";
    }

    protected String[] row(ReportItem i) {
        return new String[]{i.name + "  Rs. " + i.amount, i.bankName + ", " + i.mode + " " + i.transactionID + "  " + i.entryDate};
    }

    @Override
    protected void onRowClick(ReportItem i) {
        new AlertDialog.Builder(this).setTitle(i.name + "  Rs. " + i.amount)
                .setPositiveButton("Approve", (d, w) -> act(i, "Approved"))
                .setNegativeButton("Reject", (d, w) -> act(i, "Rejected")).show();
    }

    private void act(ReportItem i, String status) {
        loader.show();
        // idRequest gets the row id and the status in its last slot, with the other slots null;
        // the report reloads only inside the success callback.
        UtilMethods.INSTANCE.List(this, loader, "FundOrderAction", UtilMethods.INSTANCE.idRequest(this, i.id, null, null, null, status), o -> {
            UtilMethods.INSTANCE.Successful(this, ((ListResponse) o).getMsg());
            refresh();
        });
    }
}
