/*
 * Adapts a list of wallet balances for a popup list: each row inflates list_popup_wallet and shows
 * the wallet name and the amount after the rupiya string and ". ". The list is kept by reference,
 * so later changes to it show once the adapter is notified.
 */
package com.melvevia.fintechjhatpatpay.Util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvevia.fintechjhatpatpay.Api.Object.BalanceType;
import com.melvevia.fintechjhatpatpay.R;

import java.util.ArrayList;

/* The wallet balances of BaseScreen's wallet popup. */
public class ListPopupWindowAdapter extends BaseAdapter {

    private ArrayList<BalanceType> balanceTypes;
    private Context context;

    public ListPopupWindowAdapter(ArrayList<BalanceType> balanceTypes, Context context, boolean isBankWalletActive) {
        this.balanceTypes = balanceTypes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return balanceTypes.size();
    }

    @Override
    public BalanceType getItem(int position) {
        return balanceTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, since items carry no stable id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused and new rows are inflated only when none is passed.
        // Both texts are set on every call, so a reused row keeps no old values; an amount of 250
        // reads as the rupiya string, ". " and 250.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.list_popup_wallet, parent, false);
        ((TextView) view.findViewById(R.id.tv_walletName)).setText(balanceTypes.get(position).getWalletName());
        ((TextView) view.findViewById(R.id.tv_walletAmount)).setText(context.getString(R.string.rupiya) + ". " + balanceTypes.get(position).getAmount());
        return view;
    }
}
