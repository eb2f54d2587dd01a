/*
 * Has the same onRefresh(Object) shape as RefreshCallBack but is a separate, unrelated type.
 */
package com.melvevia.fintechjhatpatpay.Util;

public interface ReportRefreshCallBack {
    public void onRefresh(Object object);
}
