/*
 * Shows a three-column grid of report options for a fragment hosted by a BaseScreen. At creation
 * it parses the cached active-service JSON from UtilMethods into an OpTypeResponse and builds the
 * grid from its report op types. If that list is empty it requests op types over the network and
 * rebuilds from the cache when the request succeeds, or shows a network error when offline. A
 * tapped item's service ID is mapped to a report or user screen in openNewScreen. On attach it
 * registers itself as the host's reportRefreshCallBack, so the host can call onRefresh to rebuild
 * the grid from the cache.
 */
package com.melvevia.fintechjhatpatpay.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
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
import com.melvevia.fintechjhatpatpay.Activities.RechargeHistory;
import com.melvevia.fintechjhatpatpay.Activities.UserDayBookActivity;
import com.melvevia.fintechjhatpatpay.Activities.W2RRequest.report.W2RHistory;
import com.melvevia.fintechjhatpatpay.Aeps.UI.AEPSReportActivity;
import com.melvevia.fintechjhatpatpay.CommissionSlab.ui.CommissionScreen;
import com.melvevia.fintechjhatpatpay.Fragments.Adapter.DashboardOptionListAdapter;
import com.melvevia.fintechjhatpatpay.Login.dto.LoginResponse;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.ApplicationConstant;
import com.melvevia.fintechjhatpatpay.Util.AssignedOpType;
import com.melvevia.fintechjhatpatpay.Util.OpTypeResponse;
import com.melvevia.fintechjhatpatpay.Util.ReportRefreshCallBack;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends Fragment implements View.OnClickListener, ReportRefreshCallBack {
    private boolean isRechargeViewEnable = false;
    LinearLayout ll_RechargeReport, btnLadgerReport, btnfundRqReport, btnDisputeReport, btnfundRecReport, btncommisionSlab, btnuserDayBook, btnDmrReport, ll_w2rReport,btnfundTranReport;
    View view;
    RecyclerView reportRecyclerView;
    SharedPreferences myPrefs;
    String getLoginPref;
    LoginResponse loginResponse;
    DashboardOptionListAdapter optionListAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.cell_report_fragment, container, false);
        // The dashboard status for the host activity is set to false before the grid is filled.
        UtilMethods.INSTANCE.setDashboardStatus(getActivity(), false);
        getIds();
        Gson gson = new Gson();
        // Gson returns null for a null or empty string, so with no cached response opTypeResponse
        // is null; getData() then throws inside setDashboardData's outer try, the exception is
        // printed, and no network fetch is made.
        String json = UtilMethods.INSTANCE.getActiveServiceResponse(getActivity());
        OpTypeResponse opTypeResponse = gson.fromJson(json, OpTypeResponse.class);
        setDashboardData(opTypeResponse);
        // The login JSON defaults to "" when absent, which Gson turns into a null loginResponse.
        myPrefs = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE);
        getLoginPref = myPrefs.getString(ApplicationConstant.INSTANCE.LoginPref, "");
        loginResponse = gson.fromJson(getLoginPref, LoginResponse.class);
        return view;
    }

    private void getIds() {

        reportRecyclerView = view.findViewById(R.id.reportRecyclerView);
        // Span count 3 puts report options three per row.
        reportRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

    }

    private void setDashboardData(OpTypeResponse opTypeResponse) {
        try {
            List<AssignedOpType> reportOpType = opTypeResponse.getData().getReportOpTypes();
            // A null or empty report list takes the else branch, which fetches op types instead of
            // showing an empty grid.
            if (reportOpType != null && reportOpType.size() > 0) {
                optionListAdapter = new DashboardOptionListAdapter(reportOpType, getActivity(), new DashboardOptionListAdapter.ClickView() {
                    @Override
                    public void onClick(int serviceID, int parentID, String service, ArrayList<AssignedOpType> subOpTypeList) {
                        // Only serviceID decides the target screen; parentID, service name and
                        // sub-types are ignored.
                        openNewScreen(serviceID);
                    }

                    @Override
                    public void onUpgradePackage() {
                    }
                }, R.layout.adapter_dashboard_option);
                reportRecyclerView.setAdapter(optionListAdapter);
            } else {
                if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                    try {
                        // The success callback ignores responsedata and re-reads the cached JSON,
                        // so the grid shows whatever the cache holds after the call. If that list
                        // is still empty, this branch runs again and issues another request.
                        UtilMethods.INSTANCE.GetOpTypes(getActivity(), null, new UtilMethods.ActiveServicesCallBack() {
                            @Override
                            public void onSucess(Object responsedata, boolean addMoney, boolean isQr, boolean isDmt, boolean isUpi) {
                                Gson gson = new Gson();
                                String json = UtilMethods.INSTANCE.getActiveServiceResponse(getActivity());
                                OpTypeResponse opTypeResponse = gson.fromJson(json, OpTypeResponse.class);
                                setDashboardData(opTypeResponse);
                            }
                        }, null);

                    } catch (Exception e) {
                        // A failure while starting the request is only printed; the grid stays
                        // empty.
                        e.printStackTrace();
                    }
                } else {
                    // When offline, only an error dialog is shown and no retry is scheduled here.
                    UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onAttach(Context context) {
        // The cast requires the host context to be a BaseScreen; any other host throws
        // ClassCastException at attach. Storing this fragment in reportRefreshCallBack lets the
        // host trigger onRefresh later.
        super.onAttach(context);
        ((BaseScreen) context).reportRefreshCallBack = this;

    }


    /**
     * Maps a service ID to a screen through independent checks. Mapped IDs are 100–105, 107–112
     * and 121–123; for example 122 opens CreateUserActivity with KeyFor "FOS", and 121 opens the
     * same screen with "User". Any other ID, such as 106, leaves activity null.
     */
    void openNewScreen(int operatorType) {
        Intent activity = null;
        if (operatorType == 100) {
            activity = new Intent(getActivity(), PaymentRequest.class);
        }
        if (operatorType == 101) {
            activity = new Intent(getActivity(), RechargeHistory.class);
        }
        if (operatorType == 102) {
            activity = new Intent(getActivity(), LedgerReport.class);
        }
        if (operatorType == 103) {
            activity = new Intent(getActivity(), FundReqReport.class);
        }
        if (operatorType == 104) {
            activity = new Intent(getActivity(), DisputeReport.class);
        }
        if (operatorType == 105) {
            activity = new Intent(getActivity(), DMRReport.class);
        }

        if (operatorType == 107) {
            activity = new Intent(getActivity(), FundRecReport.class);
        }
        if (operatorType == 108) {
            activity = new Intent(getActivity(), FundOrderPendingActivity.class);
        }
        if (operatorType == 109) {
            activity = new Intent(getActivity(), UserDayBookActivity.class);
        }
        if (operatorType == 110) {
            activity = new Intent(getActivity(), CommissionScreen.class);
        }
        if (operatorType == 111) {
            activity = new Intent(getActivity(), W2RHistory.class);
        }
        if (operatorType == 112) {
            activity = new Intent(getActivity(), AEPSReportActivity.class);
        }
        if (operatorType == 121) {
            activity = new Intent(getActivity(), CreateUserActivity.class).putExtra("KeyFor", "User");
        }
        if (operatorType == 122) {
            activity = new Intent(getActivity(), CreateUserActivity.class).putExtra("KeyFor", "FOS");
        }

        if(operatorType == 123){
            activity = new Intent(getActivity(), AppUserListActivity.class);
        }
        // Unmapped IDs return here without starting anything.
        if (activity == null) return;
        // setFlags replaces any flags but keeps the extras put on the 121 and 122 intents.
        // SINGLE_TOP reuses the target activity if it is already at the top of the stack instead
        // of stacking a duplicate.
        activity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(activity);
    }

    /**
     * Matches the clicked view against the layout fields by reference. Each branch starts its
     * screen with SINGLE_TOP, as openNewScreen does. A view that matches no field does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == ll_RechargeReport) {
            Intent i = new Intent(getActivity(), RechargeHistory.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else if (v == btnLadgerReport) {
            Intent i = new Intent(getActivity(), LedgerReport.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else if (v == btnDisputeReport) {
            Intent i = new Intent(getActivity(), DisputeReport.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else if (v == btnfundRecReport) {
            Intent i = new Intent(getActivity(), FundRecReport.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else if (v == btncommisionSlab) {
            Intent i = new Intent(getActivity(), CommissionScreen.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else if (v == btnfundRqReport) {
            Intent i = new Intent(getActivity(), FundReqReport.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else if (v == btnDmrReport) {
            Intent i = new Intent(getActivity(), DMRReport.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else if (v == btnuserDayBook) {
            Intent i = new Intent(getActivity(), UserDayBookActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        } else if (v == ll_w2rReport) {
            Intent i = new Intent(getActivity(), W2RHistory.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }
    }

    @Override
    public void onRefresh(Object obj) {
        Gson gson = new Gson();
        String json = UtilMethods.INSTANCE.getActiveServiceResponse(getActivity());
        OpTypeResponse opTypeResponse = gson.fromJson(json, OpTypeResponse.class);
        setDashboardData(opTypeResponse);
    }

}
