/*
 * Signs in with the retailer's mobile and password, then builds the two UPI screens with
 * Robolectric. It checks that the QR bank list shows two banks and that the UPI QR screen lists
 * the user's name, UPI ID and pay link.
 */
package com.melvevia.fintechjhatpatpay.UPIPayment.UI;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class UPIPaymentTest extends ServerTest {

    @Test
    public void qrBankListsTheCompanysBanks() {
        login(activity(), "9876543210", "retail@123");
        Activity screen = Robolectric.buildActivity(QrBankActivity.class).setup().get();
        RecyclerView banks = screen.findViewById(R.id.rvBank);
        // The adapter is only set once the bank list has loaded, so the count is read after
        // waitFor sees it; reading it straight after setup could find a null adapter.
        waitFor(() -> banks.getAdapter() != null);
        assertEquals(2, banks.getAdapter().getItemCount());
    }

    @Test
    public void upiQrShowsTheUsersUpiId() {
        login(activity(), "9876543210", "retail@123");
        assertEquals(Arrays.asList("Ramesh Mobile Shop  jhatpat.9876543210@icici | upi://pay?pa=jhatpat.9876543210@icici&pn=Ramesh%20Mobile%20Shop"),
                listed(Robolectric.buildActivity(UPIQRCodeActivity.class).setup().get()));
    }
}
