/*
 * Builds the home dashboard for the logged-in user and routes taps on its service tiles to the
 * matching screens or SDK flows. onCreateView inflates the layout, parses the stored login
 * response and starts the banner fetch. onStart then rebuilds the tile list from the cached
 * operator-type JSON, and fetches it over the network when that cache parses to null. Tile taps go
 * through the adapter callback into openNewScreen, which either starts an activity directly or
 * calls callOnBoardingApi, whose response values are kept in instance fields before an SDK screen
 * is launched. Results from those screens and from the upgrade screen return through
 * onActivityResult, matched by request code.
 */
package com.melvevia.fintechjhatpatpay.Fragments;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.seldeto.emoneylib.EMoneyLoginActivity;
import com.seldeto.emoneylib.Object.MiniStatements;
import com.melvevia.fintechjhatpatpay.Activities.AppUserListActivity;
import com.melvevia.fintechjhatpatpay.Activities.BaseScreen;
import com.melvevia.fintechjhatpatpay.Activities.CreateUserActivity;
import com.melvevia.fintechjhatpatpay.Activities.DMRReport;
import com.melvevia.fintechjhatpatpay.Activities.DisputeReport;
import com.melvevia.fintechjhatpatpay.Activities.FundOrderPendingActivity;
import com.melvevia.fintechjhatpatpay.Activities.FundRecReport;
import com.melvevia.fintechjhatpatpay.Activities.FundReqReport;
import com.melvevia.fintechjhatpatpay.Activities.LedgerReport;
import com.melvevia.fintechjhatpatpay.Activities.PaymentRequest;
import com.melvevia.fintechjhatpatpay.Activities.PrepaidRechargeActivity;
import com.melvevia.fintechjhatpatpay.Activities.RechargeHistory;
import com.melvevia.fintechjhatpatpay.Activities.RechargeProviderActivity;
import com.melvevia.fintechjhatpatpay.Activities.UserDayBookActivity;
import com.melvevia.fintechjhatpatpay.Activities.W2RRequest.report.W2RHistory;
import com.melvevia.fintechjhatpatpay.Aeps.UI.AEPSReportActivity;
import com.melvevia.fintechjhatpatpay.Aeps.UI.AepsCashWithDrawlAtivity;
import com.melvevia.fintechjhatpatpay.Aeps.UI.MiniStatementActivity;
import com.melvevia.fintechjhatpatpay.Aeps.dto.BcResponse;
import com.melvevia.fintechjhatpatpay.Aeps.dto.OnboardingResponse;
import com.melvevia.fintechjhatpatpay.Api.Object.Banners;
import com.melvevia.fintechjhatpatpay.Api.Object.CustomAllTypeService;
import com.melvevia.fintechjhatpatpay.Api.Response.AppUserListResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.NumberListResponse;
import com.melvevia.fintechjhatpatpay.CommissionSlab.ui.CommissionScreen;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.customView.DMTCustomAlertDialog;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.networkAPI.UtilsMethodDMTPipe;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.ui.DMRLoginNew;
import com.melvevia.fintechjhatpatpay.FingPayAEPS.FingPayAEPSDashBoardActivity;
import com.melvevia.fintechjhatpatpay.FosActivities.ui.FosUserList;
import com.melvevia.fintechjhatpatpay.Fragments.Adapter.OuterDashboardOptionListAdapter;
import com.melvevia.fintechjhatpatpay.Fragments.dto.OperatorList;
import com.melvevia.fintechjhatpatpay.Login.dto.LoginResponse;
import com.melvevia.fintechjhatpatpay.PSA.UI.PanApplicationActivity;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.UPIPayment.UI.QrBankActivity;
import com.melvevia.fintechjhatpatpay.UPIPayment.UI.UPIQRCodeActivity;
import com.melvevia.fintechjhatpatpay.UpgradePacakge.ui.UpgradePackage;
import com.melvevia.fintechjhatpatpay.Util.ApplicationConstant;
import com.melvevia.fintechjhatpatpay.Util.AssignedOpType;
import com.melvevia.fintechjhatpatpay.Util.ChangePassUtils;
import com.melvevia.fintechjhatpatpay.Util.CustomAlertDialog;
import com.melvevia.fintechjhatpatpay.Util.GooglePlayStoreAppVersionNameLoader;
import com.melvevia.fintechjhatpatpay.Util.RefreshCallBack;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.addMoney.UI.AddMoneyScreen;
import com.melvevia.fintechjhatpatpay.miniATM.SdkDetails;
import com.melvevia.fintechjhatpatpay.miniATM.UI.SlipActivityMicroAtmReport;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;
import com.melvevia.fintechjhatpatpay.usefull.Preferences;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.egram.aepslib.DashboardActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the host activity's refresh listener, through onRefresh, and as the click listener for
 * the two FOS shortcut views. Most of its state is written by one method and read by another
 * later: loginResponse by onCreateView and the tile routing, opID by fetchOpID and the onboarding
 * callback, and the SDK fields by the onboarding callback and the launch intents.
 */
public class HomeFragment extends Fragment implements RefreshCallBack, View.OnClickListener {

    /**
     * Static, so the dot views are held by the class rather than by one fragment instance.
     * setBannerView replaces the array each time banners load, and the page listener indexes into
     * it by page position.
     */
    public static TextView[] mDotsText;
    /**
     * Request codes given to startActivityForResult; onActivityResult tells the flows apart by
     * these values together with INTENT_CODE_APES (1). Each of the four codes must stay different
     * from the others, or one flow's result would be handled by another flow's branch.
     */
    private final int REQUEST_CODE_MINI_ATM = 123, REQUEST_CODE_SELDETO_AEPS = 124, INTENT_UPGRADE_PACKAGE = 125;
    private ViewPager mViewPager;
    private Preferences pref;
    private CustomAlertDialog customAlertDialog;
    private DMTCustomAlertDialog dmtCustomAlertDialog;
    private String version = "";
    /**
     * Number of banner pages and dots. It is set only after banners load, so it is null until
     * then; the page listener uses it as its loop bound.
     */
    Integer mDotsCount;
    CustomLoader loader;
    private LinearLayout dotsCount;
    private WebView NewsWeb;
    CustomPagerAdapter mCustomPagerAdapter;
    /**
     * Holds the Handler created by the most recent postDelayedScrollNext call. onDestroyView
     * clears its queue so the auto-scroll stops with the view.
     */
    Handler handler;
    private AppCompatTextView tvTitle;
    /**
     * Tiles for the two dashboard modes. The list selected by isRechargeViewEnable is the one
     * handed to the adapter; the other keeps whatever it held before.
     */
    List<CustomServiceTypeData> mRetailerCustomList = new ArrayList<>(),
            mReportCustomList = new ArrayList<>();
    //view
    private RecyclerView rechargeRecyclerView;
    /**
     * FOS-only views. setDashBoardData hides ll_fos and fosMsg whenever service data is present,
     * and setListners wires the two inner shortcuts to onClick.
     */
    private View ll_fos, fosMsg, ll_FosFundReport, ll_fosUserlist;
    /**
     * Service switches re-read in onStart. isPaymentGatway and isUPI are forwarded to
     * AddMoneyScreen, and isDMTWithPipe chooses the DMT branch for operator type 14.
     */
    boolean isRechargeViewEnable, isAddMoneyEnable, isPaymentGatway, isUPI, isDMTWithPipe;
    String loginPref;
    LoginResponse loginResponse;
    private ChangePassUtils mChangePassUtils;
    /**
     * Shared with the pager adapter. setBannerView clears and refills this same list in place
     * instead of assigning a new one.
     */
    private ArrayList<Banners> bannerList = new ArrayList<>();
    private String aPIStatus = "";
    private double latitude = 0.0;
    private double longitude = 0.0;

