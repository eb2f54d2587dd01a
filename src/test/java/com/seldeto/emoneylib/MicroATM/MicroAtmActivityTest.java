/*
 * Before each test, a setup step signs in, points FingPay's Utils.baseUrl at the test server,
 * grants phone-state and location permissions and sets a last known GPS fix. open() starts
 * EMoneyLoginActivity with SERVICE_TYPE 44 and builds the MicroAtmActivity its login starts.
 * transact() then carries one card transaction through FingPay's screen and back through both
 * results, so it must follow open(). The tests cover a chip withdrawal with its backend record and
 * card balance, a contactless balance enquiry that leaves no record, a missing amount, and the
 * history screen.
 */
package com.seldeto.emoneylib.MicroATM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fingpay.microatmsdk.HistoryScreen;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.fingpay.microatmsdk.utils.Utils;
import com.google.gson.JsonObject;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.ServerTest;
import com.melvevia.fintechjhatpatpay.miniATM.UI.SlipActivityMicroAtmReport;
import com.seldeto.emoneylib.EMoneyLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cardreader.CardReader;
import garteto.MessageDialog;

/* Mini ATM from the extras EMoneyLoginActivity's SERVICE_TYPE 44 branch sends, through FingPay's screen, the garteto
   reader code and the stand-in reader, to the result HomeFragment reads and the slip it opens. */
public class MicroAtmActivityTest extends ServerTest {

    @Before
    public void signInAndLocate() {
        login(activity(), "9876543210", "retail@123");
        // FingPay's library sends its requests to Utils.baseUrl, so this routes them to the same
        // server the app uses.
        Utils.baseUrl = server.url();
        // Permissions and location are set before any screen is built, so every screen built
        // afterwards already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.85);
        here.setLongitude(80.95);
        // A fixed last known fix means a read of the GPS provider's last location returns this
        // Location.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Set by open() and read by transact(), which hands MicroAtmActivity's result back to this
     * same EMoneyLoginActivity.
     */
    private EMoneyLoginActivity emoney;

    /* As HomeFragment starts the Mini ATM (tile 44): EMoneyLoginActivity, whose partner login opens MicroAtmActivity. */
    private MicroAtmActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EMoneyLoginActivity.class)
                .putExtra("USER_ID", 3001).putExtra("OUTLET_ID", 7001).putExtra("PARTNER_ID", 0)
                .putExtra("PIN", "7001@pin").putExtra("SERVICE_TYPE", 44);
        emoney = Robolectric.buildActivity(EMoneyLoginActivity.class, intent).setup().get();
        // Partner login is asynchronous, so the test waits until it has started MicroAtmActivity
        // for result.
        waitFor(() -> shadowOf(emoney).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(emoney).getNextStartedActivityForResult().intent;
        // Building MicroAtmActivity from the exact started intent gives it the extras
        // EMoneyLoginActivity sent.
        return Robolectric.buildActivity(MicroAtmActivity.class, started).setup().get();
    }

