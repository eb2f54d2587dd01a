/*
 * Checks that buying a package changes what the user may use. It signs in, confirms landline is
 * not active, then opens UpgradePackage for user 101 and clicks the Gold row. The screen must
 * finish with RESULT_OK, landline must then be active, and the wallet must be charged the Gold
 * price.
 */
package com.melvevia.fintechjhatpatpay.UpgradePacakge.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.ServerTest;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class UpgradePackageTest extends ServerTest {

    @Test
    public void upgradingToGoldAddsItsServicesAndReturnsOk() {
        Activity activity = activity();
        login(activity, "9876543210", "retail@123");
        // This precondition is what makes the later assertTrue prove that the upgrade, and not the
        // starting package, turned landline on.
        assertFalse(activeLandline(activity));
        Activity screen = Robolectric.buildActivity(UpgradePackage.class, new Intent().putExtra("UID", "101")
                .putExtra("BENE_NAME", "Ramesh Kumar (Retailer)").putExtra("BENE_MOBILE", "9876543210")).setup().get();
        // Row 1 of the RecyclerView is Gold, the second entry here, which is the one clicked next.
        assertEquals(Arrays.asList("Basic  Rs. 0.0   | 10 services", "Gold  Rs. 499.0   | 12 services"), listed(screen));
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        // The click's purchase is asynchronous, so the result code is read only after the screen
        // has begun finishing.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue("landline is in Gold", activeLandline(activity));
        // The Gold price of 499.0 listed above is taken from the starting 5000, leaving 4501.
        assertEquals(4501.0, server.state.find("users", "userID", "101").getAsJsonObject("wallet").get("balance").getAsDouble(), 0.001);
    }

    /**
     * Refetches the operator types through GetOpTypes and waits for its callback before asking
     * CheckActiveOperator about type 4, so the answer reflects the services after the latest fetch
     * rather than an earlier stored list.
     */
    private boolean activeLandline(Activity activity) {
        // A one-element array lets the lambda set a flag, since a captured local must be
        // effectively final.
        boolean[] done = new boolean[1];
        UtilMethods.INSTANCE.GetOpTypes(activity, null, (o, a, b, c, d) -> done[0] = true, null);
        waitFor(() -> done[0]);
        return UtilMethods.INSTANCE.CheckActiveOperator(activity, 4);
    }
}
