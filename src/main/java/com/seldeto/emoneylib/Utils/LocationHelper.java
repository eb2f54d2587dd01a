/*
 * Gets one latitude and longitude for a caller, first asking for the location permission or for a
 * provider to be switched on when either is missing. startLocationUpdates keeps the callback in
 * pending, and the host activity must pass on its permission and activity results, which call it
 * again once the gap is closed. request takes the last known fix or registers the listener, and
 * deliver stops updates, hides the loader and hands the fix to the callback.
 */
package com.seldeto.emoneylib.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/* One location fix for a transaction: the last known one, or the next update of the GPS or network provider. */
public class LocationHelper {
    public interface LocationCallBack {
        void onLocation(double latitude, double longitude);
    }

    /**
     * One request code serves both the permission dialog and the settings screen, so either result
     * reaches the same retry check.
     */
    private static final int REQUEST_LOCATION = 51;
    private final Activity activity;
    private final ProgressDialog loader;
    private final LocationManager manager;
    private LocationCallBack pending;
    /**
     * The last-known path and provider updates both end in deliver, so the cleanup is the same for
     * both.
     */
    private final LocationListener listener = this::deliver;

    public LocationHelper(Activity activity, ProgressDialog loader) {
        this.activity = activity;
        this.loader = loader;
        manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /* Without asking: only when the permission is granted and a provider is on. */
    public void startLocationUpdatesIfSettingEnable(LocationCallBack callBack) {
        if (granted() && provider() != null) request(callBack);
    }

    public void startLocationUpdates(LocationCallBack callBack) {
        // Stored before asking, so the result handlers can resume with this callback.
        pending = callBack;
        if (!granted()) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        } else if (provider() == null) {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION);
        } else {
            loader.show();
            request(callBack);
        }
    }

    private void request(LocationCallBack callBack) {
        pending = callBack;
        // provider() prefers GPS over network; with no last fix, a minimum time and distance of 0
        // take the very next update.
        Location last = manager.getLastKnownLocation(provider());
        if (last != null) deliver(last);
        else manager.requestLocationUpdates(provider(), 0, 0, listener);
    }

    private void deliver(Location location) {
        manager.removeUpdates(listener);
        if (loader.isShowing()) loader.dismiss();
        LocationCallBack callBack = pending;
        // Cleared before the call, so a callback that starts a new request keeps its own pending.
        pending = null;
        if (callBack != null) callBack.onLocation(location.getLatitude(), location.getLongitude());
    }

    private boolean granted() {
        // Only fine location counts, so a coarse-only grant leads to asking again.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private String provider() {
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read: the retry runs whenever a provider is on after the settings
        // screen.
        if (requestCode == REQUEST_LOCATION && pending != null && provider() != null) startLocationUpdates(pending);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION && pending != null && granted()) startLocationUpdates(pending);
    }

    public void onPause() {
        manager.removeUpdates(listener);
    }
}
