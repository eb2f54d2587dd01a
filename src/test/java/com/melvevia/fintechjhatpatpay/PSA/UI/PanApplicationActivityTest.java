/*
 * Requests PAN coupons for the seeded PSA id and checks the wallet debit and the stored request,
 * both for an affordable count and for one the wallet cannot cover.
 */
package com.melvevia.fintechjhatpatpay.PSA.UI;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melvevia.fintechjhatpatpay.FingPayAEPS.AepsTest;
import com.melvevia.fintechjhatpatpay.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/* Tile 24: HomeFragment opens the screen with the onboarding's "PANID". */
public class PanApplicationActivityTest extends AepsTest {

    private void request(String coupons) {
        // The PSA id comes in through the "PANID" extra, as the dashboard tile passes it.
        Activity screen = Robolectric.buildActivity(PanApplicationActivity.class, new Intent().putExtra("PANID", "PSA101")).setup().get();
        ((EditText) screen.findViewById(R.id.et_coupons)).setText(coupons);
        screen.findViewById(R.id.btn_request).performClick();
        // Both outcomes end in an alert dialog, so its message marks the server's answer.
        waitFor(() -> latestDialogMessage() != null);
    }

    @Test
    public void aCouponRequestDebitsTheWallet() {
        request("3");
        // Three coupons cost 321, which is 107 each.
        assertEquals("3 coupons requested for PSA101, Rs. 321.0 debited", latestDialogMessage());
        assertEquals(5000 - 321.0, wallet(), 0.001);
        assertEquals(1, server.state.list("panCouponRequests").size());
    }

    @Test
    public void couponsBeyondTheWalletAreRefusedAndNothingIsDebited() {
        // At 107 each, 47 coupons would cost 5029, just over the 5000 wallet, while 46 would cost
        // 4922.
        request("47");
        assertEquals("Insufficient wallet balance", latestDialogMessage());
        assertEquals(5000.0, wallet(), 0.001);
        // A refused request is not stored and debits nothing.
        assertEquals(0, server.state.list("panCouponRequests").size());
    }
}
