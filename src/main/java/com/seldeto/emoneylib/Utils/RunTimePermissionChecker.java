/*
 * Requests READ_PHONE_STATE and both location permissions under REQUEST_PERMISSIONS. When the
 * activity forwards its permission result, the callback gets the device id only if every
 * permission was granted.
 */
package com.seldeto.emoneylib.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/* Asks for the phone state and location permissions the Mini ATM needs. */
public class RunTimePermissionChecker {
    public interface RequestSucess {
        void sucess(String id);
    }

    public int REQUEST_PERMISSIONS = 20;

    public void checkPhonePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, RequestSucess callback) {
        // Android delivers an empty result when the request is interrupted, so an empty array
        // counts as refused and the callback is skipped.
        if (grantResults.length == 0) return;
        for (int result : grantResults) {
            // A single denial ends the method quietly, and the callback is never told.
            if (result != PackageManager.PERMISSION_GRANTED) return;
        }
        callback.sucess(Utility.INSTANCE.getDeviceId(activity));
    }
}
