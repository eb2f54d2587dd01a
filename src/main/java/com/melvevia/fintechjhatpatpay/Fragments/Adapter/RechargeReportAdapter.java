/*
 * Turns each recharge into two lines of text, which TextListAdapter shows as a row.
 */
package com.melvevia.fintechjhatpatpay.Fragments.Adapter;

import android.app.Activity;

import com.melvevia.fintechjhatpatpay.Api.Object.RechargeStatus;
import com.melvevia.fintechjhatpatpay.usefull.TextListAdapter;

import java.util.ArrayList;

/* The rows of the recharge report. */
public class RechargeReportAdapter extends TextListAdapter<RechargeStatus> {

    public RechargeReportAdapter(ArrayList<RechargeStatus> list, Activity context) {
        super(list, context);
    }

    @Override
    protected String text(RechargeStatus item) {
        // The first line is operator, account, the rupee sign with the amount, and status; the
        // second is transaction id and entry date. For example, amount 199 becomes "₹199".
        return item.getOperator() + " " + item.getAccount() + " \u20B9" + item.getAmount() + " " + item.getStatus() + "\n" + item.getTransactionID() + " " + item.getEntryDate();
    }
}