    /**
     * Registers this fragment as the host's refresh callback so the host can push new service data
     * into onRefresh. The cast requires the host to be a BaseScreen; any other activity throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ((BaseScreen) context).mRefreshCallBack = this;
    }

    /**
     * Setup order matters: helpers and preferences are created first, loginResponse is parsed
     * before any tile can be tapped, getId must find the views before setListners attaches
     * listeners to them, and setBannerView comes last because its callback writes into the pager
     * and the dot container.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_dash_board_screen, container, false);
        isDMTWithPipe = UtilsMethodDMTPipe.INSTANCE.getIsDMTWithPipe(getActivity());
        UtilMethods.INSTANCE.setDashboardStatus(getActivity(), true);
        customAlertDialog = new CustomAlertDialog(getActivity(), true);
        dmtCustomAlertDialog = new DMTCustomAlertDialog(getActivity());
        mChangePassUtils = new ChangePassUtils(getActivity());

        // Only asks the runtime for finalization and garbage collection; the JVM may ignore these
        // requests.
        freeMemory();
        pref = new Preferences(getActivity());

        // Copies the static version name as it stands when the view is created; later changes to
        // GooglePlayStoreAppVersionNameLoader.newVersion are not seen here.
        version = GooglePlayStoreAppVersionNameLoader.newVersion;
        loginPref = UtilMethods.INSTANCE.getLoginPref(getActivity());
        // Later code calls loginResponse.getData() without a null check, so a login preference
        // that parses to null or has no data makes those calls throw NullPointerException.
        loginResponse = new Gson().fromJson(loginPref, LoginResponse.class);
        getId(view);
        setListners();
        setBannerView();
        return view;
    }

    /**
     * Runs each time the fragment becomes visible, so switch changes and the cached service list
     * are applied again without recreating the view.
     */
    @Override
    public void onStart() {
        super.onStart();
        isAddMoneyEnable = UtilMethods.INSTANCE.isAddMoneyEnable(getActivity());

        isPaymentGatway = UtilMethods.INSTANCE.isPaymentGatwayEnable(getActivity());
        isUPI = UtilMethods.INSTANCE.isUPIEnable(getActivity());
        isDMTWithPipe = UtilMethods.INSTANCE.isDMTWithPipe(getActivity());
        // Cached operator-type JSON. If it parses to null, setDashBoardData falls back to
        // getActiveService, and that method feeds the network result back into setDashBoardData.
        String mainServiceList = UtilMethods.INSTANCE.GetOperatortypes(getActivity());
        Gson gson = new Gson();
        setDashBoardData(gson.fromJson(mainServiceList, CustomAllTypeService.class));

    }

