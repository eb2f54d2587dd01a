/*
 * Runs the AEPS dashboard form end to end with the fingerprint capture answered. It checks the
 * balance enquiry, a cash withdrawal and its receipt, and the mini statement screen. It also
 * checks that an invalid Aadhaar is refused on screen and that an overdraft moves no money. The
 * seeded customer account holds 8000 and the retailer wallet 5000.
 */
package com.melvevia.fintechjhatpatpay.FingPayAEPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.Aeps.UI.AepsCashWithDrawlAtivity;
import com.melvevia.fintechjhatpatpay.Aeps.UI.MiniStatementActivity;
import com.melvevia.fintechjhatpatpay.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/* The AEPS path of sdk type 1: HomeFragment opens the screen with "InterfaceType" 1. */
public class FingPayAEPSDashBoardTest extends AepsTest {

    private FingPayAEPSDashBoardActivity open() {
        return open(FingPayAEPSDashBoardActivity.class, new Intent().putExtra("InterfaceType", 1));
    }

    @Test
    public void balanceEnquiryShowsTheAccountBalance() {
        // A balance enquiry needs no amount, so the amount field is left empty.
        run(open(), BALANCE, "");
        assertEquals("Your Balance Amount is : \n 8000.0", latestDialogMessage());
    }

    @Test
    public void cashWithdrawalDebitsTheAccountCreditsTheWalletAndShowsTheReceipt() {
        FingPayAEPSDashBoardActivity form = open();
        run(form, WITHDRAWAL, "2000");
        // On success the form starts the receipt screen instead of showing a dialog. The started
        // intent carries the data the receipt is then built from.
        Intent receipt = shadowOf(form).getNextStartedActivity();
        assertEquals(AepsCashWithDrawlAtivity.class.getName(), receipt.getComponent().getClassName());
        String text = ((TextView) Robolectric.buildActivity(AepsCashWithDrawlAtivity.class, receipt).setup().get()
                .findViewById(R.id.tv_receipt)).getText().toString();
        assertTrue(text, text.startsWith("Amount : Rs. 2000.0\nBalance : Rs. 6000.0\nTransaction : Cash Withdrawal\n"));
        assertTrue(text, text.contains("Aadhaar : XXXXXXXX0123\nCustomer mobile : 9123456789\n"));
        assertEquals(6000.0, account().get("balance").getAsDouble(), 0.001);
        // The wallet gains the 2000 handed out plus a commission of 5, while the customer account
        // drops from 8000 to 6000.
        assertEquals("amount and commission", 5000 + 2000 + 5.0, wallet(), 0.001);
    }

    @Test
    public void miniStatementOpensTheStatementScreen() {
        FingPayAEPSDashBoardActivity form = open();
        run(form, MINI_STATEMENT, "");
        Intent statement = shadowOf(form).getNextStartedActivity();
        RecyclerView list = Robolectric.buildActivity(MiniStatementActivity.class, statement).setup().get().findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // The RecyclerView creates no row views until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("PM KISAN DBT", ((TextView) list.getChildAt(2).findViewById(R.id.tv_narration)).getText().toString());
    }

    @Test
    public void anAadhaarNumberOfWrongLengthIsRefusedOnScreen() {
        FingPayAEPSDashBoardActivity form = open();
        // Eleven digits are one short of an Aadhaar number, so the form marks the field itself and
        // never starts the fingerprint capture.
        fill(form, BALANCE, "23456789012", "");
        assertEquals("Enter the 12 digit Aadhaar number", "" + ((EditText) form.findViewById(R.id.et_aadhaar)).getError());
        assertNull("no capture", shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aWithdrawalAboveTheAccountBalanceIsRefusedAndMovesNoMoney() {
        FingPayAEPSDashBoardActivity form = open();
        // 9000 is more than the account's 8000, so the server refuses it and neither balance
        // changes.
        run(form, WITHDRAWAL, "9000");
        assertEquals("Insufficient balance in customer's account", latestDialogMessage());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(8000.0, account().get("balance").getAsDouble(), 0.001);
        assertEquals(5000.0, wallet(), 0.001);
    }
}
