/*
 * A ListScreen of SlabCommission rows titled Commission Slab. load asks UtilMethods for the user's
 * commission, passing the screen and its loader, and hands the answer's slab list to show. row
 * turns each entry into two text cells.
 */
package com.melvevia.fintechjhatpatpay.CommissionSlab.ui;

import com.melvevia.fintechjhatpatpay.Api.Object.SlabCommission;
import com.melvevia.fintechjhatpatpay.Api.Response.AppUserListResponse;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.ListScreen;

/* The commission of the user's slab, per operator. */
public class CommissionScreen extends ListScreen<SlabCommission> {
    protected String title() {
        return "Commission Slab";
    }

    protected void load() {
        // The callback casts its argument to AppUserListResponse, so any other type throws
        // ClassCastException.
        UtilMethods.INSTANCE.MyCommission(this, loader, o -> show(((AppUserListResponse) o).getSlabCommissions()));
    }

    protected String[] row(SlabCommission c) {
        // Appends " %" when isCommType is true and " Rs." otherwise, e.g. a commission of 2.5 with
        // isCommType true gives "Commission 2.5 %".
        return new String[]{c.operator, "Commission " + c.getCommission() + (c.isCommType() ? " %" : " Rs.")};
    }
}
