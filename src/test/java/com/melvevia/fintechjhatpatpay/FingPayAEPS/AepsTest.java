package com.melvevia.fintechjhatpatpay.FingPayAEPS;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.mantra.rdservice.RDServiceActivity;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.ServerTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/* For the AEPS and PAN screens: the retailer signed in, the form filled, the fingerprint captured by the stand-in RD service. */
public abstract class AepsTest extends ServerTest {
    public static final String AADHAAR = "234567890123";
    /**
     * These are positions in the transaction-type spinner, so they must follow its order.
     */
    public static final int BALANCE = 0, WITHDRAWAL = 1, MINI_STATEMENT = 2;

    @Before
    public void signIn() {
        login(activity(), "9876543210", "retail@123");
    }

    /* Opens an AEPS form screen, once its bank list is in. */
    protected <T extends FingPayAEPSDashBoardActivity> T open(Class<T> screen, Intent intent) {
        T form = Robolectric.buildActivity(screen, intent).setup().get();
        // The bank spinner has a selection only once the bank list has arrived; filling the form
        // earlier would race it.
        waitFor(() -> ((Spinner) form.findViewById(R.id.sp_bank)).getSelectedItem() != null);
        return form;
    }

    protected void fill(Activity form, int type, String aadhaar, String amount) {
        ((Spinner) form.findViewById(R.id.sp_txnType)).setSelection(type);
        ((EditText) form.findViewById(R.id.et_aadhaar)).setText(aadhaar);
        ((EditText) form.findViewById(R.id.et_mobile)).setText("9123456789");
        ((EditText) form.findViewById(R.id.et_amount)).setText(amount);
        // Proceed checks the fields and, only if they pass, starts the fingerprint capture.
        form.findViewById(R.id.btn_proceed).performClick();
    }

    /* Fills and proceeds, lets the RD service answer the capture and returns once the server has answered. */
    protected void run(Activity form, int type, String amount) {
        fill(form, type, AADHAAR, amount);
        ShadowActivity.IntentForResult capture = nextForResult(form);
        Activity rd = Robolectric.buildActivity(RDServiceActivity.class, new Intent(capture.intent)).setup().get();
        // The RD screen's result is handed back to the form as the answer to the capture request.
        shadowOf(form).receiveResult(capture.intent, shadowOf(rd).getResultCode(), shadowOf(rd).getResultIntent());
        // The run ends on a message dialog, the form finishing, or a started screen such as the
        // receipt.
        waitFor(() -> latestDialogMessage() != null || form.isFinishing() || shadowOf(form).peekNextStartedActivity() != null);
    }

    /* The next activity started for result (taken off the started list too). */
    protected ShadowActivity.IntentForResult nextForResult(Activity activity) {
        // A start for result also lands on the plain started list. Taking it off there means the
        // next plain read finds the receipt, not the capture.
        shadowOf(activity).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    protected double wallet() {
        return server.state.find("users", "userID", "101").getAsJsonObject("wallet").get("balance").getAsDouble();
    }

    protected JsonObject account() {
        return server.state.find("aepsAccounts", "aadhaar", AADHAAR);
    }
}
