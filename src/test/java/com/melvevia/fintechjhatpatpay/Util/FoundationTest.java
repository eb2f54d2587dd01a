/*
 * Exercises the shared UtilMethods helpers against the test server: login and the stored session,
 * the balance fetch and what it stores, operator types grouped into retailer tiles, the
 * active-service checks, the recharge PIN dialog and the support contacts dialog. Most calls
 * answer through a callback that fills a one-element array, which waitFor polls before the
 * assertions run. The PIN dialog instead answers synchronously on its OK click.
 */
package com.melvevia.fintechjhatpatpay.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.Api.Object.CompanyProfileResponse;
import com.melvevia.fintechjhatpatpay.Api.Object.CustomAllTypeService;
import com.melvevia.fintechjhatpatpay.Api.Response.BalanceResponse;
import com.melvevia.fintechjhatpatpay.Fragments.CustomServiceTypeData;
import com.melvevia.fintechjhatpatpay.Login.dto.LoginResponse;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.ServerTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class FoundationTest extends ServerTest {

    @Test
    public void loginRefusesAWrongPasswordAndStoresTheSessionOfTheRightOne() {
        Activity activity = activity();
        // The wrong password must produce a dialog message and no stored session.
        UtilMethods.INSTANCE.Login(activity, "9876543210", "wrong", null, null);
        waitFor(() -> latestDialogMessage() != null);
        assertEquals("Invalid user id or password", latestDialogMessage());
        // An empty login preference after the refusal shows that a failed login writes nothing.
        assertEquals("", UtilMethods.INSTANCE.getLoginPref(activity));

        login(activity, "9876543210", "retail@123");
        // The stored login preference is the LoginResponse as JSON, so Gson reads back the user,
        // role and session the app will reuse.
        LoginResponse login = new Gson().fromJson(UtilMethods.INSTANCE.getLoginPref(activity), LoginResponse.class);
        assertEquals("101", login.getData().getUserID());
        assertEquals("3", login.getData().getRoleID());
        assertFalse(login.getData().getSession().isEmpty());
    }

    @Test
    public void balanceIsReadFromTheServerAndStored() {
        Activity activity = activity();
        login(activity, "9876543210", "retail@123");
        // One-element array, so the callback lambda can hand its result out.
        Object[] result = new Object[1];
        UtilMethods.INSTANCE.BalancecheckNew(activity, null, new CustomAlertDialog(activity, true), new ChangePassUtils(activity), o -> result[0] = o);
        waitFor(() -> result[0] != null);
        // The callback's BalanceResponse carries the main balance of 5000.
        assertEquals(5000.0, ((BalanceResponse) result[0]).getData().getBalance(), 0.001);
        String stored = activity.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE)
                .getString(ApplicationConstant.INSTANCE.balancePref, "");
        // The copy stored under balancePref is checked through a different field, getuBalance,
        // which holds 1200. This shows BalancecheckNew both returns and persists the whole
        // response.
        assertEquals(1200.0, new Gson().fromJson(stored, BalanceResponse.class).getData().getuBalance(), 0.001);
    }

    @Test
    public void activeServicesMakeTheRetailerTilesAndAnswerCheckActiveOperator() {
        Activity activity = activity();
        login(activity, "9876543210", "retail@123");
        Object[] result = new Object[1];
        // Only the first callback argument is kept; the addMoney, qr, dmt and upi arguments are
        // ignored here.
        UtilMethods.INSTANCE.GetOpTypes(activity, null, (o, addMoney, qr, dmt, upi) -> result[0] = o, null);
        waitFor(() -> result[0] != null);

        // GetOperatortypes returns the JSON that GetOpTypes stored. Its retailer list groups
        // services under parent titles in the order asserted below.
        CustomAllTypeService stored = new Gson().fromJson(UtilMethods.INSTANCE.GetOperatortypes(activity), CustomAllTypeService.class);
        List<String> titles = new ArrayList<>();
        for (CustomServiceTypeData group : stored.getRetailerList()) titles.add(group.getParentServiceTitle());
        assertEquals("[Banking Services, Recharge & Bill Payments, Insurance & Subscription, Quick Links]", titles.toString());
        // IDs of the first group (Banking Services), in the order the group holds them.
        assertEquals("[14, 22, 24, 44, 37, 128]", ids(stored.getRetailerList().get(0)));
        // Index 3 is the fourth group, Quick Links.
        assertEquals("[100, 110, 125, 126]", ids(stored.getRetailerList().get(3)));
        OpTypeResponse active = new Gson().fromJson(UtilMethods.INSTANCE.getActiveServiceResponse(activity), OpTypeResponse.class);
        // The active-service response is stored separately from the grouped tiles; the last of its
        // report op types must be service 112.
        assertEquals("the AEPS report closes the retailer's report tiles", 112, active.getData().getReportOpTypes().get(active.getData().getReportOpTypes().size() - 1).getServiceID());

        assertTrue(UtilMethods.INSTANCE.CheckActiveOperator(activity, 1));
        // Type 4 is not active for this retailer, while type 1 above is, so the check reads
        // per-service activity rather than any blanket flag.
        assertFalse("landline is not in the retailer's package", UtilMethods.INSTANCE.CheckActiveOperator(activity, 4));
        assertTrue(UtilMethods.INSTANCE.isDMTWithPipe(activity));
    }

    /**
     * Renders a group's service IDs through List.toString, as "[14, 22]", so a whole group can be
     * compared as one string.
     */
    private static String ids(CustomServiceTypeData group) {
        List<Integer> ids = new ArrayList<>();
        for (AssignedOpType t : group.getAssignedOpTypes()) ids.add(t.getServiceID());
        return ids.toString();
    }

    @Test
    public void rechargeAlertAsksForThePinWhenItIsRequired() {
        Activity activity = activity();
        String[] pin = new String[1];
        // true asks for a PIN; the callback receives the text typed into pinPassEt.
        new RechargeAlertUtils(activity).RechargeAlert(true, "Recharge 9876543210 for Rs. 199?", p -> pin[0] = p);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pinPassEt = dialog.findViewById(R.id.pinPassEt);
        // With the field empty, OK sets an error on the field, keeps the dialog open and never
        // calls the callback.
        dialog.findViewById(R.id.okButton).performClick();
        assertEquals("Field can't be empty", pinPassEt.getError().toString());
        assertTrue(dialog.isShowing());
        assertNull(pin[0]);

        pinPassEt.setText("1234");
        // Once a PIN is typed, OK passes "1234" to the callback and dismisses the dialog.
        dialog.findViewById(R.id.okButton).performClick();
        assertEquals("1234", pin[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void supportAlertListsTheCompanyContacts() {
        Activity activity = activity();
        login(activity, "9876543210", "retail@123");
        Object[] result = new Object[1];
        // The profile is fetched first because SupportCallAlert takes the response object to build
        // its list.
        UtilMethods.INSTANCE.getCompanyProfile(activity, null, o -> result[0] = o);
        waitFor(() -> result[0] != null);
        new RechargeAlertUtils(activity).SupportCallAlert((CompanyProfileResponse) result[0], p -> { });
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.customerCareRecyclerView);
        // The support list shows 8 contact rows.
        assertEquals(8, list.getAdapter().getItemCount());
        // Customer care mobiles are stored as one comma-separated string; index 1 is the second
        // number.
        assertEquals("9800000011", UtilMethods.INSTANCE.getCompanyProfileDetails(activity).getCompanyProfile().getCustomerCareMobileNos().split(",")[1]);
    }
}
