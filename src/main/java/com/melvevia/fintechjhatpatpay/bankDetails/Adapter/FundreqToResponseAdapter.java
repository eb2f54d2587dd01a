/*
 * Binds each FundRequestToUsers entry to a row holding the parent's name, a nested bank
 * RecyclerView and a "no bank found" label. onCreateViewHolder inflates the row layout, and
 * MyViewHolder caches its three views. onBindViewHolder sets the name and hands the parent id, the
 * nested list and the label to UtilMethods.INSTANCE.GetBankAndPaymentModeMore, which fills the
 * bank part of the row.
 */
package com.melvevia.fintechjhatpatpay.bankDetails.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.FundRequestToUsers;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

import java.util.ArrayList;

public class FundreqToResponseAdapter extends RecyclerView.Adapter<FundreqToResponseAdapter.MyViewHolder> {
    ArrayList<FundRequestToUsers> fundRequestToUsers;
    Context context;
    /**
     * The list is kept by reference, and getItemCount calls size() on it, so it must not be null.
     */
    public FundreqToResponseAdapter(ArrayList<FundRequestToUsers> fundRequestToUsers, Context context) {
        this.fundRequestToUsers=fundRequestToUsers;
        this.context=context;
    }

    @NonNull
    @Override
    public FundreqToResponseAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view=LayoutInflater.from(context).inflate(R.layout.parent_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FundreqToResponseAdapter.MyViewHolder myViewHolder, int position) {
        myViewHolder.parentName.setText(fundRequestToUsers.get(position).getParentName());
        // This runs on every bind, so a recycled row issues the call again for its new parent; an
        // id of 42 is passed as "42".
        UtilMethods.INSTANCE.GetBankAndPaymentModeMore(context,String.valueOf(fundRequestToUsers.get(position).getParentID()),myViewHolder.rvBank,myViewHolder.tv_noBankFound);

        }

    @Override
    public int getItemCount() {
        return fundRequestToUsers.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binds only reuse them.
     */
    public class  MyViewHolder extends RecyclerView.ViewHolder{
        TextView parentName;
        AppCompatTextView tv_noBankFound;
        RecyclerView rvBank;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            parentName=itemView.findViewById(R.id.parentName);
            rvBank=itemView.findViewById(R.id.rvBank);
            tv_noBankFound=itemView.findViewById(R.id.tv_noBankFound);


        }
    }
}
