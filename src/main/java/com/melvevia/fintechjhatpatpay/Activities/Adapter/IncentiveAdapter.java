/*
 * Shows each IncentiveDetails as a two-line row through TextListAdapter and passes the tapped item
 * to the caller's IncentiveCallBack; this subclass supplies only the row text and the click
 * action.
 */
package com.melvevia.fintechjhatpatpay.Activities.Adapter;

import android.app.Activity;

import com.melvevia.fintechjhatpatpay.Api.Object.IncentiveDetails;
import com.melvevia.fintechjhatpatpay.usefull.TextListAdapter;

import java.util.ArrayList;

/* The cash-back slabs of an operator; a tap picks one. */
public class IncentiveAdapter extends TextListAdapter<IncentiveDetails> {
    private final IncentiveCallBack callBack;

    public IncentiveAdapter(ArrayList<IncentiveDetails> list, Activity context, IncentiveCallBack callBack) {
        super(list, context);
        this.callBack = callBack;
    }

    public interface IncentiveCallBack {
        void incentive(IncentiveDetails details);
    }

    @Override
    protected String text(IncentiveDetails item) {
        // The first line is the rupee amount and the second the commission, followed by ₹ when
        // isAmtType is true and % otherwise; e.g. denomination 100 with comm 2.5 of percent type
        // shows "₹ 100" over "2.5 %".
        return "\u20B9 " + item.getDenomination() + "\n" + item.getComm() + (item.isAmtType() ? " \u20B9" : " %");
    }

    @Override
    protected void onClick(IncentiveDetails item) {
        callBack.incentive(item);
    }
}
