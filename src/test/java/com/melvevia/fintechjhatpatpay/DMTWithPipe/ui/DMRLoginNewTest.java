/*
 * Drives the money-transfer screen against the test server. It covers looking up a sender,
 * registering a new sender with an OTP, adding, verifying and deleting beneficiaries, and sending
 * money through an amount dialog, a charge quote and a receipt. Each test first goes through open,
 * which signs in, loads the DMT operator and starts the screen with that operator's extras. The
 * helpers then read OTPs and the wallet straight from the server's state, so the tests can check
 * what moved. The controller and screen fields belong to the current test only and are torn down
 * after it.
 */
package com.melvevia.fintechjhatpatpay.DMTWithPipe.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.networkAPI.UtilsMethodDMTPipe;
import com.melvevia.fintechjhatpatpay.Fragments.dto.OperatorList;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.ServerTest;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class DMRLoginNewTest extends ServerTest {
    private ActivityController<DMRLoginNew> controller;
    private DMRLoginNew screen;

    /* The screen listens on the app-wide bus until destroyed: a screen left from an earlier test would answer too. */
    @After
    public void closeScreen() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /* Signs in, loads the number list (which stores the DMT operators) and opens the screen as HomeFragment does. */
    private void open() {
        Activity home = activity();
        login(home, "9876543210", "retail@123");
        UtilMethods.INSTANCE.NumberList(home, null, 1);
        // NumberList answers asynchronously, so the operator list is only stored once the server
        // reply has been handled on the main looper.
        waitFor(() -> UtilsMethodDMTPipe.INSTANCE.getDMTOperatorList(home) != null);
        ArrayList<OperatorList> operators = UtilsMethodDMTPipe.INSTANCE.getDMTOperatorList(home);
        // The seed holds exactly one DMT operator, and its OpType and OID become the screen's
        // extras. OpType is stored as a string, so a non-numeric value would make parseInt throw.
        assertEquals(1, operators.size());
        Intent intent = new Intent(home, DMRLoginNew.class);
        intent.putExtra("OpType", Integer.parseInt(operators.get(0).getOpType()));
        intent.putExtra("OID", operators.get(0).getOid());
        controller = Robolectric.buildActivity(DMRLoginNew.class, intent).setup();
        screen = controller.get();
    }

    private void search(String mobile) {
        ((EditText) screen.findViewById(R.id.senderMobile)).setText(mobile);
        screen.findViewById(R.id.searchSender).performClick();
    }

    private LinearLayout benes() {
        return screen.findViewById(R.id.beneList);
    }

    private void openExistingSender() {
        open();
        // This mobile belongs to a seeded sender with two beneficiaries, so the lookup is finished
        // once both rows are in the list.
        search("9123456780");
        waitFor(() -> benes().getChildCount() == 2);
    }

    private String row(int i) {
        return ((TextView) benes().getChildAt(i).findViewById(R.id.beneDetail)).getText().toString();
    }

    private String otp(String mobile, String purpose) {
        // Scans the OTPs the server has issued and returns the first one for this mobile and
        // purpose. It returns null while none exists, which lets waitFor poll on it.
        for (com.google.gson.JsonElement e : server.state.list("dmtOtps")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("mobileNo").getAsString().equals(mobile) && o.get("purpose").getAsString().equals(purpose))
                return o.get("otp").getAsString();
        }
        return null;
    }

    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private JsonObject wallet() {
        // User 101 is the retailer signed in by open, so this is the wallet that transfers debit.
        return server.state.find("users", "userID", "101").getAsJsonObject("wallet");
    }

    /* Amount → charge quote → the confirm dialog, whose message is returned after Confirm is tapped. */
    private String send(int row, String amount) {
        benes().getChildAt(row).findViewById(R.id.sendBene).performClick();
        // The send button opens an alert dialog whose whole view is the amount field.
        AlertDialog amountDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(amountDialog).getView()).setText(amount);
        amountDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The charge quote needs a server round trip, so the test waits until a newer alert dialog
        // replaces the amount dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != amountDialog);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read before Confirm is tapped, because the receipt or error dialog that
        // follows becomes the latest dialog.
        String message = latestDialogMessage();
        shadowOf(confirm).getView().performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        assertFalse(confirm.isShowing());
        return message;
    }

    @Test
    public void newSenderIsRegisteredWithTheOtpAndAWrongOtpIsRefused() {
        open();
        // An unknown mobile makes the screen show the registration form instead of the sender
        // details.
        search("9000011111");
        View form = screen.findViewById(R.id.registerLayout);
        waitFor(() -> form.getVisibility() == View.VISIBLE);
        type(form, R.id.firstName, "Vijay");
        type(form, R.id.lastName, "Singh");
        type(form, R.id.pincode, "302001");
        screen.findViewById(R.id.registerSender).performClick();
        waitFor(() -> otp("9000011111", "sender") != null);
        // The OTP dialog appears only after the server has answered the registration, so both the
        // stored OTP and the dialog's field are waited for.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ed_mobile_otp) != null);
        Dialog otpDialog = ShadowDialog.getLatestDialog();
        String otp = otp("9000011111", "sender");

        // Drops the first digit and appends a 9, or a 0 if that digit was 9. This keeps the length
        // but always changes the code: for 123456 it gives 234569, and for 999999 it gives 999990.
        type(otpDialog.getWindow().getDecorView(), R.id.ed_mobile_otp, otp.substring(1) + (otp.charAt(0) == '9' ? '0' : '9'));
        otpDialog.findViewById(R.id.okButton).performClick();
        waitFor(() -> "Invalid OTP".equals(latestDialogMessage()));
        // After the refusal the sender details stay hidden and the OTP dialog stays open, so the
        // right code can be typed into the same dialog.
        assertEquals(View.GONE, screen.findViewById(R.id.senderLayout).getVisibility());

        type(otpDialog.getWindow().getDecorView(), R.id.ed_mobile_otp, otp);
        otpDialog.findViewById(R.id.okButton).performClick();
        waitFor(() -> screen.findViewById(R.id.senderLayout).getVisibility() == View.VISIBLE);
        assertFalse(otpDialog.isShowing());
        // A new sender starts with the full monthly limit of 25000 remaining.
        assertEquals("Vijay Singh (9000011111)\nMonthly limit 25000.0, remaining 25000.0",
                ((TextView) screen.findViewById(R.id.senderDetail)).getText().toString());
    }

    @Test
    public void existingSenderShowsItsLimitsAndTwoBeneficiaries() {
        openExistingSender();
        assertEquals("Suresh Sharma (9123456780)\nMonthly limit 25000.0, remaining 25000.0",
                ((TextView) screen.findViewById(R.id.senderDetail)).getText().toString());
        assertEquals("Ramesh\nState Bank of India A/c 123456789012, SBIN0001234", row(0));
        assertEquals("ANITA DEVI (verified)\nHDFC Bank A/c 987654321098, HDFC0000456", row(1));
        // A verified beneficiary has no verify button.
        assertEquals(View.GONE, benes().getChildAt(1).findViewById(R.id.verifyBene).getVisibility());
    }

    @Test
    public void beneficiaryIsAddedWithTheOtpSentToTheSender() {
        openExistingSender();
        // The bank spinner is filled from the bank list, which arrives separately; without this
        // wait, selecting position 2 could hit an empty spinner.
        waitFor(() -> UtilMethods.INSTANCE.getDMTBankList(screen) != null);
        screen.findViewById(R.id.addBene).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((Spinner) form.findViewById(R.id.bankSpinner)).setSelection(2);
        View fields = form.getWindow().getDecorView();
        type(fields, R.id.beneName, "Mohan Lal");
        type(fields, R.id.accountNo, "555566667777");
        type(fields, R.id.ifsc, "ICIC0000789");
        type(fields, R.id.beneMobile, "9000000003");
        // The first tap only asks the server to send an OTP to the sender. The same button, tapped
        // again with the OTP filled in, adds the beneficiary.
        form.findViewById(R.id.addBeneBtn).performClick();
        waitFor(() -> latestDialogMessage() != null);
        assertEquals("OTP sent to the sender's mobile 9123456780, enter it to add the beneficiary", latestDialogMessage());

        type(fields, R.id.beneOtp, otp("9123456780", "beneficiary"));
        form.findViewById(R.id.addBeneBtn).performClick();
        waitFor(() -> benes().getChildCount() == 3);
        assertFalse(form.isShowing());
        assertEquals("Mohan Lal\nICICI Bank A/c 555566667777, ICIC0000789", row(2));
    }

    @Test
    public void verifyingAnAccountShowsTheBanksNameForIt() {
        openExistingSender();
        benes().getChildAt(0).findViewById(R.id.verifyBene).performClick();
        // Verification replaces the typed name with the name the bank returns and marks the row as
        // verified.
        waitFor(() -> row(0).startsWith("RAMESH KUMAR"));
        assertEquals("Verifications successfully done.", latestDialogMessage());
        assertEquals("RAMESH KUMAR (verified)\nState Bank of India A/c 123456789012, SBIN0001234", row(0));
    }

    @Test
    public void deletingABeneficiaryRemovesItFromTheList() {
        openExistingSender();
        benes().getChildAt(0).findViewById(R.id.deleteBene).performClick();
        waitFor(() -> benes().getChildCount() == 1);
        // Deleting a row leaves one, so the remaining seeded beneficiary moves to position 0.
        assertEquals("Beneficiary deleted successfully", latestDialogMessage());
        assertTrue(row(0).startsWith("ANITA DEVI"));
    }

    @Test
    public void sendMoneyShowsTheChargeDebitsTheWalletAndShowsTheReceipt() {
        openExistingSender();
        // The quote adds a charge of 10 to the 1000 sent, for a total of 1010.
        assertEquals("Send 1000 to ANITA DEVI, A/c 987654321098\nCharge 10.0, total 1010.0", send(1, "1000"));
        AlertDialog receipt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Receipt", "" + shadowOf(receipt).getTitle());
        assertTrue(latestDialogMessage(), latestDialogMessage().matches("(?s)TID \\d+ \\(.*\\)\nSender 9123456780 to ANITA DEVI, "
                + "A/c 987654321098 HDFC0000456\nAmount 1000.0, charge 10.0, Success, Bank Ref \\d+"));
        // The wallet starts at 5000 and loses the total of 1010: 5000 − 1010 = 3990.
        assertEquals(3990.0, wallet().get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void transferAboveTheSendersRemainingLimitIsRefused() {
        openExistingSender();
        // The wallet is raised so that only the sender's monthly limit, and not the balance, can
        // stop the second transfer.
        wallet().addProperty("balance", 100000.0);
        send(1, "20000");
        assertEquals("Receipt", "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // After 20000 is sent, 25000 − 20000 = 5000 of the limit remains, so 6000 is refused once
        // Confirm is tapped.
        send(1, "6000");
        assertEquals("Amount exceeds the sender's remaining limit of 5000.0", latestDialogMessage());
        // Only the first transfer is debited: 20000 plus a charge of 50. The refused 6000 moves
        // nothing.
        assertEquals(100000.0 - 20050.0, wallet().get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void aTimeoutIsReportedAsATimeoutAndOtherIoFailuresAsNoNetwork() {
        Activity activity = activity();
        // apiFailureError tells the failures apart by their exception type: a socket timeout gets
        // its own titled dialog, while another IOException shows the app's network-error text.
        UtilMethods.INSTANCE.apiFailureError(activity, new SocketTimeoutException("timeout"));
        assertEquals("TIME OUT ERROR", "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        UtilMethods.INSTANCE.apiFailureError(activity, new IOException("connection reset"));
        assertEquals(activity.getString(R.string.err_msg_network), latestDialogMessage());
    }
}
