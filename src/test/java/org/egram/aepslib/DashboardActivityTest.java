/*
 * Drives DashboardActivity for balance enquiry, cash withdrawal and mini statement and checks the
 * result intent it finishes with. Each test calls run, which opens the activity with the same BC
 * key extras, passes the type and amount to the inherited run helper, waits for finishing and
 * requires RESULT_OK. item then requires StatusCode "001" and parses the first entry of the
 * Response array.
 */
package org.egram.aepslib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melvevia.fintechjhatpatpay.FingPayAEPS.AepsTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/* The AEPS path of the other sdk types: HomeFragment.showBCDetail starts the egram SDK for result 1 with the BC keys
   and reads TransactionType, Response (JSON array), StatusCode and Message. */
public class DashboardActivityTest extends AepsTest {

    private Intent run(int type, String amount) {
        DashboardActivity form = open(DashboardActivity.class, new Intent().putExtra("saltKey", "SALT101").putExtra("secretKey", "SK101")
                .putExtra("BcId", "BC101").putExtra("UserId", "101").putExtra("bcEmailId", "ramesh@example.com")
                .putExtra("Phone1", "9876543210").putExtra("cpid", "CP101"));
        run(form, type, amount);
        // Blocks until the activity is finishing, so the result code and intent read below are the
        // ones it finished with.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        return shadowOf(form).getResultIntent();
    }

    private JSONObject item(Intent result) throws Exception {
        assertEquals("001", result.getStringExtra("StatusCode"));
        // Only the first entry of Response is checked. An empty array makes getJSONObject(0) throw
        // JSONException and fail the test.
        return new JSONArray(result.getStringExtra("Response")).getJSONObject(0);
    }

    @Test
    public void balanceEnquiryReturnsTheBalanceDetails() throws Exception {
        Intent result = run(BALANCE, "");
        assertEquals("BalanceInquiryActivity", result.getStringExtra("TransactionType"));
        assertEquals("8000.0", item(result).getString("Balance_Details"));
    }

    @Test
    public void cashWithdrawalReturnsTheAmountAndCreditsTheWallet() throws Exception {
        Intent result = run(WITHDRAWAL, "3500");
        assertEquals("CashWithdrawalActivity", result.getStringExtra("TransactionType"));
        JSONObject item = item(result);
        assertEquals("3500.0", item.getString("Amount"));
        // CustNo comes back masked: every character except the last four is an X.
        assertEquals("XXXXXXXX0123", item.getString("CustNo"));
        // 4500.0 is the 8000.0 that balance enquiry reports, less the 3500 withdrawn.
        assertEquals(4500.0, account().get("balance").getAsDouble(), 0.001);
        // 5000 + 3500 + 10.0 = 8510.0. The wallet gains the 3500 withdrawn plus a further 10.0.
        assertEquals(5000 + 3500 + 10.0, wallet(), 0.001);
    }

    @Test
    public void miniStatementReturnsTheStatement() throws Exception {
        Intent result = run(MINI_STATEMENT, "");
        assertEquals("MiniStatementActivity", result.getStringExtra("TransactionType"));
        // Index 2 is the third statement line, so the statement must hold at least three entries.
        assertEquals("PM KISAN DBT", item(result).getJSONArray("MiniStatement").getJSONObject(2).getString("narration"));
    }
}
