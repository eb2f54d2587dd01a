/* Stand-in for the FingPay micro-ATM SDK's com.fingpay.microatmsdk.utils.Utils (the SDK is an AAR no registry serves):
   the helpers garteto's HttpHelper, MessageDialog and PreferenceStore call, and the address of FingPay's server. */
package com.fingpay.microatmsdk.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

public final class Utils {
    /* FingPay's server: the stand-in API server serves its calls under /fpmicroatm/. */
    public static String baseUrl = System.getProperty("fingpay.api.url", "http://127.0.0.1:8085/");

    public static void logDebug() {
    }

    public static void logError() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && !s.trim().isEmpty();
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static String getSdkVersionCode() {
        return "7";
    }

    public static String getSdkVersion() {
        return "1.7";
    }

    public static String getMacAddress(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter == null ? "" : adapter.getAddress();
    }

    public static Object parseResponse(InputStream in, Class clazz, Context context) throws TimeoutException {
        return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), clazz);
    }
}
