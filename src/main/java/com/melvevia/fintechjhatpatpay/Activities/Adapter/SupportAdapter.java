/*
 * Lists SupportListItem entries as two-line rows, name above number, through TextListAdapter; it
 * overrides no click action, only the row text.
 */
package com.melvevia.fintechjhatpatpay.Activities.Adapter;

import android.content.Context;

import com.melvevia.fintechjhatpatpay.Fragments.dto.SupportListItem;
import com.melvevia.fintechjhatpatpay.usefull.TextListAdapter;

import java.util.ArrayList;

/* Operators with their toll-free numbers. */
public class SupportAdapter extends TextListAdapter<SupportListItem> {

    public SupportAdapter(Context context, ArrayList<SupportListItem> list) {
        super(list, context);
    }

    @Override
    protected String text(SupportListItem item) {
        return item.getName() + "\n" + item.getNumber();
    }
}
