/*
 * A ListScreen of ReportItem rows from one UtilMethods.List call named by call(). request()
 * defaults to an idRequest with all five values null, and subclasses can override it. The reply's
 * list goes to show().
 */
package com.melvevia.fintechjhatpatpay.usefull;

import com.melvevia.fintechjhatpatpay.Api.Object.ReportItem;
import com.melvevia.fintechjhatpatpay.Api.Request.IdRequest;
import com.melvevia.fintechjhatpatpay.Api.Response.ListResponse;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

/* A list screen whose rows one server call answers. */
public abstract class ReportScreen extends ListScreen<ReportItem> {

    protected abstract String call();

    protected IdRequest request() {
        return UtilMethods.INSTANCE.idRequest(this, null, null, null, null, null);
    }

    @Override
    protected void load() {
        UtilMethods.INSTANCE.List(this, loader, call(), request(), o -> show(((ListResponse) o).getList()));
    }
}
