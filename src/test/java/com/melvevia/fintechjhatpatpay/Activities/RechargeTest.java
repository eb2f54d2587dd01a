/*
 * Exercises the recharge and bill-payment screens against the test server: prepaid operator
 * detection, the plan and offer pickers, length, amount and PIN checks, location tagging, DTH and
 * utility bill fetch and pay, and the recharge history. The helpers chain Robolectric steps.
 * opened waits for the screen an activity started and builds it with that intent. pick taps a row
 * there and returns its result to the caller, and confirm fills the PIN in the confirmation dialog
 * and waits for the next alert. Balances are read from server.state for user 101, and the asserted
 * figures work out from a start of 5000.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.melvevia.fintechjhatpatpay.Activities.DthCustomerInfo.ui.DthConsumerInfoScreen;
import com.melvevia.fintechjhatpatpay.Activities.DthPlan.UI.DthPlanInfoActivity;
import com.melvevia.fintechjhatpatpay.Activities.NewBrowsePlan.ui.BrowsePlanScreen;
import com.melvevia.fintechjhatpatpay.Activities.ROffer.UI.ROffer;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.ServerTest;
import com.melvevia.fintechjhatpatpay.Util.ListScreen;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class RechargeTest extends ServerTest {

    /**
     * Logs in as the retailer and waits until the number list has been fetched and stored, so
     * screens opened afterwards find it non-empty.
     */
    private Activity loggedIn() {
        Activity activity = activity();
        login(activity, "9876543210", "retail@123");
        UtilMethods.INSTANCE.NumberList(activity, null, 1);
        waitFor(() -> !UtilMethods.INSTANCE.getNumberList(activity).isEmpty());
        return activity;
    }

    private double balance() {
        // Reads the wallet from the fake server's state rather than from the app, so it shows only
        // what the server actually debited.
        return server.state.find("users", "userID", "101").getAsJsonObject("wallet").get("balance").getAsDouble();
    }

    private ListView list(Activity screen) {
        // Assumes the screen's first child under the content frame is its ListView; any other
        // layout makes this cast fail.
        return (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /* The screen `from` started, opened with the intent it was started with. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T opened(Activity from, Class<T> screen) {
        // peek leaves the intent queued, so pick can still dequeue the same intent afterwards with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).peekNextStartedActivity();
        // Fails at once if a different screen was started.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /* Opens the screen `from` started, taps row `row` of its list and hands its result back to `from`. */
    private void pick(Activity from, Class<? extends Activity> screen, int row) {
        Activity opened = opened(from, screen);
        // Dequeues the intent that opened only peeked, so a later opened call sees the next
        // started screen and not this one.
        Intent started = shadowOf(from).getNextStartedActivity();
        list(opened).performItemClick(null, row, row);
        // Returns the picked screen's result code and intent to from; the started intent is what
        // lets Robolectric match it to the original request.
        shadowOf(from).receiveResult(started, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /* The bill/DTH screen of the operator at `row` of a dashboard tile's provider list. */
    private SecondRechargeActivity biller(String from, int fromId, int row) {
        loggedIn();
        Activity provider = Robolectric.buildActivity(RechargeProviderActivity.class,
                new Intent().putExtra("from", from).putExtra("fromId", fromId)).setup().get();
        // Tapping row row of the provider list starts the second recharge screen for that
        // operator.
        list(provider).performItemClick(null, row, row);
        return opened(provider, SecondRechargeActivity.class);
    }

    private void type(EditText field, String text) {
        // Appends one character at a time so text watchers fire for every length, as real typing
        // does; operator detection in the tests relies on this, where setText would fire once with
        // the full number.
        for (char c : text.toCharArray()) field.append("" + c);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /* Confirms the recharge dialog (with the PIN given) and waits for the server's answer. */
    private String confirm(String pin) {
        // Remembered so the wait ends only when a new alert replaces it, not on an alert already
        // showing.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The PIN dialog is reached through its OK button's root view, so it must be the latest
        // dialog shown; the tests pass an empty PIN when none is required.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.okButton).getRootView();
        ((EditText) dialog.findViewById(R.id.pinPassEt)).setText(pin);
        dialog.findViewById(R.id.okButton).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return latestDialogMessage();
    }

    private void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void prepaidDetectsOperatorFillsPlanAndOfferAndRechargesWithinLimits() {
        // Raises operator 1's maximum number length to 12, which is why the length message reads
        // 10 to 12.
        server.state.find("operators", "oid", "1").addProperty("lengthMax", "12");
        loggedIn();
        PrepaidRechargeActivity screen = Robolectric.buildActivity(PrepaidRechargeActivity.class,
                new Intent().putExtra("Recharge", "Prepaid")).setup().get();
        type(screen.findViewById(R.id.et_number), "9876543210");
        // The operator is filled from the typed number alone, without a server wait.
        assertEquals("Airtel", text(screen, R.id.tv_operator));

        screen.findViewById(R.id.tv_browse_plan).performClick();
        // The zone is picked first, then plan row 1, which fills amount 479 and puts the plan's
        // description in the helper text.
        pick(screen, SelectZoneOption.class, 0);
        pick(screen, BrowsePlanScreen.class, 1);
        assertEquals("479", text(screen, R.id.et_amount));
        TextInputLayout amount = screen.findViewById(R.id.til_amount);
        assertEquals("1.5GB/day, unlimited calls", amount.getHelperText().toString());

        screen.findViewById(R.id.tv_roffer_plan).performClick();
        pick(screen, ROffer.class, 0);
        // The offer replaces the plan's amount, so 479 becomes 149.
        assertEquals("149", text(screen, R.id.et_amount));

        set(screen, R.id.et_number, "987654321");
        screen.findViewById(R.id.bt_recharge).performClick();
        // Nine digits is below the 10-digit minimum.
        assertEquals("Mobile Number should be length of 10 to 12", "" + ((TextInputLayout) screen.findViewById(R.id.til_mobile)).getError());
        set(screen, R.id.et_number, "9876543210");
        set(screen, R.id.et_amount, "5");
        screen.findViewById(R.id.bt_recharge).performClick();
        // An amount of 5 is under the minimum of 10.0.
        assertEquals("Amount can't be less then 10.0", amount.getError().toString());

        set(screen, R.id.et_amount, "149");
        screen.findViewById(R.id.bt_recharge).performClick();
        assertTrue(confirm("").startsWith("Recharge successful: Airtel 9876543210 for Rs 149"));
        // 5000 - 149 = 4851, and a successful recharge clears the number field.
        assertEquals(4851.0, balance(), 0.001);
        assertEquals("", text(screen, R.id.et_number));
    }

    @Test
    public void withTheFlagsOnTheHlrLookupFindsAPortedNumberAndTheRechargeNeedsTheRightPin() {
        JsonObject user = server.state.find("users", "userID", "101");
        // Both flags are set on user 101 before login, so the session starts with server lookup
        // and double-factor PIN checks.
        user.addProperty("isLookUpFromAPI", true);
        user.addProperty("isDoubleFactor", true);
        loggedIn();
        PrepaidRechargeActivity screen = Robolectric.buildActivity(PrepaidRechargeActivity.class,
                new Intent().putExtra("Recharge", "Prepaid")).setup().get();
        set(screen, R.id.et_number, "9876500001");
        // With lookup on, the operator arrives from the server, so the test waits rather than
        // asserting at once.
        waitFor(() -> "Jio".equals(text(screen, R.id.tv_operator)));
        set(screen, R.id.et_amount, "239");
        screen.findViewById(R.id.bt_recharge).performClick();
        // A wrong PIN is refused and the balance stays at 5000; the retry with 1234 then debits
        // 5000 - 239 = 4761.
        assertEquals("Invalid PIN", confirm("9999"));
        assertEquals(5000.0, balance(), 0.001);
        screen.findViewById(R.id.bt_recharge).performClick();
        assertTrue(confirm("1234").startsWith("Recharge successful: Jio 9876500001 for Rs 239"));
        assertEquals(4761.0, balance(), 0.001);
    }

    /* With GPS off the recharge carries the network fix; the location updates end with the screen. */
    @Test
    public void theRechargeCarriesTheNetworkLocationAndItsUpdatesEndWithTheScreen() {
        loggedIn();
        // The permission is granted before the screen is built so it can start location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is off and the network provider is on, so the fix used must be the network one set
        // just below.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(26.85);
        here.setLongitude(80.95);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // The controller is kept so the screen can be destroyed at the end.
        ActivityController<PrepaidRechargeActivity> controller = Robolectric.buildActivity(PrepaidRechargeActivity.class,
                new Intent().putExtra("Recharge", "Prepaid")).setup();
        PrepaidRechargeActivity screen = controller.get();
        type(screen.findViewById(R.id.et_number), "9876543210");
        set(screen, R.id.et_amount, "149");
        screen.findViewById(R.id.bt_recharge).performClick();
        assertTrue(confirm("").startsWith("Recharge successful"));
        // The first stored transaction carries the fix as "latitude,longitude".
        assertEquals("26.85,80.95", server.state.list("rechargeTransactions").get(0).getAsJsonObject().get("geoCode").getAsString());
        assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
        controller.destroy();
        // Destroying the screen must remove every location listener it registered.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void operatorPickedByHandAndTollFreeNumbersOfPrepaidOperators() {
        loggedIn();
        PrepaidRechargeActivity screen = Robolectric.buildActivity(PrepaidRechargeActivity.class,
                new Intent().putExtra("Recharge", "Prepaid")).setup().get();
        screen.findViewById(R.id.tv_operator).performClick();
        // The prepaid screen starts the operator picker with opType "1".
        assertEquals("1", shadowOf(screen).peekNextStartedActivity().getStringExtra("opType"));
        // Row 2 of the picker sets the operator by hand instead of by number detection.
        pick(screen, ListScreen.class, 2);
        assertEquals("Vi", text(screen, R.id.tv_operator));

        screen.findViewById(R.id.iv_call).performClick();
        DthSupportActivity support = opened(screen, DthSupportActivity.class);
        assertEquals("Prepaid", support.getIntent().getStringExtra("From"));
        // The support screen learns its origin from the From extra and shows three numbers for
        // prepaid operators.
        assertEquals(3, ((RecyclerView) support.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void dthInfoAndPlansFillTheAmountHeavyRefreshAnswersAndTheRechargeDebits() {
        // Row 0 of the dth tile's provider list opens the first DTH operator's screen.
        SecondRechargeActivity screen = biller("dth", 3, 0);
        set(screen, R.id.et_number, "1012345678");
        screen.findViewById(R.id.tvDthInfo).performClick();
        pick(screen, DthConsumerInfoScreen.class, 0);
        // Customer info fills 399, then plan row 1 overrides it with 1150.
        assertEquals("399", text(screen, R.id.et_amount));
        screen.findViewById(R.id.tvViewPlan).performClick();
        pick(screen, DthPlanInfoActivity.class, 1);
        assertEquals("1150", text(screen, R.id.et_amount));

        screen.findViewById(R.id.tvHeavyRefresh).performClick();
        // The heavy refresh answer comes back asynchronously, so the test waits for a dialog
        // message first.
        waitFor(() -> latestDialogMessage() != null);
        assertEquals("Heavy refresh sent to 1012345678 (Anil Verma)", latestDialogMessage());

        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        screen.findViewById(R.id.bt_recharge).performClick();
        // Offline, confirming gives the network message and keeps the button enabled for a retry.
        assertEquals(screen.getString(R.string.err_msg_network), confirm(""));
        assertTrue("the recharge can be tried again", screen.findViewById(R.id.bt_recharge).isEnabled());
        shadowOf(network).setActiveNetworkInfo(connected);

        screen.findViewById(R.id.bt_recharge).performClick();
        assertTrue(confirm("").startsWith("Recharge successful: Tata Play 1012345678 for Rs 1150"));
        // The retry debits 5000 - 1150 = 3850.
        assertEquals(3850.0, balance(), 0.001);
    }

    @Test
    public void electricityBillIsFetchedPaidOnceAndAWrongLengthIsRefused() {
        // Marks the operator partial and its bill editable, so the fetched amount can be changed
        // before paying.
        server.state.find("operators", "oid", "30").addProperty("isPartial", true);
        server.state.find("bills", "oid", "30").addProperty("iseditable", true);
        SecondRechargeActivity screen = biller("electricity", 5, 0);
        // Before any fetch the button's label is Fetch Bill.
        assertEquals("Fetch Bill", text(screen, R.id.bt_recharge));
        set(screen, R.id.et_cust_number, "9876543210");
        set(screen, R.id.et_number, "21001234");
        screen.findViewById(R.id.bt_recharge).performClick();
        // An 8-digit number fails the 12-digit rule and no fetch is made.
        assertEquals("K Number should be length of 12", ((TextInputLayout) screen.findViewById(R.id.til_mobile)).getError().toString());

        set(screen, R.id.et_number, "210012345678");
        screen.findViewById(R.id.bt_recharge).performClick();
        waitFor(() -> text(screen, R.id.consumerName).equals("Mohan Lal"));
        assertEquals("JV-2611-0042 20 Dec 2026 1240 1240", text(screen, R.id.consumerNum) + " " + text(screen, R.id.dueDate)
                + " " + text(screen, R.id.paybleAmt) + " " + text(screen, R.id.et_amount));
        assertEquals("Bill Payment", text(screen, R.id.bt_recharge));
        set(screen, R.id.et_amount, ".");
        screen.findViewById(R.id.bt_recharge).performClick();
        assertEquals("Amount can't be 0", text(screen, R.id.AmountError));
        set(screen, R.id.et_amount, "1240");
        screen.findViewById(R.id.bt_recharge).performClick();
        assertTrue(confirm("").startsWith("Recharge successful: Jaipur Vidyut Vitran Nigam 210012345678 for Rs 1240"));
        // 5000 - 1240 = 3760.
        assertEquals(3760.0, balance(), 0.001);

        // After paying, the screen is back in fetch mode, ready for the next bill.
        assertEquals("the screen is ready for the next bill", "Fetch Bill", text(screen, R.id.bt_recharge));
        set(screen, R.id.et_cust_number, "9876543210");
        set(screen, R.id.et_number, "210012345678");
        screen.findViewById(R.id.bt_recharge).performClick();
        // Fetching the same bill again finds nothing due, because it was paid just above.
        waitFor(() -> screen.findViewById(R.id.errorMsgBilldetail).getVisibility() == View.VISIBLE);
        assertEquals("No bill is due for 210012345678", text(screen, R.id.errorMsgBilldetail));
    }

    @Test
    public void gasBillerAsksForItsOptionalParameterBeforeTheFetch() {
        SecondRechargeActivity screen = biller("gas", 6, 0);
        TextInputLayout option = screen.findViewById(R.id.til_option1);
        // The optional parameter field appears only after the operator's details arrive.
        waitFor(() -> option.getVisibility() == View.VISIBLE);
        assertEquals("Registered Mobile", option.getHint().toString());
        set(screen, R.id.et_cust_number, "9876543210");
        set(screen, R.id.et_number, "5000123456");
        screen.findViewById(R.id.bt_recharge).performClick();
        // Leaving the field empty blocks the fetch with the empty-field error.
        assertEquals(screen.getString(R.string.err_empty_field), option.getError().toString());
        set(screen, R.id.et_option1, "9876543210");
        screen.findViewById(R.id.bt_recharge).performClick();
        waitFor(() -> text(screen, R.id.consumerName).equals("Sunita Sharma"));
        assertEquals("655", text(screen, R.id.et_amount));
    }

    @Test
    public void historyListsTheRechargesJustMadeNewestFirstWithTheFailedOne() {
        Activity activity = loggedIn();
        int[] answers = new int[1];
        // Counts answers of either kind, so the waits work whether a recharge succeeds or fails.
        UtilMethods.ApiCallBackTwoMethod count = new UtilMethods.ApiCallBackTwoMethod() {
            public void onSucess(Object o) {
                answers[0]++;
            }

            public void onError(String error) {
                answers[0]++;
            }
        };
        // Recharges directly through UtilMethods with operator 1 and geo code "0,0"; the null
        // argument is passed where the screens pass their own.
        UtilMethods.INSTANCE.Recharge(activity, 1, "9876543210", "199", "", "", "", "", "", "", "0,0", "", null, count);
        waitFor(() -> answers[0] == 1);
        UtilMethods.INSTANCE.Recharge(activity, 2, "9812345678", "4900", "", "", "", "", "", "", "0,0", "", null, count);
        waitFor(() -> answers[0] == 2);
        // After the 199 debit only 4801 is left, below 4900, so the second recharge fails and the
        // balance stays at 4801.
        assertTrue(latestDialogMessage().startsWith("Recharge failed: insufficient balance"));
        assertEquals(4801.0, balance(), 0.001);

        RechargeHistory history = Robolectric.buildActivity(RechargeHistory.class).setup().get();
        RecyclerView rows = (RecyclerView) ((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The newer, failed recharge comes first.
        assertTrue(row(rows, 0).startsWith("Jio 9812345678 \u20B94900 Failed"));
        assertTrue(row(rows, 1).startsWith("Airtel 9876543210 \u20B9199 Success"));
    }

    /**
     * Creates and binds a fresh holder for the position instead of reading laid-out children, so
     * it works without layout; the item view must be a TextView.
     */
    @SuppressWarnings("unchecked")
    private String row(RecyclerView rows, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }
}