    /* Continue, then FingPay's screen with the card in the reader; its result goes back; MicroAtmActivity's result. */
    private Intent transact(MicroAtmActivity atm, int type, CardReader card) {
        // Continue checks the amount and starts FingPay's MicroAtmLoginScreen for result; with no
        // amount nothing is started, as the missing-amount test shows.
        atm.findViewById(R.id.btn_fingpay).performClick();
        waitFor(() -> shadowOf(atm).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(atm).getNextStartedActivityForResult();
        assertEquals(MicroAtmLoginScreen.class.getName(), started.intent.getComponent().getClassName());
        // TYPE in the started intent must match the transaction chosen on screen: 2 for
        // withdrawal, 4 for balance enquiry.
        assertEquals(type, started.intent.getIntExtra("TYPE", 0));
        // The reader is paired before FingPay's screen is built. The card is plugged in
        // afterwards, through a supplier, so plugReader reads fingpay.controller once that screen
        // exists.
        pairReader();
        MicroAtmLoginScreen fingpay = Robolectric.buildActivity(MicroAtmLoginScreen.class, started.intent).setup().get();
        plugReader(card, () -> fingpay.controller);
        // The garteto MessageDialog appears once the card has been read and the transaction
        // answered; its OK button finishes FingPay's screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_fingpay).performClick();
        assertTrue(fingpay.isFinishing());
        // Results are passed by hand at each step, since Robolectric does not deliver them between
        // separately built activities.
        shadowOf(atm).receiveResult(started.intent, shadowOf(fingpay).getResultCode(), shadowOf(fingpay).getResultIntent());
        waitFor(atm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(atm).getResultCode());
        // Returns MicroAtmActivity's result to EMoneyLoginActivity, whose own result is what
        // transact() returns.
        shadowOf(emoney).receiveResult(new Intent(emoney, MicroAtmActivity.class), shadowOf(atm).getResultCode(), shadowOf(atm).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(emoney).getResultCode());
        return shadowOf(emoney).getResultIntent();
    }

    /* The slip as HomeFragment opens it for a successful Mini ATM result. */
    private String slip(Intent r) {
        // Numbers and a possibly missing card name are turned into text with "" +, so doubles
        // appear as "500.0" and a null CARD_NAME would appear as "null".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlipActivityMicroAtmReport.class)
                .putExtra("requesttxn", r.getStringExtra("TRANS_TYPE")).putExtra("msg", r.getStringExtra("MESSAGE"))
                .putExtra("cardno", "" + r.getStringExtra("CARD_NAME")).putExtra("amount", "" + r.getDoubleExtra("BALANCE_AMOUNT", 0))
                .putExtra("tid", r.getStringExtra("TRANS_ID")).putExtra("txnamount", "" + r.getDoubleExtra("TRANS_AMOUNT", 0))
                .putExtra("rrn", r.getStringExtra("RRN")).putExtra("bankName", r.getStringExtra("BANK_NAME"))
                .putExtra("cardType", r.getStringExtra("CARD_TYPE")).putExtra("terminalId", r.getStringExtra("TERMINAL_ID"))
                .putExtra("fpId", r.getStringExtra("FP_TRANS_ID")).putExtra("type", "" + r.getIntExtra("TYPE", 0));
        SlipActivityMicroAtmReport screen = Robolectric.buildActivity(SlipActivityMicroAtmReport.class, intent).setup().get();
        // The whole slip is one TextView, so the tests check it with contains.
        return ((TextView) screen.findViewById(R.id.slipText)).getText().toString();
    }

    @Test
    public void aChipCardWithdrawalIsRecordedPaidFromTheCardAndReportedAsSuccessful() {
        MicroAtmActivity atm = open();
        ((EditText) atm.findViewById(R.id.et_amount)).setText("500");
        // The first CardReader argument picks the card kind; "02" is the chip card, as the test
        // name says.
        Intent result = transact(atm, 2, new CardReader("02", "6521000011112222", "2812", "09"));

        assertTrue(result.getBooleanExtra("TRANS_STATUS", false));
        assertEquals(0, result.getIntExtra("ERROR_CODE", -1));
        // TXN_STATUS 2 matches the status 2 stored on the backend record below.
        assertEquals(2, result.getIntExtra("TXN_STATUS", 0));
        // The withdrawal's record is the first entry of miniBankTransactions.
        JsonObject txn = server.state.list("miniBankTransactions").get(0).getAsJsonObject();
        assertEquals(txn.get("tid").getAsString(), result.getStringExtra("TRANS_ID"));
        // RNP_TRANS_ID is the record's tid prefixed with MB.
        assertEquals("MB" + txn.get("tid").getAsString(), result.getStringExtra("RNP_TRANS_ID"));
        assertEquals(2, txn.get("status").getAsInt());
        // The backend record keeps the reader's RRN as its liveID.
        assertEquals(result.getStringExtra("RRN"), txn.get("liveID").getAsString());
        // 11500 after the 500 withdrawal means the card held 12000 before it.
        assertEquals(11500.0, server.state.find("fingpayCards", "pan", "6521000011112222").get("balance").getAsDouble(), 0.001);

        String slip = slip(result);
        // The 16-digit card number is masked to twelve X's followed by its last four digits, 2222.
        assertTrue(slip, slip.contains("Transaction: Cash Withdrawal") && slip.contains("Transaction Amount: 500.0")
                && slip.contains("Balance: 11500.0") && slip.contains("Card No: XXXXXXXXXXXX2222")
                && slip.contains("Bank: State Bank of India") && slip.contains("RRN: " + result.getStringExtra("RRN")));
    }

    @Test
    public void aContactlessBalanceEnquiryShowsTheBalanceWithoutARecordAtTheBackend() {
        MicroAtmActivity atm = open();
        atm.findViewById(R.id.txnTypeChooserView).performClick();
        // Item 2 of the type chooser is Balance Enquiry, which the label check confirms before the
        // transaction starts.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("Balance Enquiry", ((TextView) atm.findViewById(R.id.transactionType)).getText().toString());
        // "03" is the contactless card kind, and 4 is the balance enquiry type the started intent
        // must carry.
        Intent result = transact(atm, 4, new CardReader("03", "4111110000003333", "2709", "09"));

        assertTrue(result.getBooleanExtra("TRANS_STATUS", false));
        assertEquals(0, result.getIntExtra("ERROR_CODE", -1));
        assertEquals(800.0, result.getDoubleExtra("BALANCE_AMOUNT", 0), 0.001);
        // No record means a balance enquiry is answered without writing a transaction on the
        // backend.
        assertEquals(0, server.state.list("miniBankTransactions").size());
        String slip = slip(result);
        assertTrue(slip, slip.contains("Transaction: Balance Enquiry") && slip.contains("Balance: 800.0") && slip.contains("Bank: HDFC Bank"));
    }

    @Test
    public void aWithdrawalWithoutAnAmountIsRefusedOnScreen() {
        MicroAtmActivity atm = open();
        atm.findViewById(R.id.btn_fingpay).performClick();
        // Idling the main looper runs any work the click posted, so the missing error or a started
        // activity would show up before the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Please enter amount.", "" + ((EditText) atm.findViewById(R.id.et_amount)).getError());
        assertNull(shadowOf(atm).getNextStartedActivityForResult());
        // No record proves the refusal happens on screen, before any request.
        assertEquals(0, server.state.list("miniBankTransactions").size());
    }

    @Test
    public void historyOpensWithTheMerchantsTransactions() {
        MicroAtmActivity atm = open();
        atm.findViewById(R.id.btn_history).performClick();
        // History starts HistoryScreen directly rather than for a result, and MicroAtmActivity
        // finishes.
        Intent started = shadowOf(atm).getNextStartedActivity();
        assertEquals(HistoryScreen.class.getName(), started.getComponent().getClassName());
        assertTrue(atm.isFinishing());
        HistoryScreen history = Robolectric.buildActivity(HistoryScreen.class, started).setup().get();
        waitFor(() -> history.list.getAdapter() != null);
        // The history list loads asynchronously and shows one entry, a balance transaction.
        assertEquals(1, history.list.getAdapter().getCount());
        assertTrue(history.list.getAdapter().getItem(0).toString().contains("Balance"));
    }
}
