/*
 * Drives the dashboard screens under Robolectric against the server and helpers inherited from
 * AepsTest (state, waitFor, dialogs, the AEPS form and its operation constants). Each test signs
 * in through the real login screen and builds whatever activity it started. Tiles are found by
 * their visible text after a forced layout pass and are tapped through their parent row. Started
 * intents are then read from the shadow's queues, drained first so a read belongs to the tap just
 * made. Server state is edited in place to stage refresh cases, and the main looper is idled or
 * advanced in time to run posted work and banner timers.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melvevia.fintechjhatpatpay.Aeps.UI.AEPSReportActivity;
import com.melvevia.fintechjhatpatpay.Aeps.UI.AepsCashWithDrawlAtivity;
import com.melvevia.fintechjhatpatpay.Aeps.UI.MiniStatementActivity;
import com.melvevia.fintechjhatpatpay.Api.Object.BalanceType;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.ui.DMRLoginNew;
import com.melvevia.fintechjhatpatpay.FingPayAEPS.AepsTest;
import com.melvevia.fintechjhatpatpay.FingPayAEPS.FingPayAEPSDashBoardActivity;
import com.melvevia.fintechjhatpatpay.FosActivities.ui.FosUserList;
import com.melvevia.fintechjhatpatpay.Login.LoginActivity;
import com.melvevia.fintechjhatpatpay.Notification.NotificationListActivity;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.UPIPayment.UI.UPIQRCodeActivity;
import com.melvevia.fintechjhatpatpay.UpgradePacakge.ui.UpgradePackage;
import com.melvevia.fintechjhatpatpay.Util.ApplicationConstant;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.seldeto.emoneylib.EMoneyLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/* The dashboard shell (BaseScreen with HomeFragment, ReportFragment, ProfileFragment, SupportFragment), reached from
   the login screen. Compiles once the screens the tiles open are merged (see pom.xml's testExcludes). */
public class DashboardShellTest extends AepsTest {

    /* Signs in on the login screen and opens what it starts, as the app does; waits for the tiles. */
    private BaseScreen dashboard(String id, String password) {
        // Going through LoginActivity rather than building BaseScreen directly gives the dashboard
        // the exact intent login starts, extras included.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_userId)).setText(id);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Login finishes itself after the server accepts the credentials, so once it is finishing
        // its next started activity is the dashboard.
        waitFor(login::isFinishing);
        BaseScreen screen = Robolectric.buildActivity(BaseScreen.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The dashboard is treated as ready when one of these two tiles is shown and the balance
        // header has text, since tiles and balance arrive from the server after setup.
        waitFor(() -> (view(screen, "Fund Request") != null || view(screen, "Fos Users List") != null) && text(screen, R.id.balance).length() > 0);
        return screen;
    }

    /* The view showing that text, after a layout pass tall enough for every tile. */
    private static View view(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        // Both specs are EXACTLY, so the root is sized 480 by 6000 whatever its children ask for,
        // and views far below a phone screen get bounds too.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 6000);
        return find(root, text);
    }

    private static View find(View v, String text) {
        // Depth-first, first match wins. isShown drops views that are hidden themselves or under a
        // hidden parent, so text on an inactive tab is not matched, and contentEquals lets styled
        // CharSequence text match the plain string.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static List<String> texts(View v, int id, List<String> out) {
        // Collects the text of every shown view carrying the id, in tree order, so the resulting
        // list pins both which sections appear and their order; the cast assumes each such view is
        // a TextView.
        if (v.getId() == id && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), id, out);
        return out;
    }

