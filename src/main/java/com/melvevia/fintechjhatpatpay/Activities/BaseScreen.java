/*
 * Runs the logged-in dashboard: a toolbar showing the user's name, number, balance and
 * notification badge, refresh, support and QR-scan buttons, and a fragment container switched from
 * a bottom navigation view. onCreate reads the stored login JSON, shows the home fragment and
 * makes the startup calls through DashboardApi(false), while the refresh icon runs
 * DashboardApi(true) for a wider reload. Results come back through callbacks: balance lands in
 * balanceResponse, balanceCheckResponse and tvBalance, and service lists reach whatever listener
 * has been set in mRefreshCallBack or reportRefreshCallBack. A balance request is sent on every
 * fragment switch and every resume. getIDS must run before anything touches the views, activity or
 * loader.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.etebarian.meowbottomnavigation.MeowBottomNavigation;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.Api.Object.BalanceType;
import com.melvevia.fintechjhatpatpay.Api.Object.CompanyProfileResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.BalanceResponse;
import com.melvevia.fintechjhatpatpay.Fragments.HomeFragment;
import com.melvevia.fintechjhatpatpay.Fragments.ProfileFragment;
import com.melvevia.fintechjhatpatpay.Fragments.ReportFragment;
import com.melvevia.fintechjhatpatpay.Fragments.SupportFragment;
import com.melvevia.fintechjhatpatpay.Login.dto.LoginResponse;
import com.melvevia.fintechjhatpatpay.Notification.NotificationListActivity;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.UPIPayment.UI.UPIQRCodeActivity;
import com.melvevia.fintechjhatpatpay.Util.ApplicationConstant;
import com.melvevia.fintechjhatpatpay.Util.ChangePassUtils;
import com.melvevia.fintechjhatpatpay.Util.CustomAlertDialog;
import com.melvevia.fintechjhatpatpay.Util.ListPopupWindowAdapter;
import com.melvevia.fintechjhatpatpay.Util.RechargeAlertUtils;
import com.melvevia.fintechjhatpatpay.Util.RefreshCallBack;
import com.melvevia.fintechjhatpatpay.Util.ReportRefreshCallBack;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;
import com.melvevia.fintechjhatpatpay.usefull.Preferences;

import java.util.ArrayList;

/**
 * Serves as its own click listener for the toolbar buttons and as the item-selected listener for
 * the BottomNavigationView.
 */
