/*
 * Drives EMoneyLoginActivity with fixed user, outlet and partner extras and SERVICE_TYPE 22, whose
 * partner login starts the AEPS dashboard for a result. run() performs a balance enquiry, a cash
 * withdrawal or a mini statement on that dashboard, then feeds the dashboard's result back so the
 * test can check the extras EMoneyLoginActivity returns. A wrong pin checks the failure path,
 * where no activity is started.
 */
package com.seldeto.emoneylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melvevia.fintechjhatpatpay.FingPayAEPS.AepsTest;
import com.melvevia.fintechjhatpatpay.FingPayAEPS.FingPayAEPSDashBoardActivity;
import com.seldeto.emoneylib.Object.MiniStatements;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/* The AEPS path of sdk type 3: HomeFragment starts EMoneyLoginActivity for result 124 with the onboarding's SDK details. */
public class EMoneyLoginTest extends AepsTest {

    /**
     * Only the pin varies; "7001@pin" is the pin that passes partner login, and "0000" the one
     * that fails.
     */
    private Activity emoney(String pin) {
        return Robolectric.buildActivity(EMoneyLoginActivity.class, new Intent().putExtra("USER_ID", 3001).putExtra("OUTLET_ID", 7001)
                .putExtra("PARTNER_ID", 0).putExtra("PIN", pin).putExtra("SERVICE_TYPE", 22)).setup().get();
    }

    /* The transaction run on the AEPS screen the library opens, and the result extras it hands back to HomeFragment. */
    private Intent run(int type, String amount) {
        Activity emoney = emoney("7001@pin");
        // Partner login is asynchronous, so the test waits until it has started an activity for
        // result.
        waitFor(() -> shadowOf(emoney).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult aeps = nextForResult(emoney);
        // The dashboard is built from a copy of the intent the library started, so it gets exactly
        // the extras the library sent.
        FingPayAEPSDashBoardActivity form = open(FingPayAEPSDashBoardActivity.class, new Intent(aeps.intent));
        run(form, type, amount);
        // Robolectric does not carry results between separately built activities, so the
        // dashboard's code and data are delivered by hand. This is what makes EMoneyLoginActivity
        // build its own result and finish.
        shadowOf(emoney).receiveResult(aeps.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(emoney.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(emoney).getResultCode());
        Intent result = shadowOf(emoney).getResultIntent();
        assertTrue(result.getBooleanExtra("TRANS_STATUS", false));
        return result;
    }

    @Test
    public void balanceEnquiryReturnsTheBalance() {
        Intent result = run(BALANCE, "");
        // TYPE 4 identifies a balance enquiry in the returned extras.
        assertEquals(4, result.getIntExtra("TYPE", 0));
        assertEquals(8000.0, result.getDoubleExtra("BALANCE_AMOUNT", 0), 0.001);
    }

    @Test
    public void cashWithdrawalReturnsTheReceiptExtras() {
        Intent result = run(WITHDRAWAL, "1500");
        assertEquals(2, result.getIntExtra("TYPE", 0));
        assertEquals(1500.0, result.getDoubleExtra("TRANS_AMOUNT", 0), 0.001);
        // The 1500 withdrawn is taken from the 8000 that the balance enquiry reports, leaving
        // 6500.
        assertEquals(6500.0, result.getDoubleExtra("BALANCE_AMOUNT", 0), 0.001);
        assertEquals("State Bank of India", result.getStringExtra("BANK_NAME"));
        assertEquals(12, result.getStringExtra("RRN").length());
        // All but the last four Aadhaar digits are masked.
        assertEquals("XXXXXXXX0123", result.getStringExtra("AADHAR_NUM"));
        // The retailer wallet rises from 5000 by the 1500 withdrawn plus a further 5.0, to 6505.
        assertEquals(5000 + 1500 + 5.0, wallet(), 0.001);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void miniStatementReturnsTheStatementList() {
        Intent result = run(MINI_STATEMENT, "");
        assertEquals(7, result.getIntExtra("TYPE", 0));
        // The list travels as a Serializable extra, so it needs an unchecked cast back to its list
        // type.
        ArrayList<MiniStatements> list = (ArrayList<MiniStatements>) result.getSerializableExtra("MINI_STATEMENT_LIST");
        assertEquals(3, list.size());
        assertEquals("NEFT SALARY", list.get(0).getNarration());
    }

    @Test
    public void aWrongPartnerPinEndsWithTheFailureExtrasAndNoTransaction() {
        Activity emoney = emoney("0000");
        // On a wrong pin the activity finishes by itself, without the AEPS dashboard.
        waitFor(emoney::isFinishing);
        Intent result = shadowOf(emoney).getResultIntent();
        assertFalse(result.getBooleanExtra("TRANS_STATUS", true));
        assertEquals("Invalid partner login", result.getStringExtra("ERROR_MSG"));
        // No started activity confirms that no transaction screen was opened.
        assertNull(shadowOf(emoney).getNextStartedActivity());
    }
}
