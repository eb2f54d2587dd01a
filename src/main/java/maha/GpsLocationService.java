package maha;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Tracks the device's position from Android's network and GPS location providers and keeps the
 * latest latitude and longitude for callers to read. Creating it with an Activity context runs
 * requestLocation at once. That call checks which providers are on and asks for location
 * permission when none is held. Otherwise it registers the shared listener and seeds the
 * coordinates from the last known fix. The listener then overwrites latitude and longitude on each
 * update until removeLocationUpdates unregisters it, on the activity's ON_DESTROY or the service's
 * onDestroy. checkLocationSettings separately asks Google Play services whether high-accuracy
 * settings are met and can show the system dialog to change them.
 */
public class GpsLocationService extends Service {
    private Context mContext;
    protected LocationManager locationManager;
    Activity activity;
    public boolean gpsEnabled = false;
    boolean networkEnabled = false;
    /**
     * Set from the GPS flag only when the network provider is on, so it ends true only when both
     * providers were enabled.
     */
    boolean bothProvidersEnabled = false;
    /**
     * Stays 0.0 until a fix arrives from getLastKnownLocation or the listener; the getters return
     * it with no sign of whether a fix exists yet.
     */
    double latitude;
    double longitude;
    /**
     * Only requestLocation sets this; listener updates change latitude and longitude but leave
     * this at the fix found at request time.
     */
    Location lastLocation;

    /**
     * Used as the permission request code, so the activity's permission-result callback receives
     * 50.
     */
    private final static int REQUEST_CHECK_SETTINGS_GPS = 50;

    public GpsLocationService() {
    }

    public GpsLocationService(Context mContext) {
        this.mContext = mContext;
        // The context must be an Activity: it is cast here and later used for permission checks
        // and requests.
        this.activity = (Activity) mContext;
        requestLocation();
        // Only lifecycle-aware activities get updates removed automatically on destroy; with other
        // activities removeLocationUpdates has to be called directly.
        if (activity instanceof LifecycleOwner)
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) removeLocationUpdates();
            });
    }

    public Location requestLocation() {
        try {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

            //getting GPS status
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            //getting network status
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // The network provider is tried first; GPS below is used only when this branch left no
            // last known location.
            if (networkEnabled) {
                bothProvidersEnabled = gpsEnabled;

                if (networkEnabled) {
                    // When neither fine nor coarse permission is held, this call only makes the
                    // request and registers no updates.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                REQUEST_CHECK_SETTINGS_GPS);
                    } else {
                        // Updates come at most every 10000 ms and only after a move of 1000 m.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 1000, locationListener);
                        Log.d("Network", "Network");

                        if (locationManager != null) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                            }
                        }
                    }
                }
            }

            // GPS is tried when it is on and no network fix was found, for example with network
            // off, permission missing, or no cached network location.
            if (gpsEnabled && lastLocation == null) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            REQUEST_CHECK_SETTINGS_GPS);
                } else {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 1000, locationListener);
                    Log.d("GPS Enabled", "GPS Enabled");

                    if (locationManager != null) {
                        lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // May be null when no provider had a cached fix or an exception was caught.
        return lastLocation;
    }

    private final LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

    };


    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    /* The updates requestLocation asked for end with the service, or with the screen that created it. */
    public void removeLocationUpdates() {
        if (locationManager != null) locationManager.removeUpdates(locationListener);
    }

    @Override
    public void onDestroy() {
        removeLocationUpdates();
        super.onDestroy();
    }

    public void checkLocationSettings(final Context context, final int CHECK_SETTING_REQUEST_CODE) {
        // A new client is built for each call and disconnected in the callback once the result
        // arrives.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        // High accuracy with a 10 s interval and 5 s fastest interval; this request only describes
        // the settings to check and starts no updates.
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        // Asks that the resolution dialog always be offered when settings need changing.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                googleApiClient.disconnect();
                final Status status = result.getStatus();

                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        Log.i("Constraints", "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i("Constraints", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        // The context is cast to Activity here, so a non-Activity context fails at
                        // this point when resolution is needed.
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult((Activity) context, CHECK_SETTING_REQUEST_CODE);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("Constraints", "PendingIntent unable to execute request.");
                        }
                        break;
                    // Like the other cases, this outcome is only logged; the method returns
                    // nothing to its caller.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i("Constraints", "Location settings are inadequate, and cannot be "
                                + "fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }
}
