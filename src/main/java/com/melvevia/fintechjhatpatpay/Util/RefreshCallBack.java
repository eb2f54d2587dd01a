/*
 * Single-method callback that hands one untyped Object to onRefresh for implementers to cast.
 */
package com.melvevia.fintechjhatpatpay.Util;

public interface RefreshCallBack {
    public void onRefresh(Object object);
}
