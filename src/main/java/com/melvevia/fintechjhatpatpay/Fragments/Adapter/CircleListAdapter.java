/*
 * text() gives TextListAdapter the string to show for each NumberList, here its name.
 */
package com.melvevia.fintechjhatpatpay.Fragments.Adapter;

import android.app.Activity;

import com.melvevia.fintechjhatpatpay.Api.Object.NumberList;
import com.melvevia.fintechjhatpatpay.usefull.TextListAdapter;

import java.util.ArrayList;

/* The circles of the circle sheet. */
public class CircleListAdapter extends TextListAdapter<NumberList> {

    public CircleListAdapter(ArrayList<NumberList> list, Activity context) {
        super(list, context);
    }

    @Override
    protected String text(NumberList item) {
        return item.getName();
    }
}
