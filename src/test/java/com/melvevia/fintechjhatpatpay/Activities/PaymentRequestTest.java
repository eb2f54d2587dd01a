/*
 * Drives fund requests end to end against the test server that ServerTest provides. In the first
 * test a retailer files a request to the company's second bank through the PaymentRequest screen.
 * In the second, a request to the parent account is approved from the parent's pending list. Each
 * test logs in, adjusts server.state where the case needs it, builds activities with Robolectric,
 * and reads results from dialogs and report screens. Server answers arrive asynchronously, so
 * every check that follows one sits behind a waitFor. A user switch always clears the stored login
 * before the next login call.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.Api.Request.FundOrderRequest;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.ServerTest;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class PaymentRequestTest extends ServerTest {

    @Test
    public void fundRequestToTheCompanysSecondBankIsSentAndListedInTheReport() {
        login(activity(), "9876543210", "retail@123");
        server.state.find("fundBanks", "id", "1").addProperty("accountNo", ""); // the first bank, picked on its own, has no account number on file
        // Built after the login so the screen starts with that session; setup takes it through
        // create, start and resume.
        PaymentRequest screen = Robolectric.buildActivity(PaymentRequest.class).setup().get();
        Spinner role = screen.findViewById(R.id.bankRole), bank = screen.findViewById(R.id.banklist);
        // The bank spinner gets its adapter only once the server's bank list has come back, so
        // counts and items are read after this wait.
        waitFor(() -> bank.getAdapter() != null);
        assertEquals(2, role.getCount());
        assertEquals("State Bank of India", bank.getItemAtPosition(0));
        role.setSelection(1);
        EditText number = screen.findViewById(R.id.number), amount = screen.findViewById(R.id.txttranferAmount), txn = screen.findViewById(R.id.txtTransactionID);
        // the bank list may be refilled by an answer still on its way: pick the second bank until it stays picked
        waitFor(() -> {
            if (bank.getCount() == 2 && bank.getSelectedItemPosition() != 1) bank.setSelection(1);
            return number.getText().toString().equals("001205000123");
        });
        // The wallet label is checked only once the second bank's account number has settled in
        // the number field.
        assertEquals("Prepaid Wallet", ((android.widget.TextView) screen.findViewById(R.id.walletTypeChooser)).getText().toString());

        amount.setText("1500");
        screen.findViewById(R.id.btnPaymentSubmit).performClick();
        // The first submit has an amount but no transaction id, so it must stop on the txn field's
        // error before anything is sent.
        assertEquals("IMPS needs the transaction id", "Please enter valid info!!", "" + txn.getError());
        txn.setText("UTR778899");
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same connection can be restored once the offline attempt has been checked.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the submit must show the network message and leave the button
        // enabled, which the next two asserts verify.
        shadowOf(network).setActiveNetworkInfo(null);
        screen.findViewById(R.id.btnPaymentSubmit).performClick();
        assertEquals(screen.getString(R.string.err_msg_network), latestDialogMessage());
        assertTrue("the user can try again", screen.findViewById(R.id.btnPaymentSubmit).isEnabled());
        shadowOf(network).setActiveNetworkInfo(online);
        screen.findViewById(R.id.btnPaymentSubmit).performClick();
        // The amount typed as 1500 comes back formatted as 1500.0, and a request that went through
        // clears the amount field.
        waitFor(() -> "Fund request of Rs. 1500.0 sent to JhatPat Pay".equals(latestDialogMessage()));
        assertEquals("", amount.getText().toString());

        List<String> rows = listed(Robolectric.buildActivity(FundReqReport.class).setup().get());
        assertEquals(1, rows.size());
        // Only the start of the row is compared, since the report appends more text after it.
        assertTrue(rows.get(0), rows.get(0).startsWith("Rs. 1500.0 to JhatPat Pay  Pending | ICICI Bank, IMPS / NEFT UTR778899  20"));
    }

    /**
     * Files the request through UtilMethods directly rather than the screen, then approves it as
     * the parent and checks both sides' reports.
     */
    @Test
    public void requestToTheParentAwaitsItAndItsApprovalMovesTheFund() {
        Activity activity = activity();
        login(activity, "9876543210", "retail@123");
        Object[] sent = new Object[1];
        // Passes null as the second argument and stores whatever the callback receives in sent, so
        // waitFor can tell the answer has arrived; 700 is the amount traced through every later
        // check.
        UtilMethods.INSTANCE.FundRequest(activity, null, new FundOrderRequest(UtilMethods.INSTANCE.basicRequest(activity),
                "1", "102", "11", "2", "700", "", "", "30211456789", "", "", "9876543210"), o -> sent[0] = o);
        waitFor(() -> sent[0] != null);

        // Clears the stored login before logging in as the parent account; the switch back later
        // repeats the same step.
        UtilMethods.INSTANCE.setLoginPref(activity, "");
        login(activity, "9876500002", "dist@123");
        FundOrderPendingActivity pending = Robolectric.buildActivity(FundOrderPendingActivity.class).setup().get();
        List<String> rows = listed(pending);
        assertTrue(rows.toString(), rows.size() == 1 && rows.get(0).startsWith("Ramesh Kumar  Rs. 700.0 | State Bank of India, Cash Deposit"));
        ((RecyclerView) pending.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Rs. 700.0 transferred to Ramesh Kumar".equals(latestDialogMessage()));
        // The approved request must drop out of the pending list once the server's answer is
        // applied.
        waitFor(() -> listed(pending).isEmpty());
        rows = listed(Robolectric.buildActivity(FundRecReport.class).setup().get());
        // The new transfer is expected as the second row, after an entry already in the server's
        // data.
        assertTrue(rows.toString(), rows.size() == 2 && rows.get(1).startsWith("Sent to Ramesh Kumar | Dr Rs. 700.0"));

        UtilMethods.INSTANCE.setLoginPref(activity, "");
        login(activity, "9876543210", "retail@123");
        rows = listed(Robolectric.buildActivity(LedgerReport.class).setup().get());
        assertEquals(5, rows.size());
        // Approval credits the requester: 5000 + 700 = 5700 in the last of the five ledger rows.
        assertTrue(rows.get(4), rows.get(4).endsWith("Fund received from Suresh Traders | Dr Rs. 0.0  Cr Rs. 700.0  Bal Rs. 5700.0"));
        rows = listed(Robolectric.buildActivity(FundRecReport.class).setup().get());
        assertEquals(2, rows.size());
        assertTrue(rows.get(1), rows.get(1).startsWith("Received from Suresh Traders | Cr Rs. 700.0"));
    }
}
