package com.melvevia.fintechjhatpatpay.Fragments.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.Api.Object.RechargeStatus;

import java.util.ArrayList;

/* The rows of the recharge report. */
public class RechargeReportAdapter extends RecyclerView.Adapter<RechargeReportAdapter.MyViewHolder> {
    private final ArrayList<RechargeStatus> list;
    private final Activity context;

    public RechargeReportAdapter(ArrayList<RechargeStatus> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RechargeStatus item = list.get(position);
        holder.text.setText(item.getOperator() + " " + item.getAccount() + " \u20B9" + item.getAmount() + " " + item.getStatus() + "\n" + item.getTransactionID() + " " + item.getEntryDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        MyViewHolder(View view) {
            super(view);
            text = view.findViewById(android.R.id.text1);
        }
    }
}
