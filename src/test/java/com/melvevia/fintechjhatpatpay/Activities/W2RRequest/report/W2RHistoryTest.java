/*
 * Checks that W2RHistory shows the retailer's one request from the test server as a single text
 * row.
 */
package com.melvevia.fintechjhatpatpay.Activities.W2RRequest.report;

import static org.junit.Assert.assertEquals;

import com.melvevia.fintechjhatpatpay.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class W2RHistoryTest extends ServerTest {

    @Test
    public void listsTheUsersWrongToRightRequests() {
        login(activity(), "9876543210", "retail@123");
        // Compared as a whole list, so an extra or missing request also fails the test.
        assertEquals(Arrays.asList("TXN1002  Rs. 101.0 | 9876500012 to 9876500021  Pending  2026-12-01 12:10"),
                listed(Robolectric.buildActivity(W2RHistory.class).setup().get()));
    }
}
