/*
 * Keeps the Context it is built with and has no other members.
 */
package com.melvevia.fintechjhatpatpay.Util;

import android.content.Context;

public class ChangePassUtils {
    private Context mContext;

    public ChangePassUtils(Context context) {
        this.mContext = context;
    }
}