    /**
     * Removes every callback and message still queued on the scroll handler before the view goes
     * away, so the pending runnable cannot move a detached pager. The null check covers the case
     * where auto-scroll never started.
     */
    @Override
    public void onDestroyView() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Creates the full-screen loader, which cannot be dismissed by back or an outside touch, then
     * looks up the views. The pager first gets an adapter over the empty banner list so it has one
     * before the banner call returns.
     */
    private void getId(View view) {
        loader = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        loader.setCancelable(false);
        loader.setCanceledOnTouchOutside(false);
        tvTitle = view.findViewById(R.id.tvTitle);
        // The title is hidden here, so the texts set later in setDashBoardData do not show unless
        // some other code makes it visible.
        tvTitle.setVisibility(View.GONE);
        NewsWeb = view.findViewById(R.id.News);
        mViewPager = view.findViewById(R.id.pager);
        mViewPager.setAdapter(new CustomPagerAdapter(bannerList, getActivity()));
        dotsCount = view.findViewById(R.id.image_count);
        fosMsg = view.findViewById(R.id.fosMsg);
        ll_fos = view.findViewById(R.id.ll_fos);
        ll_FosFundReport = view.findViewById(R.id.ll_FosFundReport);
        ll_fosUserlist = view.findViewById(R.id.ll_fosUserlist);

        rechargeRecyclerView = view.findViewById(R.id.rechargeRecyclerView);
        // A vertical LinearLayoutManager is required before setAdapter, otherwise the RecyclerView
        // lays out nothing.
        rechargeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Attaches this fragment as click handler to the two FOS shortcut views; onClick tells them
     * apart by identity.
     */
    private void setListners() {
        ll_fosUserlist.setOnClickListener(this);
        ll_FosFundReport.setOnClickListener(this);
    }

    /**
     * Chooses a tile list from the role ID and binds it to the recycler. With null input it draws
     * nothing and, if the network is available, requests the service list so that this method runs
     * again with real data.
     */
    private void setDashBoardData(CustomAllTypeService customAllTypeService) {
        if (customAllTypeService != null) {
            rechargeRecyclerView.setVisibility(View.VISIBLE);

            ll_fos.setVisibility(View.GONE);
            fosMsg.setVisibility(View.GONE);
            // Role ID "8" takes the FOS list, "3" the retailer list in recharge mode, "2" the
            // report list, and any other role the other list. Only role "3" sets
            // isRechargeViewEnable, so it is the only role whose adapter gets mRetailerCustomList.
            if (loginResponse.getData().getRoleID().equalsIgnoreCase("8")) {
                isRechargeViewEnable = false;
                mReportCustomList = customAllTypeService.getFosList();
            } else if (loginResponse.getData().getRoleID().equalsIgnoreCase("3")) {
                tvTitle.setText(getActivity().getResources().getString(R.string.Recharge_string));
                isRechargeViewEnable = true;
                mRetailerCustomList = customAllTypeService.getRetailerList();
            } else if (loginResponse.getData().getRoleID().equalsIgnoreCase("2")) {
                tvTitle.setText(getActivity().getResources().getString(R.string.reports));
                isRechargeViewEnable = false;
                mReportCustomList = customAllTypeService.getReportList();
            } else {
                tvTitle.setText(getActivity().getResources().getString(R.string.reports));
                isRechargeViewEnable = false;
                mReportCustomList = customAllTypeService.getOtherList();
            }


            // A new adapter is created on every call. Its callback sends a plain tile tap to
            // openNewScreen and the upgrade action to UpgradePackage.
            rechargeRecyclerView.setAdapter(new OuterDashboardOptionListAdapter(isRechargeViewEnable ? mRetailerCustomList
                    : mReportCustomList, getActivity(), new OuterDashboardOptionListAdapter.ClickView() {
                @Override
                public void onClick(int position, int
                        opTypeId, String title, ArrayList<AssignedOpType> list) {
                    // A tile with assigned sub-operators opens a chooser dialog, and the icon
                    // tapped there is routed with the dialog's own position. A tile with a null or
                    // empty list is routed with its own position.
                    if (list != null && list.size() > 0) {

                        customAlertDialog.serviceListDialog(opTypeId, title,
                                list, new CustomAlertDialog.DialogServiceListCallBack() {
                                    @Override
                                    public void onIconClick(int position) {
                                        openNewScreen(position);
                                    }
                                });
                    } else {
                        openNewScreen(position);
                    }
                }

                @Override
                public void onUpgradePackage() {
                    // Launched for a result so that INTENT_UPGRADE_PACKAGE can trigger
                    // getActiveService afterwards. The name extra joins name and role, for example
                    // a name "Asha" with role "Retailer" gives "Asha (Retailer)".
                    startActivityForResult(new Intent(getActivity(), UpgradePackage.class)
                            .putExtra("UID", loginResponse.getData().getUserID() + "")
                            .putExtra("BENE_NAME",
                                    (loginResponse.getData().getName() +
                                            " (" + loginResponse.getData().getRoleName() + ")") + "")
                            .putExtra("BENE_MOBILE", loginResponse.getData().getMobileNo() + "")
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), INTENT_UPGRADE_PACKAGE);
                }
            }));
        } else {
            // Without a network connection nothing is requested, and the recycler keeps its
            // earlier adapter, if it had one.
            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                getActiveService();
            }
        }
    }

    /**
     * The position parameter acts as an operator type ID, not a list index: fetchOpID compares it
     * with each operator's op type as a string. The method has three separate if-chains (up to 18,
     * then 19 and 20, then 22 onward). Every value passes through all three, but since no value
     * appears in two chains, a tap triggers at most one action.
     */
    private void openNewScreen(int position) {
        if (position == 1) {
            // Most service tiles are first checked with CheckActiveOperator for this type ID. When
            // the check fails, a NotAuthorized error is shown instead of the screen.
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mPrepaid = new Intent(getActivity(), PrepaidRechargeActivity.class);
                mPrepaid.putExtra("Recharge", "Prepaid");
                mPrepaid.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mPrepaid);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 2) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mPostpaid = new Intent(getActivity(), RechargeProviderActivity.class);
                mPostpaid.putExtra("from", "Postpaid");
                mPostpaid.putExtra("fromId", position);
                startActivity(mPostpaid);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));

        } else if (position == 3) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mDTH = new Intent(getActivity(), RechargeProviderActivity.class);
                mDTH.putExtra("from", "dth");
                mDTH.putExtra("fromId", position);
                startActivity(mDTH);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 4) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mDataCard = new Intent(getActivity(), RechargeProviderActivity.class);
                mDataCard.putExtra("from", "landline");
                mDataCard.putExtra("fromId", position);
                startActivity(mDataCard);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 5) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mElectricity = new Intent(getActivity(), RechargeProviderActivity.class);
                mElectricity.putExtra("from", "electricity");
                mElectricity.putExtra("fromId", position);
                startActivity(mElectricity);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 6) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mGas = new Intent(getActivity(), RechargeProviderActivity.class);
                mGas.putExtra("from", "gas");
                mGas.putExtra("fromId", position);
                startActivity(mGas);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 7 || position == 8 || position == 9
                || position == 10 || position == 11 || position == 12 || position == 13) {
        } else if (position == 14) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                // Pipe-based DMT reads its operator list from UtilsMethodDMTPipe. The non-pipe
                // path goes through callOnBoardingApi, and its callback opens DMRLoginNew with
                // type 14 and the fetched operator ID.
                if (isDMTWithPipe) {

                    ArrayList<OperatorList> serviceList = UtilsMethodDMTPipe.INSTANCE.getDMTOperatorList(getActivity());
                    if (serviceList != null && serviceList.size() > 0) {
                        // With two or more operators the user picks one in a dialog. With exactly
                        // one, DMRLoginNew is opened directly for that operator.
                        if (serviceList.size() > 1) {
                            dmtCustomAlertDialog.dmtListDialog("Select DMT", serviceList,
                                    operatorList -> {
                                        Intent intent = new Intent(getActivity(), DMRLoginNew.class);
                                        // Integer.parseInt throws NumberFormatException if the
                                        // stored op type is not a plain integer, for example
                                        // "14a".
                                        intent.putExtra("OpType", Integer.parseInt(operatorList.getOpType()));
                                        intent.putExtra("OID", operatorList.getOid());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    });
                        } else {
                            Intent intent = new Intent(getActivity(), DMRLoginNew.class);
                            intent.putExtra("OpType", Integer.parseInt(serviceList.get(0).getOpType()));
                            intent.putExtra("OID", serviceList.get(0).getOid());
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    } else {
                        // With a null or empty operator list, DMRLoginNew still opens, with OpType
                        // 0 and OID "0".
                        Intent intent = new Intent(getActivity(), DMRLoginNew.class);
                        intent.putExtra("OpType", 0);
                        intent.putExtra("OID", "0");
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                } else {
                    // The onboarding call fetches the operator ID for type 14 and then opens
                    // DMRLoginNew from its callback.
                    callOnBoardingApi(position);
                }
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 15) {
        } else if (position == 16) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mDataBroadBand = new Intent(getActivity(), RechargeProviderActivity.class);
                mDataBroadBand.putExtra("from", "broadband");
                mDataBroadBand.putExtra("fromId", position);
                startActivity(mDataBroadBand);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 17) {
            // water
            Intent mDataCard = new Intent(getActivity(), RechargeProviderActivity.class);
            // This water tile and the tile for 18 open without a CheckActiveOperator test. Tile 18
            // starts an ACTION_VIEW intent for a fixed web address, which the system hands to a
            // browser.
            mDataCard.putExtra("from", "water");
            mDataCard.putExtra("fromId", position);
            startActivity(mDataCard);
        } else if (position == 18) {
            // irctc
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.irctc.co.in/nget/train-search")));
        }
        // Start of the second chain. It is reached for every position, including those already
        // handled above, but it only reacts to 20.
        if (position == 19) {
        } else if (position == 20) {
            // Position 20 also skips the active-operator check and opens RechargeProviderActivity
            // with "PES" as its from value.
            Intent mPES = new Intent(getActivity(), RechargeProviderActivity.class);
            mPES.putExtra("from", "PES");
            mPES.putExtra("fromId", position);
            startActivity(mPES);
        }

        // Start of the third chain. Positions 22, 24, 28 and 29 go through callOnBoardingApi after
        // the active check; the onboarding callback acts only on 14, 22, 24 and 44.
        if (position == 22) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                callOnBoardingApi(position);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        } else if (position == 24) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                callOnBoardingApi(position);
            } else {
                UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
            }
        } else if (position == 25) {
            //loan Repayment
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mLoanPayment = new Intent(getActivity(), RechargeProviderActivity.class);
                mLoanPayment.putExtra("from", "Loan Repayment");
                mLoanPayment.putExtra("fromId", position);
                mLoanPayment.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mLoanPayment);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 26) {
            //Gas Cylinder Booking
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mGasBooking = new Intent(getActivity(), RechargeProviderActivity.class);
                mGasBooking.putExtra("from", "Gas cylinder Booking");
                mGasBooking.putExtra("fromId", position);
                mGasBooking.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mGasBooking);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 27) {
            //Life Insurance Premium
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mLifePremium = new Intent(getActivity(), RechargeProviderActivity.class);
                mLifePremium.putExtra("from", "LifeInsurancePremium");
                mLifePremium.putExtra("fromId", position);
                mLifePremium.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mLifePremium);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 28) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                callOnBoardingApi(position);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 29) {
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                callOnBoardingApi(position);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 35) {
            //Hd Box
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mHDBox = new Intent(getActivity(), RechargeProviderActivity.class);
                mHDBox.putExtra("from", "HD BOX");
                mHDBox.putExtra("fromId", position);
                mHDBox.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mHDBox);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 36) {
            //SD Box
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mSBBox = new Intent(getActivity(), RechargeProviderActivity.class);
                mSBBox.putExtra("from", "SD BOX");
                mSBBox.putExtra("fromId", position);
                mSBBox.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mSBBox);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 37) {
            //Add Money
            Intent addMoneyScreen = new Intent(getActivity(), AddMoneyScreen.class);
            // AddMoneyScreen gets the payment-gateway and UPI switches read in onStart. If onStart
            // has not run yet, both are still false.
            addMoneyScreen.putExtra("isPayment", isPaymentGatway);
            addMoneyScreen.putExtra("isUPI", isUPI);
            addMoneyScreen.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(addMoneyScreen);
        } else if (position == 38) {
            //Fastag
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mSBBox = new Intent(getActivity(), RechargeProviderActivity.class);
                mSBBox.putExtra("from", "FASTag");
                mSBBox.putExtra("fromId", position);
                mSBBox.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mSBBox);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 39) {
            // Cable TV
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mDTH = new Intent(getActivity(), RechargeProviderActivity.class);
                mDTH.putExtra("from", "Cable TV");
                mDTH.putExtra("fromId", position);
                mDTH.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mDTH);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 40) {
        } else if (position == 41) {
        } else if (position == 44) {
            // Besides the active check, users with role ID "2" are refused this service even when
            // the operator is active.
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)
                    && (!loginResponse.getData().getRoleID().equalsIgnoreCase("2"))) {
                callOnBoardingApi(position);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 46) {
            // Municipal Taxes
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mGas = new Intent(getActivity(), RechargeProviderActivity.class);
                mGas.putExtra("from", "Municipal Taxes");
                mGas.putExtra("fromId", position);
                mGas.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mGas);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 47) {
            // Education Fees
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mGas = new Intent(getActivity(), RechargeProviderActivity.class);
                mGas.putExtra("from", "Education Fees");
                mGas.putExtra("fromId", position);
                mGas.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mGas);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 48) {
            //Housing Society
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mGas = new Intent(getActivity(), RechargeProviderActivity.class);
                mGas.putExtra("from", "Housing Society");
                mGas.putExtra("fromId", position);
                mGas.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mGas);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 49) {
            //Health Insurance
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mGas = new Intent(getActivity(), RechargeProviderActivity.class);
                mGas.putExtra("from", "Health Insurance");
                mGas.putExtra("fromId", position);
                mGas.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mGas);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));
        } else if (position == 52) {
            //Hospital
            if (UtilMethods.INSTANCE.CheckActiveOperator(getActivity(), position)) {
                Intent mPrepaid = new Intent(getActivity(), RechargeProviderActivity.class);
                mPrepaid.putExtra("from", "hospital");
                mPrepaid.putExtra("fromId", position);
                startActivity(mPrepaid);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.NotAuthorized));


        } else if (position == 100) {
            // Positions from 100 up are report and account screens. They open without any
            // CheckActiveOperator test; 126 starts UpgradePackage for a result, with the same
            // extras as onUpgradePackage.
            Intent paysprintt = new Intent(getActivity(), PaymentRequest.class);
            paysprintt.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(paysprintt);
        } else if (position == 101) {
            //Transation Report
            Intent mHistory = new Intent(getActivity(), RechargeHistory.class);
            mHistory.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mHistory);
        } else if (position == 102) {
            //Ledger Report
            Intent mLedger = new Intent(getActivity(), LedgerReport.class);
            mLedger.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mLedger);
        } else if (position == 103) {
            //Fund Request Report
            Intent mFRR = new Intent(getActivity(), FundReqReport.class);
            mFRR.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mFRR);
        } else if (position == 104) {
            //Dispute
            Intent mDRR = new Intent(getActivity(), DisputeReport.class);
            mDRR.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mDRR);
        } else if (position == 105) {
            //DMT Report
            Intent mDMRR = new Intent(getActivity(), DMRReport.class);
            mDMRR.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mDMRR);
        } else if (position == 106) {
        } else if (position == 107) {
            Intent mDRR = new Intent(getActivity(), FundRecReport.class);
            mDRR.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mDRR);
        } else if (position == 108) {
            // Ongoing Fund Order
            Intent orderPending = new Intent(getActivity(), FundOrderPendingActivity.class);
            orderPending.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(orderPending);
        } else if (position == 109) {
            // Day Book
            Intent mDayBook = new Intent(getActivity(), UserDayBookActivity.class);
            mDayBook.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mDayBook);
        } else if (position == 110) {
            // commission
            Intent mDayBook = new Intent(getActivity(), CommissionScreen.class);
            mDayBook.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mDayBook);
        } else if (position == 111) {
            // w2r report
            Intent mDayBook = new Intent(getActivity(), W2RHistory.class);
            mDayBook.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mDayBook);
        } else if (position == 112) {
            // AEPS Report
            Intent mDayBook = new Intent(getActivity(), AEPSReportActivity.class);
            mDayBook.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mDayBook);
        } else if (position == 113) {
        } else if (position == 121) {
            // CreateUser
            Intent mDayBook = new Intent(getActivity(), CreateUserActivity.class);
            mDayBook.putExtra("KeyFor", "User");
            mDayBook.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mDayBook);
        } else if (position == 122) {
            // CreateFos
            Intent mDayBook = new Intent(getActivity(), CreateUserActivity.class);
            mDayBook.putExtra("KeyFor", "FOS");
            mDayBook.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mDayBook);
        } else if (position == 123) {
            // AppUser
            Intent mDayBook = new Intent(getActivity(), AppUserListActivity.class);
            mDayBook.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mDayBook);
        } else if (position == 124) {
            //Qr Bank
            startActivity(new Intent(getActivity(), QrBankActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else if (position == 125) {
            //Call Back
            callBack();
        } else if (position == 126) {
            //UpGradePacakage
            startActivityForResult(new Intent(getActivity(), UpgradePackage.class)
                    .putExtra("UID", loginResponse.getData().getUserID() + "")
                    .putExtra("BENE_NAME",
                            (loginResponse.getData().getName() +
                                    " (" + loginResponse.getData().getRoleName() + ")") + "")
                    .putExtra("BENE_MOBILE", loginResponse.getData().getMobileNo() + "")
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), INTENT_UPGRADE_PACKAGE);
        } else if (position == 127) {
            Intent callBack = new Intent(getActivity(), FosUserList.class);
            callBack.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(callBack);
        } else if (position == 128) {
            //Scan & Pay
            startActivity(new Intent(getActivity(), UPIQRCodeActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }

    /**
     * Loads banners and, on success with at least one banner, rebuilds the pager adapter and one
     * dot per page, then starts auto-scroll only on devices with enough memory. A null,
     * differently typed or empty response leaves the current empty pager as it is.
     */
    private void setBannerView() {
        UtilMethods.INSTANCE.BannerApi(getActivity(), null, new UtilMethods.ApiCallBack() {
            @Override
            public void onSucess(Object object) {
                if (object != null && object instanceof AppUserListResponse) {
                    AppUserListResponse appUserListResponse = (AppUserListResponse) object;
                    if (appUserListResponse != null && appUserListResponse.getBanners() != null && appUserListResponse.getBanners().size() > 0) {
                        // Clearing before addAll prevents duplicate pages if the callback runs
                        // more than once.
                        bannerList.clear();
                        bannerList.addAll(appUserListResponse.getBanners());
                        if (bannerList != null && bannerList.size() > 0) {
                            mCustomPagerAdapter = new CustomPagerAdapter(bannerList, getActivity());
                            mViewPager.setAdapter(mCustomPagerAdapter);
                            // Keeps every banner page loaded, for example 5 banners gives a limit
                            // of 5, so swiping never rebuilds a page.
                            mViewPager.setOffscreenPageLimit(mCustomPagerAdapter.getCount());
                            mDotsCount = mViewPager.getAdapter().getCount();
                            // Builds one large bold "." per page, grey by default. The dots are
                            // appended to the container, which this method does not empty first.
                            mDotsText = new TextView[mDotsCount];
                            for (int i = 0; i < mDotsCount; i++) {
                                mDotsText[i] = new TextView(getActivity());
                                mDotsText[i].setText(".");
                                mDotsText[i].setTextSize(50);
                                mDotsText[i].setTypeface(null, Typeface.BOLD);
                                mDotsText[i].setTextColor(getResources().getColor(R.color.grey));
                                dotsCount.addView(mDotsText[i]);
                            }
                            // Colours the dots on every scroll step rather than only on page
                            // selection: all are reset to grey, then the dot at the scrolled-from
                            // position is set to the primary colour.
                            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    for (int i = 0; i < mDotsCount; i++) {
                                        mDotsText[i].setTextColor(getResources().getColor(R.color.grey));
                                    }
                                    // Here position is the page on the left of the scroll, so
                                    // during a drag from page 1 to page 2 dot 1 stays highlighted
                                    // until page 2 is fully settled.
                                    mDotsText[position].setTextColor(getResources().getColor(R.color.colorPrimary));
                                }

                                @Override
                                public void onPageSelected(int position) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                            // The threshold test is done on the gigabyte string that getMemorySize
                            // returns.
                            slideAnimate(getMemorySize());
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads total device RAM from ActivityManager.MemoryInfo.totalMem and converts it with binary
     * divisors: 1048576 for MB, 1073741824 for GB, 1099511627776 for TB.
     */
    public String getMemorySize() {

        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        long availMem = memInfo.totalMem;
        // For example a totalMem of 3221225472 bytes gives mb 3072.0, gb 3.0 and tb about 0.0029,
        // so the gb branch formats "3".
        double mb = availMem / 1048576.0;
        double gb = availMem / 1073741824.0;
        double tb = availMem / 1099511627776.0;
        String spaceAvailable = "";
        if (tb > 1) {
            spaceAvailable = decimalFormat.format(tb);
        } else if (gb > 1) {
            spaceAvailable = decimalFormat.format(gb);
        } else if (mb > 1) {
            spaceAvailable = decimalFormat.format(mb);
        } else {
            double kb = availMem / 1024.0;
            if (kb > 1) {
                spaceAvailable = decimalFormat.format(mb);
            } else {
                spaceAvailable = decimalFormat.format(availMem);
            }
        }
        // The unformatted gigabyte value is returned. 3221225472 bytes gives "3.0", and 1610612736
        // bytes gives "1.5".
        return String.valueOf(gb); // slideAnimate compares GB
    }

    /**
     * Auto-scroll starts only when the parsed value is above 2. Exactly "2.0" compares as 0 and
     * does not start it; "3.0" does. A string that is not a number would throw
     * NumberFormatException.
     */
    private void slideAnimate(String spaceAval) {
        if (Float.compare(Float.parseFloat(spaceAval), 2) > 0) {
            postDelayedScrollNext();
        }
    }

    /**
     * Each run moves the pager one page and then calls this method again, so there is one runnable
     * queued every 2000 ms for as long as the pager has an adapter.
     */
    private void postDelayedScrollNext() {
        // A new Handler replaces the field each time; onDestroyView clears only the handler held
        // here, which is the one the current runnable was posted on.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mViewPager.getAdapter() != null) {
                    // Wraps around at the last page: with 3 banners the pager goes 0, 1, 2, then
                    // back to 0 after the page at index 2.
                    if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1) {
                        mViewPager.setCurrentItem(0);
                        postDelayedScrollNext();
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                        postDelayedScrollNext();
                    }

                }
            }
        }, 2000);
    }

    /**
     * Shows the report dialog with type 3, prefilled with the user's mobile number. Confirming
     * sends a call-me request for whatever number the user entered, using the shared loader.
     */
    private void callBack() {
        if (customAlertDialog != null) {
            customAlertDialog.sendReportDialog(3, loginResponse.getData().getMobileNo(),
                    new CustomAlertDialog.DialogSingleCallBack() {
                        @Override
                        public void onPositiveClick(String mobile, String email) {
                            UtilMethods.INSTANCE.GetCallMeUserReq(getActivity(), mobile, loader);
                        }
                    });
        }
    }

    /**
     * Operator ID for the pending onboarding call. fetchOpID writes it, and the onboarding
     * callback reads it for the DMT intent.
     */
    private String opID;

    /**
     * Resolves the operator ID for the type, calls the onboarding API with the loader showing, and
     * in the callback sends the user on according to the position captured here.
     */
    private void callOnBoardingApi(int position) {

        // fetchOpID already resets opID to an empty string, so the following null check only
        // matters if the matched operator's getOid returned null.
        fetchOpID(position);
        if (opID == null) {
            opID = "";
        }
        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
            // The loader is passed into CallOnboarding; it is not dismissed anywhere in this
            // method.
            loader.show();
            try {
                // The try covers only this call. Exceptions thrown later inside onSucess are not
                // caught by it.
                UtilMethods.INSTANCE.CallOnboarding(getActivity(), "", loader, opID, new UtilMethods.ApiCallBack() {
                    @Override
                    public void onSucess(Object object) {
                        if (object != null && object instanceof OnboardingResponse) {
                            OnboardingResponse onboardingResponse = (OnboardingResponse) object;
                            if (onboardingResponse != null) {
                                // For type 44 the SDK details are copied into fields and
                                // EMoneyLoginActivity is started under REQUEST_CODE_MINI_ATM, so
                                // its result goes to the mini ATM branch of onActivityResult. Null
                                // details show an error instead.
                                if (position == 44) {
                                    if (onboardingResponse.getSdkDetail() != null) {
                                        sDKType = onboardingResponse.getSdkType();
                                        sdkDetail = onboardingResponse.getSdkDetail();
                                        // Integer.parseInt throws NumberFormatException on a
                                        // non-numeric outlet ID or partner ID, so the screen does
                                        // not open.
                                        outletID = Integer.parseInt(sdkDetail.getApiOutletID());
                                        apiPartnerID = Integer.parseInt(sdkDetail.getApiPartnerID());
                                        apiOutletPassword = sdkDetail.getApiOutletPassword();
                                        ApiOutletMob = sdkDetail.getApiOutletMob();
                                        startActivityForResult(new Intent(getActivity(), EMoneyLoginActivity.class)
                                                .putExtra("USER_ID", apiPartnerID)
                                                .putExtra("OUTLET_ID", outletID)
                                                .putExtra("PARTNER_ID", parentID)
                                                .putExtra("PIN", "" + apiOutletPassword)
                                                .putExtra("SERVICE_TYPE", position), REQUEST_CODE_MINI_ATM);
                                    } else
                                        UtilMethods.INSTANCE.Error(getActivity(), "Required data is not found!!");
                                } else if (position == 22) {
                                    sDKType = onboardingResponse.getSdkType();
                                    // For type 22 the SDK type picks the flow: 1 opens the FingPay
                                    // dashboard, 3 opens EMoneyLoginActivity under
                                    // REQUEST_CODE_SELDETO_AEPS, and 2, 4 or any other value go to
                                    // showBCDetail. That happens only if the first BC response has
                                    // error code 0.
                                    if (sDKType == 1) {
                                        Intent intent = new Intent(getActivity(), FingPayAEPSDashBoardActivity.class);
                                        intent.putExtra("InterfaceType", sDKType);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    } else if (sDKType == 2 || sDKType == 4) {
                                        if (onboardingResponse.getBcResponse() != null && onboardingResponse.getBcResponse().size() > 0) {
                                            if (onboardingResponse.getBcResponse().get(0).getErrorCode() == 0) {
                                                showBCDetail(onboardingResponse.getBcResponse().get(0));
                                            } else UtilMethods.INSTANCE.Error(getActivity(), "Something went wrong!!");
                                        } else
                                            UtilMethods.INSTANCE.Error(getActivity(), "BcDetails Data not found!!");
                                    } else if (sDKType == 3) {
                                        // Same launch as type 44, but with the stored pin field
                                        // and the AEPS request code, so the result is read by a
                                        // different branch of onActivityResult.
                                        sdkDetail = onboardingResponse.getSdkDetail();
                                        if (sdkDetail != null) {
                                            outletID = Integer.parseInt(sdkDetail.getApiOutletID());
                                            apiPartnerID = Integer.parseInt(sdkDetail.getApiPartnerID());
                                            pin = sdkDetail.getApiOutletPassword();
                                            ApiOutletMob = sdkDetail.getApiOutletMob();
                                            startActivityForResult(new Intent(getActivity(), EMoneyLoginActivity.class)
                                                    .putExtra("USER_ID", apiPartnerID)
                                                    .putExtra("OUTLET_ID", outletID)
                                                    .putExtra("PARTNER_ID", parentID)
                                                    .putExtra("PIN", pin)
                                                    .putExtra("SERVICE_TYPE", position), REQUEST_CODE_SELDETO_AEPS);
                                        } else
                                            UtilMethods.INSTANCE.Error(getActivity(), " Required Data not found !! ");
                                    } else {
                                        if (onboardingResponse.getBcResponse() != null && onboardingResponse.getBcResponse().size() > 0) {
                                            if (onboardingResponse.getBcResponse().get(0).getErrorCode() == 0) {
                                                showBCDetail(onboardingResponse.getBcResponse().get(0));
                                            } else UtilMethods.INSTANCE.Error(getActivity(), "Something went wrong!!");
                                        } else
                                            UtilMethods.INSTANCE.Error(getActivity(), "BcDetails Data not found!!");
                                    }
                                } else if (position == 14) {
                                    //DMR
                                    startActivity(new Intent(getActivity(), DMRLoginNew.class).putExtra("OpType", position).putExtra("OID", opID));
                                } else if (position == 24) {
                                    // A PAN application screen opens only for a non-null,
                                    // non-empty PAN ID. Otherwise a generic error is shown.
                                    if (onboardingResponse.getPanid() != null && onboardingResponse.getPanid().length() > 0) {
                                        Intent intent = new Intent(getActivity(), PanApplicationActivity.class);
                                        intent.putExtra("PANID", onboardingResponse.getPanid());
                                        startActivity(intent);
                                    } else
                                        UtilMethods.INSTANCE.Error(getActivity(), "Something went wrong!!");
                                }
                            }
                        }
                    }
                });
            } catch (Exception ex) {
                // Shows the exception message through the failure helper instead of letting the
                // tap crash the fragment.
                UtilMethods.INSTANCE.displayingOnFailuireMessage(getActivity(), ex.getMessage());
            }
        } else {
            UtilMethods.INSTANCE.NetworkError(getActivity(),
                    getResources().getString(R.string.err_msg_network_title),
                    getResources().getString(R.string.err_msg_network));
        }
    }

    // Takes the operator id of the first active operator with the given type
    private void fetchOpID(int position) {
        // Reset first so that an ID from an earlier call does not remain when no operator matches.
        opID = "";
        String numberListStr = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE)
                .getString(ApplicationConstant.INSTANCE.numberListPref, "");
        // The operator list is read from the preferences file named by
        // ApplicationConstant.prefNamePref. When parsing yields null, opID stays empty.
        NumberListResponse nl = new Gson().fromJson(numberListStr, NumberListResponse.class);
        if (nl != null) {
            ArrayList<OperatorList> dmtList = nl.getData().getOperators();
            if (dmtList != null && dmtList.size() > 0) {
                for (OperatorList operatorList : dmtList) {
                    // Op type is compared as text without case, so position 22 matches "22".
                    // Inactive operators are skipped, and break keeps the first match.
                    if (operatorList.getOpType().equalsIgnoreCase(String.valueOf(position)) && operatorList.isActive()) {
                        opID = operatorList.getOid();
                        if (opID.equalsIgnoreCase("175")) {
                        }
                        break;
                    }
                }

            }
        }
    }

    /**
     * SDK type from the last onboarding response; callOnBoardingApi sets it for positions 22 and
     * 44.
     */
    private int sDKType;
    private int outletID, apiPartnerID, parentID;
    /**
     * Values copied from the onboarding and BC responses. Several are kept only as fields after
     * launch; showBCDetail forwards seven of them as intent extras.
     */
    private String pin = "", IMEI = "", emailId = "", userId = "", mobileno = "", cpid = "", ApiOutletMob = "", apiOutletPassword = "", saltKey = "", secretKey = "", bcid = "", aepsOutletId = "", merchantId = "", password = "";
    private SdkDetails sdkDetail;

    /**
     * Copies the BC response into fields and opens the AEPS DashboardActivity under
     * INTENT_CODE_APES, so its result goes to the first branch of onActivityResult.
     */
    private void showBCDetail(BcResponse bcResponse) {
        try {
            mobileno = bcResponse.getMobileno();
            secretKey = bcResponse.getSecretKey();
            saltKey = bcResponse.getSaltKey();
            bcid = bcResponse.getBcid();
            userId = bcResponse.getUserId();
            // A null or empty cpid becomes an empty string, so the extra is never null.
            cpid = bcResponse.getCpid() != null && bcResponse.getCpid().length() > 0 ? bcResponse.getCpid() : "";
            emailId = bcResponse.getEmailId();
            aepsOutletId = bcResponse.getAepsOutletId();
            password = bcResponse.getPassword();
            merchantId = bcResponse.getMerchantId();
            // The dashboard opens only when bcid is non-null and non-empty. An empty bcid shows
            // the AepsNotApproved message.
            if (bcid != null && bcid.length() > 0) {
                Intent mOutletDashBoard = new Intent(getActivity(), DashboardActivity.class);
                mOutletDashBoard.putExtra("saltKey", saltKey);
                mOutletDashBoard.putExtra("secretKey", secretKey);
                mOutletDashBoard.putExtra("BcId", bcid);
                mOutletDashBoard.putExtra("UserId", userId);
                mOutletDashBoard.putExtra("bcEmailId", emailId);
                mOutletDashBoard.putExtra("Phone1", mobileno);
                mOutletDashBoard.putExtra("cpid", cpid);
                startActivityForResult(mOutletDashBoard, INTENT_CODE_APES);
            } else UtilMethods.INSTANCE.Error(getActivity(), getResources().getString(R.string.AepsNotApproved));
        } catch (Exception ex) {
            // Any exception from reading the response or starting the activity is shown with its
            // message appended.
            UtilMethods.INSTANCE.Error(getActivity(), getActivity().getResources().getString(R.string.some_thing_error) + "due to " + ex.getMessage());
        }
    }


    /**
     * Compares by reference against the two FOS views set up in setListners. The user-list
     * shortcut starts through the activity, the fund report through the fragment.
     */
    @Override
    public void onClick(View view) {
        if (view == ll_fosUserlist) {
            Intent callBack = new Intent(getActivity(), FosUserList.class);
            callBack.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(callBack);
        }
        if (view == ll_FosFundReport) {
            Intent mLedger = new Intent(getActivity(), LedgerReport.class);
            mLedger.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mLedger);
        }

    }

    /**
     * Request code for the AEPS DashboardActivity launched by showBCDetail. Its value, 1, differs
     * from the other request codes 123 to 125.
     */
    private static final int INTENT_CODE_APES = 1;

    /**
     * Requests operator types from the server and hands a non-null result to setDashBoardData. The
     * add-money, QR, DMT and UPI flags in the callback are not used here. Exceptions raised while
     * starting the request are only printed.
     */
    private void getActiveService() {
        try {
            UtilMethods.INSTANCE.GetOpTypes(getActivity(), null, new UtilMethods.ActiveServicesCallBack() {
                @Override
                public void onSucess(Object object, boolean addMoney, boolean isQr, boolean isDmt, boolean isUpi) {
                    // The cast assumes the helper always passes a CustomAllTypeService; any other
                    // type would throw ClassCastException.
                    CustomAllTypeService mCat = (CustomAllTypeService) object;
                    if (mCat != null) {
                        setDashBoardData(mCat);
                    }
                }
            }, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs pending finalizers and asks for garbage collection twice, through Runtime and System.
     * Both are requests the JVM may defer or ignore.
     */
    private void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }


    /**
     * Replaces whatever is in frame_contentView with the given fragment under the tag, with a fade
     * transition, and commits asynchronously.
     */
    private void changeFragmemt(Fragment fragment, String tag) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_contentView, fragment, tag)
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    /**
     * Dispatches on request code: AEPS dashboard results need non-null data and handle both result
     * codes, while the mini ATM, AEPS SDK and upgrade branches act only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with null data is ignored, as is a cancelled result from the other flows.
        if (requestCode == INTENT_CODE_APES && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                String Transection_Type = data.getStringExtra("TransactionType");
                String Response = data.getStringExtra("Response");
                String status = data.getStringExtra("StatusCode");
                String Message = data.getStringExtra("Message");

                Toast.makeText(getActivity(), data.getStringExtra("Message") + "\n" + data.getStringExtra("TransactionType") + "\n" + data.getStringExtra("Response"), Toast.LENGTH_LONG).show();
                String Response1 = data.getStringExtra("Response");
                try {
                    // Response is parsed as a JSON array and each element gets its own dialog.
                    // Response text that is null or not an array throws JSONException, which is
                    // caught below, so no dialog is shown.
                    JSONArray jsonArray = new JSONArray(Response1);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // getString throws JSONException if any of these six keys is missing. That
                        // ends the loop, so elements after a bad one are not shown.
                        String Message_Response = jsonObject.getString("Message");
                        String status_Response = jsonObject.getString("StatusCode");
                        String Rrn_Response = jsonObject.getString("RRN");
                        String CustNo_Response = jsonObject.getString("CustNo");
                        String bankmessage_Response = jsonObject.getString("bankmessage");
                        String stan_no_Response = jsonObject.getString("Stan_no");

                        // The status compared here is the top-level StatusCode extra, not the
                        // element's own status_Response, so every element of one result takes the
                        // same branch.
                        if (status.equalsIgnoreCase("001")) {//Success

                            // A balance inquiry shows Balance_Details, and other types show
                            // Amount. An element without the matching key produces no dialog.
                            if (Transection_Type.equalsIgnoreCase("BalanceInquiryActivity")) {
                                if (jsonObject.has("Balance_Details")) {
                                    String Balance_Details_Response = jsonObject.getString("Balance_Details");
                                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setContentText("RRN :" + Rrn_Response + "\n" + "CustNo :" + CustNo_Response + "\n" + "Balance :" + Balance_Details_Response + "\n" + "Stan_no :" + stan_no_Response + "\n" + "bankmessage :" + bankmessage_Response)
                                            .setTitleText(Message_Response);
                                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                        }
                                    });
                                    pDialog.show();
                                }
                            } else {
                                if (jsonObject.has("Amount")) {
                                    String Amount_Response = jsonObject.getString("Amount");
                                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                                            .setContentText("RRN :" + Rrn_Response + "\n" + "CustNo :" + CustNo_Response + "\n" + "Amount :" + Amount_Response + "\n" + "Stan_no :" + stan_no_Response + "\n" + "bankmessage :" + bankmessage_Response)
                                            .setTitleText(Message_Response);
                                    pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                        }
                                    });
                                    pDialog.show();
                                }
                            }

                        } else if (status.equalsIgnoreCase("009")) {//Pending
                            // The pending case uses the error-style dialog. Status codes other
                            // than "001" and "009" show nothing apart from the earlier toast.
                            SweetAlertDialog pendingDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setContentText("RRN :" + Rrn_Response + "\n" + "CustNo :" + CustNo_Response + "\n" + "Stan_no :" + stan_no_Response + "\n" + "bankmessage :" + bankmessage_Response)
                                    .setTitleText(Message_Response);
                            pendingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            });
                            pendingDialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A result other than OK shows the Message extra as an error; the status code read
                // here is not used.
                String StatusCode = data.getStringExtra("StatusCode");
                String Message = data.getStringExtra("Message");
                UtilMethods.INSTANCE.Error(getActivity(), data.getStringExtra("Message"));

            }
        } else if (requestCode == REQUEST_CODE_MINI_ATM && resultCode == Activity.RESULT_OK) {
            // Reads the mini ATM result extras, each with a default when absent, for example 0.0
            // for amounts and 0 for the error code. The data intent itself is not null-checked.
            boolean isTxnSuccess = data.getBooleanExtra("TRANS_STATUS", false);
            String msg = data.getStringExtra("MESSAGE");
            double transAmount = data.getDoubleExtra("TRANS_AMOUNT", 0.0);
            double balanceAmount = data.getDoubleExtra("BALANCE_AMOUNT", 0.0);
            String bankRRN = data.getStringExtra("RRN");
            String AadharNumber = data.getStringExtra("TRANS_TYPE");
            int microRequestType = data.getIntExtra("TYPE", 0);
            String customerNumber = data.getStringExtra("CARD_NAME");
            String bankName = data.getStringExtra("BANK_NAME");
            String cardType = data.getStringExtra("CARD_TYPE");
            String transactionTerminal_Id = data.getStringExtra("TERMINAL_ID");
            String fPTranId = data.getStringExtra("FP_TRANS_ID");
            String txid = data.getStringExtra("TRANS_ID");
            int errorCode = data.getIntExtra("ERROR_CODE", 0);
            String errorMsg = data.getStringExtra("ERROR_MSG");
            if (isTxnSuccess) {
                Intent intent = new Intent(getActivity(), SlipActivityMicroAtmReport.class);
                intent.putExtra("requesttxn", AadharNumber);
                intent.putExtra("msg", msg);
                intent.putExtra("refstan", "");
                intent.putExtra("cardno", "" + customerNumber);
                intent.putExtra("date", "");
                // The slip's amount field carries the balance, and the transaction amount goes in
                // txnamount. For example a 500.0 withdrawal leaving 1200.0 gives amount "1200.0"
                // and txnamount "500.0".
                intent.putExtra("amount", "" + balanceAmount);
                intent.putExtra("invoicenumber", "");
                intent.putExtra("mid", "");
                intent.putExtra("tid", txid);
                intent.putExtra("clientrefid", "");
                intent.putExtra("vendorid", "");
                intent.putExtra("udf1", "");
                intent.putExtra("udf2", "");
                intent.putExtra("udf3", "");
                intent.putExtra("udf4", "");
                intent.putExtra("txnamount", "" + transAmount);
                intent.putExtra("rrn", bankRRN);
                intent.putExtra("bankName", bankName);
                intent.putExtra("cardType", cardType);
                intent.putExtra("terminalId", transactionTerminal_Id);
                intent.putExtra("fpId", fPTranId);
                intent.putExtra("type", microRequestType + "");
                getActivity().startActivity(intent);
            } else {
                // Failures are shown as the error code and message on two lines, for example "0"
                // and "null" when both extras are absent.
                UtilMethods.INSTANCE.Failed(getActivity(), errorCode + "\n" + errorMsg);
            }
        } else if (requestCode == REQUEST_CODE_SELDETO_AEPS && resultCode == Activity.RESULT_OK) {
            // Reads the AEPS SDK result. On success TYPE 2 opens the cash-withdrawal receipt, 7
            // opens the mini statement, and 4 shows the balance; any other type does nothing.
            boolean isTxnSuccess = data.getBooleanExtra("TRANS_STATUS", false);
            int isTxnStatus = data.getIntExtra("TXN_STATUS", 0);
            String msg = data.getStringExtra("MESSAGE");
            String bankMessage = data.getStringExtra("BANK_MESSAGE");
            String transactionTypes = data.getStringExtra("TRANS_TYPE");
            String aadharNumber = data.getStringExtra("AADHAR_NUM");
            String bankName = data.getStringExtra("BANK_NAME");
            String stanNo = data.getStringExtra("STAN_NO");
            String deviceMac = data.getStringExtra("DEVICE_NAME");
            String bankRRN = data.getStringExtra("RRN");
            int errorCode = data.getIntExtra("ERROR_CODE", 0);
            String errormsg = data.getStringExtra("ERROR_MSG");
            String statusCode = data.getStringExtra("STATUS_CODE");
            String bcName = data.getStringExtra("BC_NAME");
            String bcCode = data.getStringExtra("BC_CODE");
            String uidlCode = data.getStringExtra("UIDAL_CODE");
            String bcLoc = data.getStringExtra("BC_LOC");
            String customerNumber = data.getStringExtra("CUSTOMER_NUM");
            String time = data.getStringExtra("TRANS_TIME");
            int microRequestType = data.getIntExtra("TYPE", 0);
            double balanceAmount = data.getDoubleExtra("BALANCE_AMOUNT", 0.0);
            if (isTxnSuccess) {
                // Only this branch reads the extra transaction IDs and amount, and it forwards
                // them with the other fields to AepsCashWithDrawlAtivity.
                if (microRequestType == 2) {
                    String rnp_liveId = data.getStringExtra("RNP_LIVE_ID");
                    String rnp_transactionId = data.getStringExtra("RNP_TRANS_ID");
                    String transactionId = data.getStringExtra("TRANS_ID");
                    double transaction_Amount = data.getDoubleExtra("TRANS_AMOUNT", 0.0);
                    Intent intent = new Intent(getActivity(), AepsCashWithDrawlAtivity.class);
                    intent.putExtra("time", time);
                    intent.putExtra("rnpLiveId", rnp_liveId);
                    intent.putExtra("rnpTransactionId", rnp_transactionId);
                    intent.putExtra("transId", transactionId);
                    intent.putExtra("transAmount", transaction_Amount);
                    intent.putExtra("balAmount", balanceAmount);
                    intent.putExtra("bankMsg", bankMessage);
                    intent.putExtra("customerNum", customerNumber);
                    intent.putExtra("bcLoc", bcLoc);
                    intent.putExtra("bcCode", bcCode);
                    intent.putExtra("bcName", bcName);
                    intent.putExtra("bankRrn", bankRRN);
                    intent.putExtra("deviceName", deviceMac);
                    intent.putExtra("bankName", bankName);
                    intent.putExtra("aadharNum", aadharNumber);
                    intent.putExtra("stanNo", stanNo);
                    intent.putExtra("transType", transactionTypes);
                    intent.putExtra("uidlcode", uidlCode);
                    intent.putExtra("txn_status", isTxnStatus);
                    startActivity(intent);
                } else if (microRequestType == 7) {
                    // The list is kept in a field, and the statement screen opens only when it has
                    // at least one entry. An empty or missing list shows nothing.
                    miniStatements = (ArrayList<MiniStatements>) data.getSerializableExtra("MINI_STATEMENT_LIST");
                    if (miniStatements != null && miniStatements.size() > 0) {
                        Intent intent = new Intent(getActivity(), MiniStatementActivity.class);
                        intent.putExtra("MINI_STATEMENT", miniStatements);
                        startActivity(intent);
                    }
                } else if (microRequestType == 4) {
                    // The balance is printed with plain double formatting, for example 1250.5
                    // shows as "1250.5".
                    UtilMethods.INSTANCE.Successful(getActivity(), "Your Balance Amount is : " + "\n" + " " + balanceAmount);
                }
            } else {
                UtilMethods.INSTANCE.Failed(getActivity(), errorCode + "\n" + errormsg);
            }
        } else if (requestCode == INTENT_UPGRADE_PACKAGE && resultCode == Activity.RESULT_OK) {
            //Check active Service Call again API
            getActiveService();
        }
    }

    /**
     * Mini statement entries from the last AEPS result of type 7, passed straight to
     * MiniStatementActivity.
     */
    private ArrayList<MiniStatements> miniStatements;

    /**
     * Called by the host through the callback set in onAttach. Only CustomAllTypeService results
     * rebuild the dashboard; any other object, or null, is ignored.
     */
    @Override
    public void onRefresh(Object result) {
        if (result instanceof CustomAllTypeService) setDashBoardData((CustomAllTypeService) result);
    }


}
