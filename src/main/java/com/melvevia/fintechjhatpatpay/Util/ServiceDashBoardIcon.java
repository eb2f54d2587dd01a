package com.melvevia.fintechjhatpatpay.Util;

import android.content.Context;

import com.melvevia.fintechjhatpatpay.R;

/* Dashboard tile icons: plain placeholders until the art is had. */
public enum ServiceDashBoardIcon {
    INSTANCE;

    /**
     * Both arguments are ignored, so every tile gets R.drawable.ic_service.
     */
    public int parentIcon(Context context, int parentId) {
        return R.drawable.ic_service;
    }

    public int serviceIcon(Context context, int serviceId) {
        return R.drawable.ic_service;
    }
}
