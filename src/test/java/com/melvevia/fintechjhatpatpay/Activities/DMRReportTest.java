/*
 * Sends two money transfers for the signed-in retailer through UtilsMethodDMTPipe, one at a time,
 * then opens DMRReport. The report must list both, newest first, each with the charge the server
 * applied to its amount.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvevia.fintechjhatpatpay.DMTWithPipe.networkAPI.UtilsMethodDMTPipe;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.ServerTest;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class DMRReportTest extends ServerTest {

    @Test
    public void reportListsTheUsersTransfersNewestFirst() {
        Activity home = activity();
        login(home, "9876543210", "retail@123");
        CustomLoader loader = new CustomLoader(home, android.R.style.Theme_Translucent_NoTitleBar);
        for (String amount : new String[]{"500", "2000"}) {
            // Each send ends in an alert dialog, so the loop waits for a dialog different from the
            // one seen before the call, and the second transfer starts only after the first has
            // answered.
            Object before = ShadowAlertDialog.getLatestAlertDialog();
            UtilsMethodDMTPipe.INSTANCE.SendMoneyNew(home, "50", "", "9123456780", "987654321098", "HDFC0000456", "ANITA DEVI",
                    "9000000002", amount, "2", "", "", "", loader, home, new TextView(home));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        }

        DMRReport report = Robolectric.buildActivity(DMRReport.class, new Intent(home, DMRReport.class)).setup().get();
        LinearLayout list = report.findViewById(R.id.reportList);
        // Rows arrive after the report's server call returns; once any row exists, exactly two are
        // expected.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(2, list.getChildCount());
        // 2000 was sent second and is row 0; its charge is 25 against 10 for 500, and both are
        // Success.
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().contains("Amount 2000.0, charge 25.0, Success"));
        assertTrue(((TextView) list.getChildAt(1)).getText().toString().contains("Amount 500.0, charge 10.0, Success"));
    }
}
