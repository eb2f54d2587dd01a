/*
 * Checks that two report screens show the signed-in retailer's entries from the test server as the
 * text rows returned by listed.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class ReportsTest extends ServerTest {

    @Test
    public void disputeReportListsTheUsersDisputes() {
        login(activity(), "9876543210", "retail@123");
        assertEquals(Arrays.asList("TXN1001  Airtel 9876500011  Rs. 199.0 | Recharge not received  Pending  2026-12-01 11:40"),
                listed(Robolectric.buildActivity(DisputeReport.class).setup().get()));
    }

    @Test
    public void dayBookTotalsEachServiceOfTheSearchedDay() {
        login(activity(), "9876543210", "retail@123");
        Activity screen = Robolectric.buildActivity(UserDayBookActivity.class).setup().get();
        // The day book opens on a date with no entries, so the list starts empty.
        assertEquals("nothing today", 0, listed(screen).size());
        ((EditText) screen.findViewById(R.id.et_date)).setText("2026-12-01");
        screen.findViewById(R.id.btn_search).performClick();
        waitFor(() -> listed(screen).size() > 0);
        // The two Prepaid entries add up to a debit of 300.
        assertEquals(Arrays.asList("Fund Transfer | 1 entries  Dr Rs. 0.0  Cr Rs. 5500.0", "Prepaid | 2 entries  Dr Rs. 300.0  Cr Rs. 0.0"),
                listed(screen));
    }
}
