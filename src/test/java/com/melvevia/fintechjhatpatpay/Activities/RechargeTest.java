package com.melvevia.fintechjhatpatpay.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.melvevia.fintechjhatpatpay.Activities.NewBrowsePlan.ui.BrowsePlanScreen;
import com.melvevia.fintechjhatpatpay.Activities.ROffer.UI.ROffer;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.ServerTest;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class RechargeTest extends ServerTest {

    private Activity loggedIn() {
        Activity activity = activity();
        login(activity, "9876543210", "retail@123");
        UtilMethods.INSTANCE.NumberList(activity, null, 1);
        waitFor(() -> !UtilMethods.INSTANCE.getNumberList(activity).isEmpty());
        return activity;
    }

    private double balance() {
        return server.state.find("users", "userID", "101").getAsJsonObject("wallet").get("balance").getAsDouble();
    }

    /* Opens the screen `from` started, taps row `row` of its list and hands its result back to `from`. */
    @SuppressWarnings("unchecked")
    private Activity pick(Activity from, Class<? extends Activity> screen, int row) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity((Class<Activity>) screen, started).setup().get();
        ListView list = (ListView) ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, row, row);
        if (shadowOf(opened).getResultIntent() != null)
            shadowOf(from).receiveResult(started, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        return opened;
    }

    private void type(EditText field, String text) {
        for (char c : text.toCharArray()) field.append("" + c);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /* Confirms the recharge dialog (with a PIN when asked) and waits for the server's answer. */
    private String confirm(String pin) {
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.okButton).getRootView();
        ((EditText) dialog.findViewById(R.id.pinPassEt)).setText(pin);
        dialog.findViewById(R.id.okButton).performClick();
        waitFor(() -> latestDialogMessage() != null && latestDialogMessage().startsWith("Recharge") || "Invalid PIN".equals(latestDialogMessage()));
        return latestDialogMessage();
    }

    @Test
    public void prepaidDetectsOperatorFillsPlanAndOfferAndRechargesWithinLimits() {
        loggedIn();
        PrepaidRechargeActivity screen = Robolectric.buildActivity(PrepaidRechargeActivity.class,
                new Intent().putExtra("Recharge", "Prepaid")).setup().get();
        type(screen.findViewById(R.id.et_number), "9876543210");
        assertEquals("Airtel", text(screen, R.id.tv_operator));

        screen.findViewById(R.id.tv_browse_plan).performClick();
        pick(screen, SelectZoneOption.class, 0);
        pick(screen, BrowsePlanScreen.class, 1);
        assertEquals("479", text(screen, R.id.et_amount));
        TextInputLayout amount = screen.findViewById(R.id.til_amount);
        assertEquals("1.5GB/day, unlimited calls", amount.getHelperText().toString());

        screen.findViewById(R.id.tv_roffer_plan).performClick();
        pick(screen, ROffer.class, 0);
        assertEquals("149", text(screen, R.id.et_amount));

        ((EditText) screen.findViewById(R.id.et_amount)).setText("5");
        screen.findViewById(R.id.bt_recharge).performClick();
        assertEquals("Amount can't be less then 10.0", amount.getError().toString());

        ((EditText) screen.findViewById(R.id.et_amount)).setText("149");
        screen.findViewById(R.id.bt_recharge).performClick();
        assertTrue(confirm("").startsWith("Recharge successful: Airtel 9876543210 for Rs 149"));
        assertEquals(4851.0, balance(), 0.001);
        assertEquals("", text(screen, R.id.et_number));
    }
}
