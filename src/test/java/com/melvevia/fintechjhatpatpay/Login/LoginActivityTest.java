/*
 * Walks the login screen through its three outcomes in turn. An empty password is refused on
 * screen, a wrong password gets the server's refusal, and the right password stores the session
 * and opens the dashboard.
 */
package com.melvevia.fintechjhatpatpay.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.Login.dto.LoginResponse;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.ServerTest;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends ServerTest {

    @Test
    public void anEmptyFieldAndAWrongPasswordAreRefusedTheRightOneOpensTheDashboard() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText userId = activity.findViewById(R.id.et_userId), password = activity.findViewById(R.id.et_password);
        userId.setText("9876543210");
        activity.findViewById(R.id.btn_login).performClick();
        // This check runs before any request, so the error appears at once without waiting.
        assertEquals("Field can't be empty", "" + password.getError());

        password.setText("wrong");
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(() -> latestDialogMessage() != null);
        assertEquals("Invalid user id or password", latestDialogMessage());
        // A refused login starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        password.setText("retail@123");
        activity.findViewById(R.id.btn_login).performClick();
        // On success the login screen finishes itself, which is the signal that the server
        // answered.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The dashboard is matched by its class name.
        assertEquals("com.melvevia.fintechjhatpatpay.Activities.BaseScreen", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("FROM_LOGIN", false));
        // The stored session is the login response as JSON, so parsing it back shows which user is
        // signed in.
        LoginResponse login = new Gson().fromJson(UtilMethods.INSTANCE.getLoginPref(activity), LoginResponse.class);
        assertEquals("101", login.getData().getUserID());
    }
}
