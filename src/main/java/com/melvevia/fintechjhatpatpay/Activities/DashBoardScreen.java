/*
 * Builds the dashboard screen inside the base screen's frame, showing a banner carousel and a
 * role-dependent list of service or report options. onCreate reads the stored login JSON, wires
 * views and requests banners, while onStart rebuilds the option list from cached operator types
 * and then asks the server for fresh ones. Every path that has service data, whether onStart, the
 * server callback or onRefresh, ends in setDashBoardData, which decides what is visible from the
 * user's role ID. A Handler field drives banner auto-scrolling and is cleared in onDestroy.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import android.app.ActivityManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.seldeto.emoneylib.Object.MiniStatements;
import com.melvevia.fintechjhatpatpay.Api.Object.Banners;
import com.melvevia.fintechjhatpatpay.Api.Object.CustomAllTypeService;
import com.melvevia.fintechjhatpatpay.Api.Response.AppUserListResponse;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.customView.DMTCustomAlertDialog;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.networkAPI.UtilsMethodDMTPipe;
import com.melvevia.fintechjhatpatpay.Fragments.CustomPagerAdapter;
import com.melvevia.fintechjhatpatpay.Fragments.CustomServiceTypeData;
import com.melvevia.fintechjhatpatpay.Fragments.Adapter.OuterDashboardOptionListAdapter;
import com.melvevia.fintechjhatpatpay.Login.dto.LoginResponse;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.ChangePassUtils;
import com.melvevia.fintechjhatpatpay.Util.CustomAlertDialog;
import com.melvevia.fintechjhatpatpay.Util.GooglePlayStoreAppVersionNameLoader;
import com.melvevia.fintechjhatpatpay.Util.RefreshCallBack;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.miniATM.SdkDetails;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;
import com.melvevia.fintechjhatpatpay.usefull.Preferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DashBoardScreen extends BaseScreen implements View.OnClickListener ,RefreshCallBack {
    /**
     * Root of the inflated dashboard layout, attached to the base screen's frameLayout; the child
     * views below are looked up from it.
     */
    View view;
    private LinearLayout dotsCount;
    private ViewPager mViewPager;
    private WebView NewsWeb;
    private RecyclerView rechargeRecyclerView;
    private Preferences pref;

    private AppCompatTextView tvTitle;
    private int outletID;
    private int sDKType;
    private CustomAlertDialog customAlertDialog;
    private DMTCustomAlertDialog dmtCustomAlertDialog;
    private int apiPartnerID;
    CustomLoader loader;

    private ArrayList<MiniStatements> miniStatements;

    private String version = "";
    boolean isPaymentGatway, isUPI;
    String loginPref;
    LoginResponse loginResponse;
    List<CustomServiceTypeData> mRetailerCustomList = new ArrayList<>();
    List<CustomServiceTypeData> mReportCustomList = new ArrayList<>();
    private ChangePassUtils mChangePassUtils;
    private SdkDetails sdkDetail;
    private String ApiOutletMob = "";
    private String apiOutletPassword = "";
    private String pin = "";
    private String IMEI = "";
    private View fosMsg;
    private View ll_fos;
    private View ll_FosFundReport;
    private View ll_fosUserlist;
    private int parentID = 0;
    boolean isAddMoneyEnable;
    private String aPIStatus = "";
    private double latitude = 0.0;
    private double longitude = 0.0;
    private final Integer REQUEST_CODE_MINI_ATM = 123;
    private final Integer REQUEST_CODE_SELDETO_AEPS = 124;
    DashBoardScreen activity;

    boolean isRechargeViewEnable;

    Integer mDotsCount;
    /**
     * One "." TextView per banner page, used as page indicators; its length equals mDotsCount once
     * banners load.
     */
    public TextView[] mDotsText;
    public TextView tv_error;

    public ArrayList<Banners> bannerList = new ArrayList<>();
    CustomPagerAdapter mCustomPagerAdapter;
    /**
     * Holds the Handler from the latest auto-scroll post, so onDestroy can cancel the pending
     * step.
     */
    Handler handler;
    boolean isDMTWithPipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with frameLayout as parent attaches the layout to it, so the returned view is
        // the parent and child lookups still work.
        view = getLayoutInflater().inflate(R.layout.activity_dash_board_screen, frameLayout);
        activity = DashBoardScreen.this;
        isDMTWithPipe = UtilsMethodDMTPipe.INSTANCE.getIsDMTWithPipe(activity);
        UtilMethods.INSTANCE.setDashboardStatus(activity,true);

        customAlertDialog = new CustomAlertDialog(DashBoardScreen.this, true);
        mChangePassUtils = new ChangePassUtils(activity);

        freeMemory();
        pref = new Preferences(this);
        version = GooglePlayStoreAppVersionNameLoader.newVersion;

        // The login response is stored as JSON and parsed here; setDashBoardData later calls
        // getData().getRoleID() on it, so it must parse to an object with data.
        loginPref = UtilMethods.INSTANCE.getLoginPref(DashBoardScreen.this);
        loginResponse = new Gson().fromJson(loginPref, LoginResponse.class);
        getId(view);

        setListners();
        setBannerView();
    }

    @Override
    public void onStart() {
        super.onStart();
        isAddMoneyEnable = UtilMethods.INSTANCE.isAddMoneyEnable(activity);
        isPaymentGatway = UtilMethods.INSTANCE.isPaymentGatwayEnable(activity);
        isUPI = UtilMethods.INSTANCE.isUPIEnable(activity);
        isDMTWithPipe = UtilMethods.INSTANCE.isDMTWithPipe(activity);

        // Cached operator types come from local storage as JSON; if nothing is stored, Gson yields
        // null and setDashBoardData falls through to a network fetch instead of filling the list.
        CustomAllTypeService customAllTypeService = new Gson().fromJson(UtilMethods.INSTANCE.GetOperatortypes(DashBoardScreen.this), CustomAllTypeService.class);
        // Drawing from the cache first shows the list at once, and the server request that follows
        // redraws it when the fresh response arrives.
        setDashBoardData(customAllTypeService);
        getActiveService();
    }

    private void getId(View view) {
        // The loader cannot be dismissed by back press or outside touch.
        loader = new CustomLoader(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        loader.setCancelable(false);
        loader.setCanceledOnTouchOutside(false);
        // The title view is found on the activity, not the inflated view, because it belongs to
        // the surrounding base layout.
        tvTitle = (AppCompatTextView) activity.findViewById(R.id.tvTitle);
        tvTitle .setVisibility(View.GONE);

        NewsWeb = (WebView) view.findViewById(R.id.News);

        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        // An adapter over the still-empty banner list is set so the pager is valid before the
        // banner request completes; setBannerView swaps in a new adapter later.
        mViewPager.setAdapter(new CustomPagerAdapter(bannerList ,activity));
        dotsCount = (LinearLayout) view.findViewById(R.id.image_count);

        fosMsg = view.findViewById(R.id.fosMsg);
        ll_fos = view.findViewById(R.id.ll_fos);
        ll_FosFundReport = view.findViewById(R.id.ll_FosFundReport);
        ll_fosUserlist = view.findViewById(R.id.ll_fosUserlist);

        rechargeRecyclerView = (RecyclerView) view.findViewById(R.id.rechargeRecyclerView);
        rechargeRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

    }

    private void setListners() {
        // Both FOS rows route clicks to this activity's onClick handler.
        ll_fosUserlist.setOnClickListener(this::onClick);
        ll_FosFundReport.setOnClickListener(this::onClick);

    }

    /**
     * Requests banners and, on a non-empty reply, rebuilds the pager, one indicator dot per page
     * and the page listener, then starts auto-scrolling only on devices that pass the memory check
     * in slideAnimate.
     */
    private void setBannerView() {
        UtilMethods.INSTANCE.BannerApi(activity,null, new UtilMethods.ApiCallBack() {
            @Override
            public void onSucess(Object data) {
                // The instanceof test also rejects null, so a failed or differently typed reply
                // leaves the current banners as they are.
                if(data != null && data instanceof AppUserListResponse) {
                    AppUserListResponse response = (AppUserListResponse) data;
                    if(response != null && response.getBanners() != null && response.getBanners().size()>0) {
                        bannerList.clear();
                        bannerList.addAll(response.getBanners());
                        if (bannerList != null && bannerList.size() > 0) {
                            mCustomPagerAdapter = new CustomPagerAdapter(bannerList, activity);
                            mViewPager.setAdapter(mCustomPagerAdapter);
                            // Keeping every page off-screen means no banner page is rebuilt while
                            // cycling, at the cost of holding all of them in memory.
                            mViewPager.setOffscreenPageLimit(mCustomPagerAdapter.getCount());
                            mDotsCount = mViewPager.getAdapter().getCount();
                            mDotsText = new TextView[mDotsCount];

                            for (int i = 0; i < mDotsCount; i++) {

                                mDotsText[i] = new TextView(activity);
                                mDotsText[i].setText(".");
                                mDotsText[i].setTextSize(50);
                                mDotsText[i].setTypeface(null, Typeface.BOLD);
                                mDotsText[i].setTextColor(getResources().getColor(R.color.grey));

                                dotsCount.addView(mDotsText[i]);
                            }

                            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                    // On each scroll event every dot is reset to grey and the dot
                                    // at the current position turns primary, so exactly one dot is
                                    // highlighted.
                                    for (int i = 0; i < mDotsCount; i++) {
                                        mDotsText[i].setTextColor(getResources().getColor(R.color.grey));
                                    }

                                    mDotsText[position].setTextColor(getResources().getColor(R.color.colorPrimary));
                                }

                                @Override
                                public void onPageSelected(int position) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                            String result = getMemorySize();

                            slideAnimate(result);
                        }
                    }
                }
            }
        });

    }
    /**
     * Returns total device RAM as a number without a unit, scaled to the largest unit over 1,
     * formatted with up to two decimals. Example: 3221225472 bytes gives gigaAvailable 3.0,
     * formatted as "3"; 6442450944 bytes gives "6". Locale.US forces "." as the decimal separator
     * so Float.parseFloat can read the result back.
     */
    public String getMemorySize() {
        ActivityManager am = (ActivityManager) activity.getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        String result;
        DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        long bytesAvailable = mi.totalMem;
        double megAvailable = bytesAvailable / 1048576.0;
        double gigaAvailable = bytesAvailable / (1024.0 * 1024.0 * 1024.0);

        double teraAvailable = bytesAvailable / (1024.0 * 1024.0 * 1024.0 * 1024.0);
        // The checks run from the largest unit down, so the first quotient above 1 wins and the
        // unit is dropped from the string.
        if (teraAvailable > 1)
            result = decimalFormat.format(teraAvailable);
        else if (gigaAvailable > 1)
            result = decimalFormat.format(gigaAvailable);
        else if (megAvailable > 1)
            result = decimalFormat.format(megAvailable);
        else {
            double kiloAvailable = bytesAvailable / 1024.0;
            if (kiloAvailable > 1)
                result = decimalFormat.format(megAvailable);
            else
                result = decimalFormat.format(bytesAvailable);
        }

        return result;
    }

    private void slideAnimate(String result) {
        // Auto-scroll starts only when the formatted figure exceeds 2. For example, a 3 GB device
        // yields "3" and scrolls; a 2 GB device yields "2", compare returns 0 and the carousel
        // stays still.
        if (Float.compare(Float.parseFloat(result), 2) > 0) {
            // Scroll to the next position or start from 0 after last page
            postDelayedScrollNext();
        }
    }
    /**
     * Posts a step that runs after 2000 ms, moves to the next page or wraps from the last page
     * back to 0, then posts itself again, giving an endless two-second cycle.
     */
    private void postDelayedScrollNext() {
        // A new Handler is created on each step and kept in the field, so the field always holds
        // the handler with the pending step that onDestroy must cancel.
        handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                // If the pager has no adapter the step does nothing and does not repost, so the
                // cycle stops.
                if (mViewPager.getAdapter() != null) {
                    if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1) {
                        mViewPager.setCurrentItem(0);
                        postDelayedScrollNext();
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                        postDelayedScrollNext();
                    }
                }
            }
        };

        handler.postDelayed(r, 2000);
    }

    /**
     * Role "8" gets the FOS section and no option list. Role "3" gets the retailer list titled as
     * recharge, role "2" gets the same retailer list titled as reports, and any other role gets
     * the other list. With null data and a network connection it requests fresh service data,
     * whose success callback calls back in with non-null data.
     */
    private void setDashBoardData(CustomAllTypeService customAllTypeService) {
        if (loginResponse.getData().getRoleID().equalsIgnoreCase("8")) {
            fosMsg.setVisibility(View.GONE);
            ll_fos.setVisibility(View.VISIBLE);
            rechargeRecyclerView.setVisibility(View.GONE);

        } else {
            ll_fos.setVisibility(View.GONE);
            fosMsg.setVisibility(View.GONE);
            rechargeRecyclerView.setVisibility(View.VISIBLE);
            if (customAllTypeService != null) {
                if (loginResponse.getData().getRoleID().equalsIgnoreCase("3")) {
                    tvTitle.setText(activity.getResources().getString(R.string.Recharge_string));
                    isRechargeViewEnable = true;
                    mRetailerCustomList = customAllTypeService.getRetailerList();
                } else if (loginResponse.getData().getRoleID().equalsIgnoreCase("2")) {
                    tvTitle.setText(activity.getResources().getString(R.string.reports));
                    isRechargeViewEnable = false;
                    mReportCustomList = customAllTypeService.getRetailerList();
                } else {
                    tvTitle.setText(activity.getResources().getString(R.string.reports));
                    isRechargeViewEnable = false;
                    mReportCustomList = customAllTypeService.getOtherList();
                }
                // isRechargeViewEnable picks which of the two stored lists backs the adapter; a
                // fresh adapter replaces the old one on every call.
                rechargeRecyclerView.setAdapter(new OuterDashboardOptionListAdapter(isRechargeViewEnable ? mRetailerCustomList : mReportCustomList, activity, null));
            } else {
                if (UtilMethods.INSTANCE.isNetworkAvialable(activity)) {
                    getActiveService();
                }
            }
        }

    }

    /**
     * A false flag triggers a fresh service request; true does nothing. Exceptions thrown while
     * starting the request are printed and not rethrown.
     */
    public void DashboardApi(boolean flag) {
        try {

            if (!flag) getActiveService();

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Requests the active service types from the server. The request is issued inside try and
     * again in finally, and each success callback redraws the dashboard only with non-null data.
     */
    void getActiveService() {
        try {
            UtilMethods.INSTANCE.GetOpTypes(DashBoardScreen.this, null, new UtilMethods.ActiveServicesCallBack() {
                @Override
                public void onSucess(Object response, boolean addMoney, boolean isQr, boolean isDmt, boolean isUpi) {
                    CustomAllTypeService customAllTypeService = (CustomAllTypeService) response;
                    if (customAllTypeService != null) {
                        setDashBoardData(customAllTypeService);
                    }
                }

            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            UtilMethods.INSTANCE.GetOpTypes(DashBoardScreen.this, null, new UtilMethods.ActiveServicesCallBack() {
                @Override
                public void onSucess(Object response, boolean addMoney, boolean isQr, boolean isDmt, boolean isUpi) {
                    CustomAllTypeService customAllTypeService = (CustomAllTypeService) response;
                    if (customAllTypeService != null) {
                        setDashBoardData(customAllTypeService);
                    }
                }

            }, null);
        }
    }

    /**
     * Asks the runtime to run pending finalizers and collect garbage; these calls are hints, with
     * no guarantee of when memory is freed.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending auto-scroll step so the Runnable no longer touches the pager after the
        // activity is gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRefresh(Object response) {
        CustomAllTypeService customAllTypeService = (CustomAllTypeService) response;
        setDashBoardData(customAllTypeService);
    }
}
