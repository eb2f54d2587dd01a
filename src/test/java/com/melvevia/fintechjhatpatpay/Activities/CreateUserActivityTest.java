/*
 * Robolectric tests of the user-creation screen against the test server from ServerTest. A
 * distributor's FOS creation is checked for mobile validation, for the two user lists it must
 * appear in and for a login with the password the server generated. A retailer's attempt must be
 * refused and leave the stored users unchanged.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.melvevia.fintechjhatpatpay.FosActivities.ui.FosUserList;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.ServerTest;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class CreateUserActivityTest extends ServerTest {

    @Test
    public void anFosCreatedByTheDistributorIsListedAndCanLogIn() {
        Activity activity = activity();
        login(activity, "9876500002", "dist@123");
        // KeyFor FOS is the extra under test here: the account made through it is later expected
        // in FosUserList and with roleID 8.
        Activity screen = Robolectric.buildActivity(CreateUserActivity.class, new Intent().putExtra("KeyFor", "FOS")).setup().get();
        EditText mobile = screen.findViewById(R.id.et_mobile);
        ((EditText) screen.findViewById(R.id.et_name)).setText("Naresh Field");
        screen.findViewById(R.id.btn_create).performClick();
        // With the mobile still empty, the click stops at the field error, so the server keeps its
        // four seeded users.
        assertEquals("Please enter valid mobile number", "" + mobile.getError());
        assertEquals(4, server.state.list("users").size());

        mobile.setText("9811122233");
        screen.findViewById(R.id.btn_create).performClick();
        // Creation answers asynchronously, so the test polls until the success dialog naming the
        // new login id appears.
        waitFor(() -> latestDialogMessage() != null && latestDialogMessage().startsWith("FOS created. Login ID 9811122233"));

        assertEquals(Arrays.asList("Mahesh Field (FOS) | 9876500003", "Naresh Field (FOS) | 9811122233"),
                listed(Robolectric.buildActivity(FosUserList.class).setup().get()));
        assertEquals(Arrays.asList("Ramesh Kumar (Retailer) | 9876543210", "Ganesh Stores (Retailer) | 9876500004"),
                listed(Robolectric.buildActivity(AppUserListActivity.class).setup().get()));

        // The test never enters a password, so the one the server stored for the new login id is
        // read back from its state.
        JsonObject created = server.state.find("users", "loginId", "9811122233");
        // Clearing the saved login makes the next login a fresh session for the new account, not a
        // continuation of the distributor's.
        UtilMethods.INSTANCE.setLoginPref(activity, "");
        login(activity, "9811122233", created.get("password").getAsString());
        // The stored login JSON is searched as text for the role value the new FOS account must
        // carry.
        assertTrue(UtilMethods.INSTANCE.getLoginPref(activity).contains("\"roleID\":\"8\""));
    }

    @Test
    public void aRetailerMayNotCreateUsers() {
        login(activity(), "9876543210", "retail@123");
        Activity screen = Robolectric.buildActivity(CreateUserActivity.class, new Intent().putExtra("KeyFor", "User")).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("Some Shop");
        ((EditText) screen.findViewById(R.id.et_mobile)).setText("9811122244");
        screen.findViewById(R.id.btn_create).performClick();
        waitFor(() -> latestDialogMessage() != null);
        // Both the message and the unchanged count of four show the request was refused before
        // anything was stored.
        assertEquals("You are not allowed to create users", latestDialogMessage());
        assertEquals(4, server.state.list("users").size());
    }
}
