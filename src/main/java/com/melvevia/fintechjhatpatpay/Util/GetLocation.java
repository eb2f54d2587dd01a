package com.melvevia.fintechjhatpatpay.Util;

import android.app.Activity;

import maha.GpsLocationService;

/* The device's position for a transaction, from the app's location service. */
public class GetLocation {
    private final GpsLocationService service;

    public GetLocation(Activity activity) {
        service = new GpsLocationService(activity);
    }

    public double getLatitude() {
        return service.getLatitude();
    }

    public double getLongitude() {
        return service.getLongitude();
    }
}
