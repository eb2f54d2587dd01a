/*
 * Checks that the AEPS report lists the signed-in retailer's cash withdrawals. Two withdrawals are
 * first run through the dashboard form, then the report screen is opened and its rows are counted
 * and read.
 */
package com.melvevia.fintechjhatpatpay.Aeps.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.melvevia.fintechjhatpatpay.FingPayAEPS.AepsTest;
import com.melvevia.fintechjhatpatpay.FingPayAEPS.FingPayAEPSDashBoardActivity;
import com.melvevia.fintechjhatpatpay.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/* Tile 112 opens the report with no extras. */
public class AEPSReportActivityTest extends AepsTest {

    @Test
    public void theReportListsTheUsersWithdrawals() {
        for (String amount : new String[]{"1200", "800"}) {
            // Each withdrawal uses a fresh form, and the receipt screen it starts is the sign that
            // the server accepted it.
            FingPayAEPSDashBoardActivity form = open(FingPayAEPSDashBoardActivity.class, new Intent().putExtra("InterfaceType", 1));
            run(form, WITHDRAWAL, amount);
            assertEquals("the receipt", AepsCashWithDrawlAtivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        }
        ListView report = Robolectric.buildActivity(AEPSReportActivity.class).setup().get().findViewById(R.id.lv_report);
        waitFor(() -> report.getAdapter() != null);
        assertEquals(2, report.getAdapter().getCount());
        String second = "" + report.getAdapter().getItem(1);
        // Row 1 holds the later withdrawal of 800. The Aadhaar 234567890123 is shown with all but
        // its last four digits masked, as XXXXXXXX0123.
        assertTrue(second, second.contains("Cash Withdrawal\nState Bank of India XXXXXXXX0123  Rs. 800.0\nTxn "));
    }
}
