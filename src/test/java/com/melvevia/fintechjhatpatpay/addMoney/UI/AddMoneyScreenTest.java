/*
 * Signs in and opens AddMoneyScreen as a non-UPI payment. It checks that a single gateway is
 * offered and that an empty or "." amount is refused with a field error. A 500 payment that is not
 * completed must show a message and leave the wallet at 5000.
 */
package com.melvevia.fintechjhatpatpay.addMoney.UI;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddMoneyScreenTest extends ServerTest {

    @Test
    public void anUnpaidGatewayPaymentIsReportedAndLeavesTheWallet() {
        login(activity(), "9876543210", "retail@123");
        // isPayment true with isUPI false makes the screen offer only the gateway asserted below.
        Activity screen = Robolectric.buildActivity(AddMoneyScreen.class, new Intent().putExtra("isPayment", true).putExtra("isUPI", false)).setup().get();
        Spinner gateways = screen.findViewById(R.id.sp_gateway);
        waitFor(() -> gateways.getAdapter() != null);
        assertEquals("only the card/net-banking gateway", 1, gateways.getCount());
        assertEquals("Razorpay", gateways.getItemAtPosition(0));

        EditText amount = screen.findViewById(R.id.et_amount);
        screen.findViewById(R.id.btn_addMoney).performClick();
        assertEquals("Please enter valid amount!!", "" + amount.getError());
        amount.setText(".");
        // The error is cleared so the next assertion proves that "." sets it again, rather than
        // finding the one left over from the empty amount.
        amount.setError(null);
        screen.findViewById(R.id.btn_addMoney).performClick();
        assertEquals("Please enter valid amount!!", "" + amount.getError());
        amount.setText("500");
        // 500 passes validation and goes to the gateway. The payment is reported as not completed,
        // so the dialog text is awaited.
        screen.findViewById(R.id.btn_addMoney).performClick();
        waitFor(() -> latestDialogMessage() != null);
        assertEquals("Payment not completed, your wallet is unchanged", latestDialogMessage());
        // The balance is read from the server's state, which proves no money was credited.
        assertEquals(5000.0, server.state.find("users", "userID", "101").getAsJsonObject("wallet").get("balance").getAsDouble(), 0.001);
    }
}
