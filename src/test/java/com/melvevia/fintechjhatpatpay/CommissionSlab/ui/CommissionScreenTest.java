/*
 * Signs in as the seeded retailer and checks that the commission screen lists each operator of the
 * user's slab with its rate: a percentage for one operator and a fixed rupee amount for the other.
 */
package com.melvevia.fintechjhatpatpay.CommissionSlab.ui;

import static org.junit.Assert.assertEquals;

import com.melvevia.fintechjhatpatpay.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class CommissionScreenTest extends ServerTest {

    @Test
    public void listsTheCommissionOfTheUsersSlabPerOperator() {
        login(activity(), "9876543210", "retail@123");
        assertEquals(Arrays.asList("Airtel | Commission 2.5 %", "Jio | Commission 3.0 Rs."),
                listed(Robolectric.buildActivity(CommissionScreen.class).setup().get()));
    }
}
