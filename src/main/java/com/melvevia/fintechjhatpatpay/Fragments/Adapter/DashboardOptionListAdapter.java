/*
 * Turns a list of AssignedOpType entries into dashboard tiles, each with a label, an icon and a
 * "coming soon" marker. An entry with a non-empty sub-operation list is drawn as a parent group,
 * using its service text and parent icon. Any other entry is drawn as a single service, using its
 * name and service icon. Taps go to the ClickView callback. An entry whose getIsActive is false
 * opens an upgrade-package dialog instead, and that dialog's positive button calls
 * onUpgradePackage.
 */
package com.melvevia.fintechjhatpatpay.Fragments.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.AssignedOpType;
import com.melvevia.fintechjhatpatpay.Util.CustomAlertDialog;
import com.melvevia.fintechjhatpatpay.Util.DataOpType;
import com.melvevia.fintechjhatpatpay.Util.ServiceDashBoardIcon;

import java.util.ArrayList;
import java.util.List;

public class DashboardOptionListAdapter extends RecyclerView.Adapter<DashboardOptionListAdapter.MyViewHolder> {

    private List<AssignedOpType> operatorList;
    private Context mContext;
    /**
     * Receives tile taps; when it is null, tapping a tile does nothing.
     */
    ClickView mClickView;
    /**
     * Built once in the constructor and shared by every row's click handler to show the upgrade
     * dialog.
     */
    private CustomAlertDialog mCustomAlertDialog;
    private DataOpType data;
    /**
     * Layout resource inflated for every row; onBindViewHolder also compares it with
     * adapter_dashboard_option to decide whether labels keep their line breaks.
     */
    int layout;

    /**
     * onClick gets the tapped entry's ids, service text and sub-list, and the sub-list may be null
     * or empty for a plain service; onUpgradePackage fires only after the user confirms the
     * upgrade dialog.
     */
    public interface ClickView {
        void onClick(int serviceID,
                     int parentID,
                     String service,
                     ArrayList<AssignedOpType> subOpTypeList);

        void onUpgradePackage();
    }


    /**
     * The list is kept by reference and getItemCount reads its size, so changes to it must be
     * followed by a RecyclerView notify call.
     */
    public DashboardOptionListAdapter(List<AssignedOpType> operatorList, Context context, ClickView clickView, int layoutLarge) {
        this.operatorList = operatorList;
        mContext = context;
        mClickView = clickView;
        layout = layoutLarge;
        this.mCustomAlertDialog = new CustomAlertDialog(mContext, true);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to RecyclerView, which
        // requires it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AssignedOpType operator = operatorList.get(position);
        // An entry with three sub-operations takes this parent branch; a null or empty sub-list
        // falls to the single-service branch.
        if (operator.getSubOpTypeList() != null && operator.getSubOpTypeList().size() > 0) {
            // With the compact layout, a label of "Money\nTransfer" shows as "Money Transfer";
            // other layouts keep the line break.
            holder.name.setText(layout == R.layout.adapter_dashboard_option ? operator.getService().replaceAll("\n", " ") : operator.getService());
            holder.icon.setImageResource(ServiceDashBoardIcon.INSTANCE.parentIcon(this.mContext, operator.getParentID()));
        } else {
            holder.name.setText(layout == R.layout.adapter_dashboard_option ? operator.getName().replaceAll("\n", " ") : operator.getName());
            holder.icon.setImageResource(ServiceDashBoardIcon.INSTANCE.serviceIcon(this.mContext, operator.getServiceID()));
        }

        // Both branches set visibility and enabled state because holders are recycled, so a reused
        // row would otherwise keep the previous entry's state.
        if (!operator.getIsServiceActive()) {
            holder.tv_cmngSoon.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(false);
        } else {
            holder.tv_cmngSoon.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
        }
        // A fresh listener is set on each bind and captures this position's entry, so a recycled
        // row always reports its current entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickView != null) {
                    // This flag is separate from getIsServiceActive above: that one only drives
                    // the display, while this one chooses between the upgrade dialog and
                    // navigation.
                    if (!operator.getIsActive()) {
                        // The upline text appears only when both name and mobile are non-empty, as
                        // "name : mobile"; otherwise it is an empty string.
                        String upliner = operator.getUpline() != null && !operator.getUpline().isEmpty() && operator.getUplineMobile() != null && !operator.getUplineMobile().isEmpty() ? operator.getUpline() + " : " + operator.getUplineMobile() : "";
                        // The customer-care line is appended after a newline, so with no upline
                        // the label starts with a line break; if both parts are missing the label
                        // is empty.
                        String label = operator.getCcContact() != null && !operator.getCcContact().isEmpty() ? upliner + "\nCustomer Care : " + operator.getCcContact() : upliner;
                        mCustomAlertDialog.upgradePackageDialog(label, new CustomAlertDialog.DialogSingleCallBack() {

                            @Override
                            public void onPositiveClick(String otp, String pin) {
                                // Checked again because this callback runs later, when the dialog
                                // button is pressed.
                                if (mClickView != null) mClickView.onUpgradePackage();
                            }
                        });
                    } else {
                        Log.e("Onclick data", operator.getServiceID() + " , " + operator.getParentID() + " , " + operator.getService() + ", " + operator.getSubOpTypeList());
                        mClickView.onClick(operator.getServiceID(), operator.getParentID(), operator.getService(), operator.getSubOpTypeList());
                    }
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return operatorList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView tv_cmngSoon;
        public ImageView icon;
        public ImageView bgView;
        /**
         * This itemView shadows the inherited ViewHolder field but holds the same root view.
         */
        View itemView, imageContainer;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            tv_cmngSoon = (TextView) view.findViewById(R.id.tv_cmngSoon);
            icon = (ImageView) view.findViewById(R.id.icon);
            imageContainer = view.findViewById(R.id.imageContainer);
            itemView = view;
        }
    }
}
