/*
 * Holds one shared, mutable static version string, empty until some code sets it.
 */
package com.melvevia.fintechjhatpatpay.Util;

public class GooglePlayStoreAppVersionNameLoader {
    public static String newVersion = "";
}
