/*
 * Extends ListScreen to show the operators of one service type, taken from the int extra "fromId"
 * and returned as text by opType. Picking an operator starts SecondRechargeActivity and copies
 * into its extras: "from", plus the operator's name, id, amount limits, billing flags, account
 * labels and account-number rules.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import android.content.Intent;
import android.os.Bundle;

import com.melvevia.fintechjhatpatpay.Fragments.dto.OperatorList;
import com.melvevia.fintechjhatpatpay.Util.ListScreen;

/* The operators of a bill or DTH tile (service "fromId"); the pick opens SecondRechargeActivity for it. */
public class RechargeProviderActivity extends ListScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("from"));
    }

    @Override
    protected String opType() {
        // A missing "fromId" gives "0".
        return "" + getIntent().getIntExtra("fromId", 0);
    }

    @Override
    protected void onPick(OperatorList operator) {
        // Integer.parseInt throws NumberFormatException when getOid is not a plain integer, so the
        // pick fails before the next screen opens.
        startActivity(new Intent(this, SecondRechargeActivity.class)
                .putExtra("from", getIntent().getStringExtra("from"))
                .putExtra("selected", operator.getName())
                .putExtra("selectedId", Integer.parseInt(operator.getOid()))
                .putExtra("Max", operator.getMax())
                .putExtra("Min", operator.getMin())
                .putExtra("IsPartial", operator.isPartial())
                .putExtra("BBPS", operator.isBBPS())
                .putExtra("isBilling", operator.isBilling())
                .putExtra("AccountName", operator.getAccountName())
                .putExtra("AccountRemark", operator.getAccountRemak())
                .putExtra("StartWith", operator.getStartWith())
                .putExtra("Length", operator.getLength())
                .putExtra("lengthMax", operator.getLengthMax())
                .putExtra("isAccountNumeric", operator.isAccountNumeric())
                .putExtra("Icon", operator.getImage()));
    }
}