public class BaseScreen extends AppCompatActivity implements View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Public hook, null until set from outside; when set, DashboardApi passes it both the
     * operator-type response and the CompanyProfileResponse.
     */
    public RefreshCallBack mRefreshCallBack;
    /**
     * Public hook that receives only the operator-type response from DashboardApi, on both the
     * startup path and the refresh path.
     */
    public ReportRefreshCallBack reportRefreshCallBack;
    protected Activity context;
    /**
     * Assigned in getIDS, so it stays null until onCreate has called that method.
     */
    protected BaseScreen activity;
    public AppCompatImageView ivSupport, ivRefresh, ivScanQRCode;
    protected String loginPref;
    protected LoginResponse loginResponse;
    protected AppCompatTextView tvUserName, tvUserNumber, tvBadgesNotification, tvBalance;
    protected FrameLayout frameLayout;
    protected BalanceResponse balanceResponse;
    protected WebView newsWeb;
    private CustomLoader loader;
    private CustomAlertDialog customAlertDialog;
    private ChangePassUtils mChangePassUtils;
    /**
     * Latest balance used by the wallet popup; it is filled by balanceAPICall, or from shared
     * preferences when no call has returned yet.
     */
    private BalanceResponse balanceCheckResponse;
    /**
     * Goes to true the first time the popup finds an active bank wallet, and nothing here sets it
     * back, so it stays true for the life of the activity.
     */
    private boolean isBankWalletActive = false;
    private View mainToolbar, btnNotification, btnWalletView;
    private BottomNavigationView navigation;
    private MeowBottomNavigation meowBottomNavigation;
    /**
     * Request code for the notification list, matched again in onActivityResult.
     */
    private int INTENT_NOTIFICATIONS = 106;
    /**
     * Set from the GetNotifications result and reduced by the read count returned from the
     * notification screen.
     */
    private int notificationCount;
    private Handler handler;
    Preferences pref;
    String versionName = "";
    int versionCode = -1;
    boolean isUPI;

    /**
     * Model ids for the MeowBottomNavigation items; onShowItem switches on these same values, so
     * they must stay distinct.
     */
    private static final int ID_HOME = 1;
    private static final int ID_PROFILE = 2;
    private static final int ID_REPORT = 3;
    private static final int ID_MORE = 4;
    private static final int ID_LOGOUT = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before getIDS, because getIDS looks up every view with
        // findViewById.
        setContentView(R.layout.activity_base_screen);
        getIDS();
        UtilMethods.INSTANCE.setDashboardStatus(this, true);
        customAlertDialog = new CustomAlertDialog(this, true);
        mChangePassUtils = new ChangePassUtils(this);
        pref = new Preferences(this);
        // Uses activity, so this line depends on getIDS having run above.
        loginPref = UtilMethods.INSTANCE.getLoginPref(activity);
        // getData() is dereferenced below without a null check, so a login record must already be
        // stored before this screen opens.
        loginResponse = new Gson().fromJson(loginPref, LoginResponse.class);
        // Falls back to the text NA when the name or mobile number is missing.
        tvUserName.setText(loginResponse.getData().getName() != null ? loginResponse.getData().getName() : "NA");
        tvUserNumber.setText(loginResponse.getData().getMobileNo() != null ? loginResponse.getData().getMobileNo() : "NA");
        // ChangeFragment also fires balanceAPICall, so the first balance request of the session
        // starts here.
        ChangeFragment(new HomeFragment(), "Home");

        UtilMethods.INSTANCE.CheckNumberList(activity, loader, true);

        DashboardApi(false);

        // The welcome popup appears only when the launching intent carries FROM_LOGIN set to true.
        if (getIntent().getBooleanExtra("FROM_LOGIN", false))
            UtilMethods.INSTANCE.AppPopup(BaseScreen.this);

        isUPI = UtilMethods.INSTANCE.isUPIEnable(activity);

        // Hides or shows the parent container of the QR icon; the GetOpTypes callbacks later
        // toggle the icon itself, so both must be visible for the icon to appear.
        if (isUPI) ((View) ivScanQRCode.getParent()).setVisibility(View.VISIBLE);
        else ((View) ivScanQRCode.getParent()).setVisibility(View.GONE);

        navigation.setOnNavigationItemSelectedListener(this);
        // Picks menu items by position (index 2 and index 0), not by id, so reordering the menu
        // changes which items are affected.
        MenuItem menuItemCenter = navigation.getMenu().getItem(2);
        MenuItem menuItemLast = navigation.getMenu().getItem(0);
        // Role IDs are compared as strings, ignoring case; only roles 3 and 2 make those two items
        // checkable, and other roles keep the menu's default state.
        if (loginResponse.getData().getRoleID().equalsIgnoreCase("3") || loginResponse.getData().getRoleID().equalsIgnoreCase("2")) {
            menuItemCenter.setCheckable(true);
            menuItemLast.setCheckable(true);
        }
    }

    /**
     * Fills the MeowBottomNavigation: role 3 gets five tabs including Report, and every other role
     * gets four without it. Fragment swaps happen in onShowItem, while the click and reselect
     * listeners do nothing.
     */
    private void setBottomNavigation() {
        // Asks to show ID_HOME before any model has been added.
        meowBottomNavigation.show(ID_HOME, true);

        if (loginResponse.getData().getRoleID().equalsIgnoreCase("3")) {
            meowBottomNavigation.add(new MeowBottomNavigation.Model(ID_HOME, R.drawable.ic_home));
            meowBottomNavigation.add(new MeowBottomNavigation.Model(ID_PROFILE, R.drawable.ic_profile));
            meowBottomNavigation.add(new MeowBottomNavigation.Model(ID_REPORT, R.drawable.ic_report));
            meowBottomNavigation.add(new MeowBottomNavigation.Model(ID_MORE, R.drawable.ic_more));
            meowBottomNavigation.add(new MeowBottomNavigation.Model(ID_LOGOUT, R.drawable.ic_power_logout));
        } else {
            meowBottomNavigation.add(new MeowBottomNavigation.Model(ID_HOME, R.drawable.ic_home));
            meowBottomNavigation.add(new MeowBottomNavigation.Model(ID_PROFILE, R.drawable.ic_profile));
            meowBottomNavigation.add(new MeowBottomNavigation.Model(ID_MORE, R.drawable.ic_more));
            meowBottomNavigation.add(new MeowBottomNavigation.Model(ID_LOGOUT, R.drawable.ic_power_logout));
        }

        meowBottomNavigation.setHasTransientState(true);

        meowBottomNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {
            }
        });
        meowBottomNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
            @Override
            public void onShowItem(MeowBottomNavigation.Model item) {

                switch (item.getId()) {
                    case ID_HOME:
                        ChangeFragment(new HomeFragment(), "Home");
                        break;
                    case ID_PROFILE:
                        ChangeFragment(new ProfileFragment(), "Profile");
                        break;
                    case ID_REPORT:
                        ChangeFragment(new ReportFragment(), "Report");
                        break;
                    case ID_MORE:
                        ChangeFragment(new SupportFragment(), "Support");
                        break;
                    case ID_LOGOUT:
                        // The logout tab opens a confirmation dialog rather than logging out
                        // straight away.
                        new CustomAlertDialog(activity, true).Successfullogout("Do you really want to Logout?", BaseScreen.this);
                        break;
                }
            }
        });
        meowBottomNavigation.setOnReselectListener(new MeowBottomNavigation.ReselectListener() {
            @Override
            public void onReselectItem(MeowBottomNavigation.Model item) {

            }
        });
    }

    /**
     * Binds activity, the loader, every view and all click listeners, then loads a default banner
     * into the news WebView.
     */
    private void getIDS() {
        activity = BaseScreen.this;
        loader = new CustomLoader(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The loader cannot be dismissed by back or by an outside touch, so it stays up until the
        // code that was given it closes it.
        loader.setCancelable(false);
        loader.setCanceledOnTouchOutside(false);
        frameLayout = findViewById(R.id.frame_contentView);
        meowBottomNavigation = findViewById(R.id.bottom_navigation);
        navigation = findViewById(R.id.navView_dashboard);
        newsWeb = findViewById(R.id.News);
        mainToolbar = findViewById(R.id.mainToolbar);
        btnNotification = findViewById(R.id.btnNotification);
        btnWalletView = findViewById(R.id.btnWalletView);
        ivRefresh = findViewById(R.id.img_refresh);
        ivSupport = findViewById(R.id.img_support);
        ivScanQRCode = findViewById(R.id.img_scanQRCode);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserNumber = findViewById(R.id.tvUserNumber);
        tvBalance = findViewById(R.id.balance);
        tvBadgesNotification = findViewById(R.id.badgesNotification);
        newsWeb.getSettings();
        newsWeb.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        btnWalletView.setOnClickListener(this);
        btnNotification.setOnClickListener(this);
        ivSupport.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        ivScanQRCode.setOnClickListener(this);

        // Wraps a welcome text with the app name in marquee tags as the initial HTML of newsWeb.
        String summary = "<Marquee>" + "Welcome to " + getString(R.string.app_name) + "<Marquee>";
        newsWeb.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
    }

    /**
     * Finds the clicked button by comparing references with the stored view fields.
     */
    @Override
    public void onClick(View v) {
        if (v == ivRefresh) {
            animateFAB();
        } else if (v == btnWalletView) {
            showWalletListPopupWindow(v);
        } else if (v == btnNotification) {
            // The result comes back in onActivityResult under INTENT_NOTIFICATIONS and is used to
            // lower the badge count.
            startActivityForResult(new Intent(activity, NotificationListActivity.class), INTENT_NOTIFICATIONS);
        } else if (v == ivSupport) {
            getSupportDetails();
        } else if (v == ivScanQRCode) {
            Intent intent = new Intent(activity, UPIQRCodeActivity.class);
            // SINGLE_TOP keeps repeated taps from stacking another QR screen when one is already
            // on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Returning true marks the tapped item as selected; an unknown id returns false and the
     * selection stays as it was.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_logout:
                new CustomAlertDialog(activity, true).Successfullogout("Do you really want to Logout?", this);
                return true;
            case R.id.menu_home:
                ChangeFragment(new HomeFragment(), "Home");
                return true;
            case R.id.menu_report:
                ChangeFragment(new ReportFragment(), "Report");
                return true;
            case R.id.menu_support:
                ChangeFragment(new SupportFragment(), "Support");
                return true;
            case R.id.menu_profile:
                ChangeFragment(new ProfileFragment(), "Profile");
                return true;
        }
        return false;
    }


    /**
     * Shows the loader, then fetches the company profile; on a non-null result it opens the
     * support-call alert, and its OK callback does nothing.
     */
    private void getSupportDetails() {
        loader.show();
        UtilMethods.INSTANCE.getCompanyProfile(activity, loader, new UtilMethods.ApiCallBack() {
            @Override
            public void onSucess(Object result) {
                if (result != null) {
                    new RechargeAlertUtils(activity).SupportCallAlert((CompanyProfileResponse) result, new RechargeAlertUtils.OkBtnClick() {
                        @Override
                        public void onOkClick(String status) {

                        }
                    });
                }

            }
        });
    }

    /**
     * Starts a reload and spins the refresh icon while it runs. The rotation goes from 0 to 180
     * degrees around the icon's centre every 500 ms, repeating with no end, and is cleared after a
     * fixed 5000 ms whether or not the reload has finished.
     */
    private void animateFAB() {
        RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        ivRefresh.startAnimation(rotate);
        DashboardApi(true);
        // A new Handler is created on each tap, so fast repeated taps each schedule their own
        // clearAnimation.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Actions to do after 5 seconds
                ivRefresh.clearAnimation();
            }
        }, 5000);
    }

    /**
     * Replaces the container's fragment under the given tag with a fade. Each switch adds a
     * back-stack entry, so back presses step through earlier tabs when the dashboard flag is off.
     */
    private void ChangeFragment(Fragment fragment, String Tag) {
        // Every tab switch refreshes the balance, so the toolbar amount is re-requested on each
        // navigation.
        balanceAPICall();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.frame_contentView, fragment, Tag).addToBackStack(null).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    /**
     * Any count above 99 shows as 99+ (150 gives 99+, 7 gives 7), and zero hides the badge and
     * resets its text to 0. A negative count left after subtraction is not zero and not above 99,
     * so it is shown as is.
     */
    private void setNotificationCount() {
        if (notificationCount != 0) {
            if (notificationCount > 99) {
                tvBadgesNotification.setText("99+");
            } else {
                tvBadgesNotification.setText("" + notificationCount);
            }
        } else {
            tvBadgesNotification.setVisibility(View.GONE);
            tvBadgesNotification.setText("0");
        }
    }


    /**
     * With isrefresh true it checks the network first, then reloads the balance, services,
     * commission, wallet types, company profile and number list. With false (startup) it skips the
     * network check and loads news, services, notifications and wallet types, fetching the company
     * profile only when none is cached.
     */
    private void DashboardApi(boolean isrefresh) {
        if (isrefresh) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(activity)) {
                balanceAPICall();
                UtilMethods.INSTANCE.GetOpTypes(activity, null, new UtilMethods.ActiveServicesCallBack() {
                    @Override
                    public void onSucess(Object response, boolean addMoney, boolean isQrApi, boolean isDmr, boolean isUpi) {
                        if (mRefreshCallBack != null)
                            mRefreshCallBack.onRefresh(response);
                        if (reportRefreshCallBack != null) reportRefreshCallBack.onRefresh(response);
                        // Sets the icon from the server's isQrApi flag, separate from the parent
                        // visibility set in onCreate from isUPIEnable.
                        if (isQrApi)
                            ivScanQRCode.setVisibility(View.VISIBLE);
                        else
                            ivScanQRCode.setVisibility(View.GONE);
                    }
                }, null);
                UtilMethods.INSTANCE.MyCommission(activity, loader, new UtilMethods.ApiCallBack() {
                    @Override
                    public void onSucess(Object result) {
                    }
                });

                UtilMethods.INSTANCE.WalletType(activity, loader, new UtilMethods.ApiCallBack() {
                    @Override
                    public void onSucess(Object result) {

                    }
                });

                UtilMethods.INSTANCE.getCompanyProfile(activity, null, new UtilMethods.ApiCallBack() {
                    @Override
                    public void onSucess(Object result) {
                        if (mRefreshCallBack != null)
                            mRefreshCallBack.onRefresh((CompanyProfileResponse) result);
                    }
                });

                // Passes null in place of the loader, so this call shows no blocking progress.
                UtilMethods.INSTANCE.NumberList(activity, null, 1);
            } else {
                // Without a network connection nothing is requested and only the error dialog
                // appears.
                UtilMethods.INSTANCE.NetworkError(activity, getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
            }
        } else {
            setNewsView();
            UtilMethods.INSTANCE.GetOpTypes(activity, null, new UtilMethods.ActiveServicesCallBack() {
                @Override
                public void onSucess(Object response, boolean addMoney, boolean isQrApi, boolean isDmr, boolean isUpi) {
                    if (mRefreshCallBack != null)
                        mRefreshCallBack.onRefresh(response);
                    if (reportRefreshCallBack != null) reportRefreshCallBack.onRefresh(response);
                    if (isQrApi)
                        ivScanQRCode.setVisibility(View.VISIBLE);
                    else
                        ivScanQRCode.setVisibility(View.GONE);
                }
            }, null);
            UtilMethods.INSTANCE.GetNotifications(activity, new UtilMethods.ApiCallBack() {
                @Override
                public void onSucess(Object result) {
                    // The callback result is cast straight to Integer, so GetNotifications must
                    // deliver the unread count as an Integer.
                    notificationCount = (Integer) result;
                    setNotificationCount();
                }
            });

            UtilMethods.INSTANCE.WalletType(activity, loader, new UtilMethods.ApiCallBack() {
                @Override
                public void onSucess(Object result) {

                }
            });
            // The startup path relies on the cached profile and fetches one only when none is
            // stored.
            if (UtilMethods.INSTANCE.getCompanyProfileDetails(activity) == null)
                UtilMethods.INSTANCE.getCompanyProfile(activity, null, new UtilMethods.ApiCallBack() {
                    @Override
                    public void onSucess(Object result) {
                        if (mRefreshCallBack != null)
                            mRefreshCallBack.onRefresh((CompanyProfileResponse) result);
                    }
                });
        }
    }

    /**
     * A null result is ignored, so the previous balance and toolbar text remain. A non-null result
     * updates both balance fields and then the display.
     */
    void balanceAPICall() {
        UtilMethods.INSTANCE.BalancecheckNew(activity, loader, customAlertDialog,mChangePassUtils, new UtilMethods.ApiCallBack() {
            @Override
            public void onSucess(Object result) {
                if (result != null) {
                    balanceResponse = (BalanceResponse) result;
                    balanceCheckResponse = balanceResponse;
                    Log.e("BalanceResponse", "" + balanceResponse);
                    setBalance(balanceResponse);
                }
            }
        });
    }

    /**
     * Formats the balance as a space, the rupee string, a dot and a space, then the number, for
     * example 250.5 becomes " <rupiya>. 250.5". Any exception, such as null data, is caught and
     * the text stays unchanged.
     */
    public void setBalance(BalanceResponse balResponse) {
        try {
            double bal = balResponse.getData().getBalance();
            tvBalance.setText(" " + getResources().getString(R.string.rupiya) + ". " + bal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setNewsView() {
        UtilMethods.INSTANCE.NewsApi(activity, false,newsWeb);
    }

    /**
     * Builds one row for each wallet the response marks active, always in the same order (prepaid,
     * utility, bank, card, registration, package), and shows them in a popup anchored to the
     * wallet button.
     */
    private void showWalletListPopupWindow(View anchor) {
        ArrayList<BalanceType> balanceTypes = new ArrayList<>();
        if (balanceCheckResponse != null) {
            if (balanceCheckResponse.getData().isBalance())
                balanceTypes.add(new BalanceType("Prepaid Wallet", "" + balanceCheckResponse.getData().getBalance()));

            if (balanceCheckResponse.getData().isUBalance())
                balanceTypes.add(new BalanceType("Utility Wallet", "" + balanceCheckResponse.getData().getuBalance()));

            if (balanceCheckResponse.getData().isBBalance()) {
                balanceTypes.add(new BalanceType("Bank Wallet", "" + balanceCheckResponse.getData().getbBalance()));
                isBankWalletActive = true;
            }

            if (balanceCheckResponse.getData().isCBalance())
                balanceTypes.add(new BalanceType("Card Wallet", "" + balanceCheckResponse.getData().getcBalance()));

            if (balanceCheckResponse.getData().isIDBalance())
                balanceTypes.add(new BalanceType("Registration Wallet", "" + balanceCheckResponse.getData().getIdBalnace()));

            if (balanceCheckResponse.getData().isPacakgeBalance())
                balanceTypes.add(new BalanceType("Package Wallet", "" + balanceCheckResponse.getData().getPacakgeBalance()));

            final ListPopupWindow listPopupWindow = createListPopupWindow(anchor, ViewGroup.LayoutParams.WRAP_CONTENT, balanceTypes);
            listPopupWindow.show();
        } else {
            // With no response in memory, it reads the stored balance JSON and calls itself again
            // only if parsing gives an object, so there is at most one extra call and nothing is
            // shown when parsing yields null.
            String response = getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE).getString(ApplicationConstant.INSTANCE.balancePref, "");
            balanceCheckResponse = new Gson().fromJson(response, BalanceResponse.class);
            if (balanceCheckResponse != null) showWalletListPopupWindow(anchor);
        }
    }

    private ListPopupWindow createListPopupWindow(View anchor, int width, ArrayList<BalanceType> balanceTypes) {
        final ListPopupWindow popup = new ListPopupWindow(this);
        // The adapter receives isBankWalletActive, which is already set because the flags are
        // checked before this is called.
        ListPopupWindowAdapter arrayAdapter = new ListPopupWindowAdapter(balanceTypes, this, isBankWalletActive);

        // The popup width is taken from the _200sdp dimension resource.
        int dimenSize = (int) getResources().getDimension(R.dimen._200sdp);
        popup.setWidth(dimenSize);
        popup.setAnchorView(anchor);
        popup.setAdapter(arrayAdapter);
        return popup;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on RESULT_OK; the returned Notification_Count (default 0) is subtracted, so 12
        // unread with 5 read leaves 7.
        if (requestCode == INTENT_NOTIFICATIONS && resultCode == RESULT_OK) {
            notificationCount -= data.getIntExtra("Notification_Count", 0);
            setNotificationCount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch this adds a second balance request, since onCreate already sent one
        // through ChangeFragment.
        balanceAPICall();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The dashboard flag set in onCreate makes back open an exit confirmation; when the flag
        // is off, back pops the fragment stack or closes the screen as usual.
        if (UtilMethods.INSTANCE.isOnDashboard(this)) {
            new CustomAlertDialog(activity, true).SuccessfulWithCallBack("Do you really want to Exist?", activity);
        } else {
            super.onBackPressed();
        }
    }

}
