/*
 * Logs the Android release and the handset's android.os.Build identity fields as one Log.i line
 * under the tag Device Information, and returns and stores nothing. openResult is a public static
 * string shared through the class that this code neither reads nor writes.
 */
package garteto;

import android.util.Log;

public final class DeviceInfo {
    public static String openResult;

    public static void logDeviceInfo()
    {
        Log.i("Device Information", "ANDROID = " + android.os.Build.VERSION.RELEASE + " BOARD = " + android.os.Build.BOARD + " BOOTLOADER = " + android.os.Build.BOOTLOADER + " BRAND = " + android.os.Build.BRAND + " CPU_ABI = " + android.os.Build.CPU_ABI + " CPU_ABI2 = " + android.os.Build.CPU_ABI2 + " DEVICE = " + android.os.Build.DEVICE + " DISPLAY = " + android.os.Build.DISPLAY + " FINGERPRINT = " + android.os.Build.FINGERPRINT + " HARDWARE = " + android.os.Build.HARDWARE + " HOST = " + android.os.Build.HOST + " ID = " + android.os.Build.ID + " MANUFACTURER = " + android.os.Build.MANUFACTURER + " MODEL = " + android.os.Build.MODEL + " PRODUCT = " + android.os.Build.PRODUCT + " TAGS = " + android.os.Build.TAGS + " TYPE = " + android.os.Build.TYPE + " USER = " + android.os.Build.USER);
    }
}
