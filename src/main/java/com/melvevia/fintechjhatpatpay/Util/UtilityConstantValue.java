/*
 * Holds one shared, mutable flag, hlrLookupPref, false until some code sets it.
 */
package com.melvevia.fintechjhatpatpay.Util;

public enum UtilityConstantValue {
    INSTANCE;

    public boolean hlrLookupPref = false;
}
