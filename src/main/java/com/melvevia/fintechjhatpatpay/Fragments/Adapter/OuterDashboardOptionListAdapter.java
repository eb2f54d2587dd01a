/*
 * Lays out the dashboard as sections: each CustomServiceTypeData item becomes a header title above
 * a four-column grid of its operator tiles. The tiles are drawn by DashboardOptionListAdapter
 * using the adapter_dashboard_option layout. Click and upgrade events from the inner tiles are
 * passed unchanged to this adapter's own ClickView, so the host registers one listener for every
 * section.
 */
package com.melvevia.fintechjhatpatpay.Fragments.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.Fragments.CustomServiceTypeData;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.AssignedOpType;
import com.melvevia.fintechjhatpatpay.Util.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class OuterDashboardOptionListAdapter extends RecyclerView.Adapter<OuterDashboardOptionListAdapter.MyViewHolder> {

    private List<CustomServiceTypeData> operatorList;
    private Context mContext;
    /**
     * Outer listener; it may be null, and both relay methods check for that before forwarding.
     */
    ClickView mClickView;
    CustomAlertDialog customAlertDialog;

    /**
     * Has the same signatures as DashboardOptionListAdapter.ClickView, so each inner event maps
     * one-to-one onto an outer call.
     */
    public interface ClickView {
        void onClick(int serviceID,
                     int parentID,
                     String service,
                     ArrayList<AssignedOpType> subOpTypeList);

        void onUpgradePackage();
    }


    public OuterDashboardOptionListAdapter(List<CustomServiceTypeData> operatorList, Context context, ClickView clickView) {
        this.operatorList = operatorList;
        mContext = context;
        mClickView = clickView;
        customAlertDialog = new CustomAlertDialog(mContext, true);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.outer_service_adapter, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CustomServiceTypeData data = operatorList.get(position);

        // A missing section title gives an empty header rather than the text "null".
        String label = data.getParentServiceTitle() != null ? "" + data.getParentServiceTitle() : "";
        holder.tvHeaderTitle.setText(label);
        // A new inner adapter is created on every bind and replaces whatever grid a recycled row
        // showed. Its tile list is the section's own list, passed by reference.
        holder.recyclerView.setAdapter(new DashboardOptionListAdapter(data.getAssignedOpTypes(), mContext, new DashboardOptionListAdapter.ClickView() {
            @Override
            public void onClick(int serviceID, int parentID, String service, ArrayList<AssignedOpType> subOpTypeList) {
                if (mClickView != null) {
                    mClickView.onClick(serviceID, parentID, service, subOpTypeList);
                }
            }

            @Override
            public void onUpgradePackage() {
                if (mClickView != null) {
                    mClickView.onUpgradePackage();
                }
            }
        }, R.layout.adapter_dashboard_option));


    }


    @Override
    public int getItemCount() {
        return operatorList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeaderTitle;
        RecyclerView recyclerView;
        View itemView;

        public MyViewHolder(View view) {
            super(view);
            tvHeaderTitle = view.findViewById(R.id.tv_serviceHeader);
            recyclerView = view.findViewById(R.id.rv_subServiceData);
            // The grid layout manager is set once per holder, not per bind, because the column
            // count of four never changes and each new inner adapter reuses it.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

            itemView = view;
        }
    }
}