    private static String text(Activity activity, int id) {
        // Reads the current text of a single view by id, and fails with an exception if the id is
        // absent or not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /* Taps a tile (its row view carries the click) and returns the screen it started. */
    private Intent tap(BaseScreen screen, String tile) {
        // Stale intents from login or earlier taps are popped first, so the intent returned below
        // comes from this tap.
        drain(screen);
        ((View) view(screen, tile).getParent()).performClick();
        // The wait also ends on an alert dialog, since a tile outside the user's package shows one
        // instead of starting a screen; the method then returns null.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Pops both queues until each returns null, for-result starts and plain starts kept separately
     * by the shadow, so neither holds leftovers.
     */
    private static void drain(BaseScreen screen) {
        while (shadowOf(screen).getNextStartedActivityForResult() != null) ;
        while (shadowOf(screen).getNextStartedActivity() != null) ;
    }

    /* Taps a tile whose screen is started for a result (after the server's onboarding answer). */
    private ShadowActivity.IntentForResult tapForResult(BaseScreen screen, String tile) {
        drain(screen);
        ((View) view(screen, tile).getParent()).performClick();
        // Only the for-result queue is polled, so a tile that starts a plain activity or shows a
        // dialog would never satisfy this wait.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /**
     * Setting the selected item triggers the tab change, and idling the main looper runs whatever
     * that posted, so the new tab's views exist before the caller looks.
     */
    private void select(BaseScreen screen, int menuId) {
        ((BottomNavigationView) screen.findViewById(R.id.navView_dashboard)).setSelectedItemId(menuId);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void retailerSeesHisHeaderTheAppPopupAndServiceSectionsAndTilesOpenTheirScreens() {
        BaseScreen screen = dashboard("9876543210", "retail@123");
        assertEquals("Ramesh Kumar", text(screen, R.id.tvUserName));
        assertEquals(" Rs. 5000.0", text(screen, R.id.balance));
        assertEquals("Welcome to JhatPat Pay", latestDialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // A retailer gets these four sections in exactly this order.
        assertEquals("[Banking Services, Recharge & Bill Payments, Insurance & Subscription, Quick Links]",
                texts(screen.getWindow().getDecorView(), R.id.tv_serviceHeader, new ArrayList<>()).toString());

        Intent prepaid = tap(screen, "Prepaid");
        assertEquals(PrepaidRechargeActivity.class.getName(), prepaid.getComponent().getClassName());
        // Tiles pass their kind in extras: Prepaid names itself under Recharge, and Electricity
        // opens the provider screen with fromId 5.
        assertEquals("Prepaid", prepaid.getStringExtra("Recharge"));
        Intent bill = tap(screen, "Electricity");
        assertEquals(RechargeProviderActivity.class.getName(), bill.getComponent().getClassName());
        assertEquals(5, bill.getIntExtra("fromId", 0));
        assertEquals(PaymentRequest.class.getName(), tap(screen, "Fund Request").getComponent().getClassName());
        Intent dmt = tap(screen, "Money Transfer");
        assertEquals(DMRLoginNew.class.getName(), dmt.getComponent().getClassName());
        Intent scanAndPay = tap(screen, "Scan & Pay");
        assertEquals(UPIQRCodeActivity.class.getName(), scanAndPay.getComponent().getClassName());
        // The QR screen is built from the tile's own intent, and its first listed row must contain
        // the retailer's UPI handle.
        assertTrue(listed(Robolectric.buildActivity(UPIQRCodeActivity.class, scanAndPay).setup().get()).get(0).contains("jhatpat.9876543210@icici"));

        ShadowActivity.IntentForResult aeps = tapForResult(screen, "AEPS");
        assertEquals(EMoneyLoginActivity.class.getName(), aeps.intent.getComponent().getClassName());
        // Both tiles open EMoneyLoginActivity for a result; they are told apart here by
        // SERVICE_TYPE, 22 or 44, and by the request code.
        assertEquals(22, aeps.intent.getIntExtra("SERVICE_TYPE", 0));
        // FragmentActivity packs the fragment's request index into the upper 16 bits when a
        // fragment starts an activity for a result, so masking with 0xffff recovers the code the
        // fragment passed: 124 for AEPS, 123 for Mini ATM.
        assertEquals(124, aeps.requestCode & 0xffff);
        ShadowActivity.IntentForResult miniAtm = tapForResult(screen, "Mini ATM");
        assertEquals(44, miniAtm.intent.getIntExtra("SERVICE_TYPE", 0));
        assertEquals(123, miniAtm.requestCode & 0xffff);

        // The Landline tile starts nothing, so tap returns null, and the package dialog becomes
        // the latest alert dialog.
        assertNull("landline is not in the retailer's package", tap(screen, "Landline"));
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This service is not in your package", "" + shadowOf(upgrade).getTitle());
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the positive click lets any work it posted run before the for-result queue
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult upgradePackage = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UpgradePackage.class.getName(), upgradePackage.intent.getComponent().getClassName());
        // UID carries the signed-in user's id, 101 in the server's seed, and the request code
        // masks to 125 as above.
        assertEquals("101", upgradePackage.intent.getStringExtra("UID"));
        assertEquals(125, upgradePackage.requestCode & 0xffff);
    }

    /* AEPS tile → EMoneyLoginActivity → the AEPS form; its result back in HomeFragment opens the receipt or the statement. */
    private Intent aepsThroughTheDashboard(BaseScreen screen, int type, String amount) {
        ShadowActivity.IntentForResult tile = tapForResult(screen, "AEPS");
        Activity emoney = Robolectric.buildActivity(EMoneyLoginActivity.class, tile.intent).setup().get();
        // EMoneyLoginActivity starts the AEPS form for a result only after its own server call
        // answers, hence the wait.
        waitFor(() -> shadowOf(emoney).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult aeps = nextForResult(emoney);
        // The form is built on a copy of the recorded intent, and run then performs the requested
        // operation with the given amount on it.
        FingPayAEPSDashBoardActivity form = open(FingPayAEPSDashBoardActivity.class, new Intent(aeps.intent));
        run(form, type, amount);
        waitFor(form::isFinishing);
        // Results are handed back by hand, from the inside out: first the form's code and intent
        // to EMoneyLoginActivity, then that screen's own result to the dashboard. Android would do
        // this as each screen finished, but nothing delivers them here.
        shadowOf(emoney).receiveResult(aeps.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // Draining before the dashboard's result is delivered leaves the activity the result opens
        // as the only one to read.
        drain(screen);
        shadowOf(screen).receiveResult(tile.intent, shadowOf(emoney).getResultCode(), shadowOf(emoney).getResultIntent());
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aepsWithdrawalAndMiniStatementComeBackToTheDashboardAsReceiptAndStatement() {
        BaseScreen screen = dashboard("9876543210", "retail@123");
        Intent receipt = aepsThroughTheDashboard(screen, WITHDRAWAL, "1500");
        assertEquals(AepsCashWithDrawlAtivity.class.getName(), receipt.getComponent().getClassName());
        // The receipt carries the amount requested on the form and the balance the server reported
        // after it.
        assertEquals(1500.0, receipt.getDoubleExtra("transAmount", 0), 0.001);
        assertEquals(6500.0, receipt.getDoubleExtra("balAmount", 0), 0.001);

        Intent statement = aepsThroughTheDashboard(screen, MINI_STATEMENT, "");
        assertEquals(MiniStatementActivity.class.getName(), statement.getComponent().getClassName());
        assertEquals("the seeded three entries and the withdrawal", 4, ((ArrayList<?>) statement.getSerializableExtra("MINI_STATEMENT")).size());
    }

    @Test
    public void distributorSeesReportsAndUserLinksAndHisWallets() {
        BaseScreen screen = dashboard("9876500002", "dist@123");
        // A distributor gets only the Reports and Quick Links sections, no service sections.
        assertEquals("[Reports, Quick Links]", texts(screen.getWindow().getDecorView(), R.id.tv_serviceHeader, new ArrayList<>()).toString());
        Intent create = tap(screen, "Create User");
        assertEquals(CreateUserActivity.class.getName(), create.getComponent().getClassName());
        // The distributor's Create User tile passes KeyFor User, where the FOS test of the create
        // screen passes FOS.
        assertEquals("User", create.getStringExtra("KeyFor"));

        // The wallet button opens a popup listing every wallet the server returns for the user,
        // each as name and amount.
        screen.findViewById(R.id.btnWalletView).performClick();
        assertEquals("[Prepaid Wallet 25000.0, Bank Wallet 3000.0]", wallets());
    }

    @Test
    public void fosUsersListShowsTheUsersTheFosLooksAfter() {
        BaseScreen screen = dashboard("9876500003", "fos@123");
        Intent list = tap(screen, "Fos Users List");
        assertEquals(FosUserList.class.getName(), list.getComponent().getClassName());
        assertEquals(Arrays.asList("Ramesh Kumar (Retailer) | 9876543210", "Ganesh Stores (Retailer) | 9876500004"),
                listed(Robolectric.buildActivity(FosUserList.class, list).setup().get()));
    }

    private static String wallets() {
        // The popup is taken as the application's latest popup window and must already be showing,
        // so the click has to open it without posted work.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            BalanceType b = (BalanceType) list.getAdapter().getItem(i);
            // Each row reads as name and amount, such as Prepaid Wallet 5000.0.
            rows.add(b.getWalletName() + " " + b.getAmount());
        }
        // The popup is dismissed after reading, so it is no longer showing when a later click
        // opens the next one.
        popup.dismiss();
        return rows.toString();
    }

    @Test
    public void refreshBringsTheNewBalanceToHeaderAndWalletPopupAndTheNewPackageToTheTiles() {
        BaseScreen screen = dashboard("9876543210", "retail@123");
        screen.findViewById(R.id.btnWalletView).performClick();
        assertEquals("[Prepaid Wallet 5000.0, Utility Wallet 1200.0]", wallets());

        JsonObject user = server.state.find("users", "userID", "101");
        // The server's record is changed behind the app: the balance drops from 5000 to 4500 and
        // service 4 is added, which is what later lets the Landline tile open.
        user.getAsJsonObject("wallet").addProperty("balance", 4500.0);
        user.getAsJsonArray("services").add(new JsonPrimitive(4));
        screen.findViewById(R.id.img_refresh).performClick();
        // The wait needs all three updates: the header text, operator 4 active in the saved data,
        // and a company profile saved again. Only then are the popup and the tile checked.
        waitFor(() -> text(screen, R.id.balance).equals(" Rs. 4500.0") && UtilMethods.INSTANCE.CheckActiveOperator(screen, 4)
                && UtilMethods.INSTANCE.getCompanyProfileDetails(screen) != null);
        screen.findViewById(R.id.btnWalletView).performClick();
        assertEquals("[Prepaid Wallet 4500.0, Utility Wallet 1200.0]", wallets());
        Intent landline = tap(screen, "Landline");
        assertEquals(RechargeProviderActivity.class.getName(), landline.getComponent().getClassName());
    }

    @Test
    public void notificationBadgeCountsTheUnreadAndDropsByWhatTheListRead() {
        BaseScreen screen = dashboard("9876543210", "retail@123");
        // The badge is filled after the dashboard's ready condition, so it gets its own wait for
        // the two unread notifications the server seeds.
        waitFor(() -> text(screen, R.id.badgesNotification).equals("2"));
        screen.findViewById(R.id.btnNotification).performClick();
        ShadowActivity.IntentForResult list = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(NotificationListActivity.class.getName(), list.intent.getComponent().getClassName());
        // The list screen is not run; a result with Notification_Count 1 is delivered by hand,
        // taking the badge from 2 to 1.
        shadowOf(screen).receiveResult(list.intent, Activity.RESULT_OK, new Intent().putExtra("Notification_Count", 1));
        assertEquals("1", text(screen, R.id.badgesNotification));
    }

    @Test
    public void supportIconShowsTheCompanyContactsAndTheSupportTabOpensContactUs() {
        BaseScreen screen = dashboard("9876543210", "retail@123");
        screen.findViewById(R.id.img_support).performClick();
        // The support dialog appears before its contact list is bound, so the wait also needs the
        // recycler inside it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.customerCareRecyclerView) != null);
        RecyclerView contacts = ShadowDialog.getLatestDialog().findViewById(R.id.customerCareRecyclerView);
        // The dialog lists eight contact rows from the company profile.
        assertEquals(8, contacts.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();

        select(screen, R.id.menu_support);
        assertTrue(text(screen, R.id.tv_support).contains("care@jhatpatpay.example"));
        screen.findViewById(R.id.btn_contactUs).performClick();
        Intent contactUs = shadowOf(screen).getNextStartedActivity();
        Contactus contact = Robolectric.buildActivity(Contactus.class, contactUs).setup().get();
        // The contact screen joins the two seeded phone numbers with a comma and no space.
        assertEquals("9800000010,9800000011", text(contact, R.id.tv_contactphone));

        // the support tab left (back) before the company profile arrives
        screen.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE).edit().remove(ApplicationConstant.INSTANCE.companyProfilePref).commit();
        select(screen, R.id.menu_profile);
        ((BottomNavigationView) screen.findViewById(R.id.navView_dashboard)).setSelectedItemId(R.id.menu_support);
        // Running the pending transactions attaches the support fragment before back is pressed,
        // so it is the tab being left while its profile request is still open.
        screen.getSupportFragmentManager().executePendingTransactions();
        screen.onBackPressed();
        // The profile must end up saved even though the tab that asked for it was left first.
        waitFor(() -> UtilMethods.INSTANCE.getCompanyProfileDetails(screen) != null);
    }

    @Test
    public void reportsTabListsTheReportTilesOpensOneAndFollowsARefresh() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3L << 30 is 3 GiB; it is set before the screen is built, so the app sees that total
        // memory from the start.
        memory.totalMem = 3L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        BaseScreen screen = dashboard("9876543210", "retail@123");
        ViewPager banners = screen.findViewById(R.id.pager);
        // Two banners must be paged in before the tab is left, so a slide still running would have
        // somewhere to move.
        waitFor(() -> banners.getAdapter().getCount() == 2);
        select(screen, R.id.menu_report);
        // Three seconds is longer than one 2-second slide step, so staying on item 0 shows the
        // slide stopped when the tab changed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("the home banners stop paging once the tab is left", 0, banners.getCurrentItem());
        RecyclerView grid = screen.findViewById(R.id.reportRecyclerView);
        // The retailer's report grid holds 11 tiles; after service 22 is removed on the server and
        // a refresh runs, AEPS Report goes and 10 remain.
        assertEquals(11, grid.getAdapter().getItemCount());
        Intent report = tap(screen, "AEPS Report");
        assertEquals(AEPSReportActivity.class.getName(), report.getComponent().getClassName());

        JsonArray services = server.state.list("services");
        // Removing from the end backward keeps the indexes still to visit valid as entries are
        // dropped.
        for (int i = services.size() - 1; i >= 0; i--)
            if (services.get(i).getAsJsonObject().get("serviceID").getAsInt() == 22) services.remove(i);
        screen.findViewById(R.id.img_refresh).performClick();
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.reportRecyclerView)).getAdapter().getItemCount() == 10);
        // The old tile no longer has a shown view, while DMT Report still opens DMRReport.
        assertNull(view(screen, "AEPS Report"));
        assertEquals(DMRReport.class.getName(), tap(screen, "DMT Report").getComponent().getClassName());
    }

    @Test
    public void distributorsAddMoneyReportTileOpensNothingAndKeepsTheTab() {
        BaseScreen screen = dashboard("9876500002", "dist@123");
        select(screen, R.id.menu_report);
        ((View) view(screen, "Add Money").getParent()).performClick();
        // The tap starts nothing, and Ledger Report still shown proves the Reports tab stayed in
        // place.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNotNull(view(screen, "Ledger Report"));
    }

    @Test
    public void profileTabShowsTheSignedInUser() {
        BaseScreen screen = dashboard("9876500002", "dist@123");
        // The profile tab fills name, role and email from the signed-in user's saved details.
        select(screen, R.id.menu_profile);
        assertEquals("Suresh Traders", text(screen, R.id.tv_profileName));
        assertEquals("Distributor", text(screen, R.id.tv_profileRole));
        assertEquals("suresh@example.com", text(screen, R.id.tv_profileEmail));
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToLogin() {
        BaseScreen screen = dashboard("9876543210", "retail@123");
        select(screen, R.id.menu_logout);
        // Choosing the logout menu item opens a confirmation dialog; it does not switch tabs.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to Logout?", latestDialogMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming and idling, the saved login is empty, LoginActivity is the next started
        // screen, and the dashboard is finishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", UtilMethods.INSTANCE.getLoginPref(screen));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /* DashBoardScreen, the dashboard as an activity, for the retailer the class signs in, on a 3.5 GB device whose
       locale writes "3,5": its own list (the first of the two the frame holds) shows the tiles, its banners slide
       every 2 s, and the slide ends with the screen. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void dashBoardScreenShowsTheTilesAndItsBannerSlideEndsWithIt() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3758096384 bytes is 3.5 GiB, which the de-DE locale set by Config writes as 3,5.
        memory.totalMem = 3758096384L;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ActivityController<DashBoardScreen> controller = Robolectric.buildActivity(DashBoardScreen.class).setup();
        DashBoardScreen screen = controller.get();
        RecyclerView tiles = screen.findViewById(R.id.rechargeRecyclerView);
        ViewPager banners = screen.findViewById(R.id.pager);
        waitFor(() -> tiles.getAdapter() != null && banners.getAdapter().getCount() == 2);
        // Called with empty text only for its layout pass, so that the tiles get bounds and
        // isShown holds; the result is ignored.
        view(screen, "");
        assertNotNull(find(tiles, "Prepaid"));
        // Two seconds is one slide step, moving the pager from banner 0 to banner 1.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, banners.getCurrentItem());

        controller.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three more seconds after destroy leave the pager on banner 1, so no slide step ran once
        // the screen was gone.
        assertEquals(1, banners.getCurrentItem());
    }
}
