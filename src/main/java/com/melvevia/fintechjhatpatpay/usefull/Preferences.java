/*
 * Keeps the Context it is built with and has no other members.
 */
package com.melvevia.fintechjhatpatpay.usefull;

import android.content.Context;

public class Preferences {
    private Context context;

    public Preferences(Context context) {
        this.context = context;
    }
}
