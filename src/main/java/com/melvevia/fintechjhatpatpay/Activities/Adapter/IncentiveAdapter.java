package com.melvevia.fintechjhatpatpay.Activities.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.Api.Object.IncentiveDetails;

import java.util.ArrayList;

/* The cash-back slabs of an operator; a tap picks one. */
public class IncentiveAdapter extends RecyclerView.Adapter<IncentiveAdapter.MyViewHolder> {
    private final ArrayList<IncentiveDetails> list;
    private final Activity context;
    private final IncentiveCallBack callBack;

    public IncentiveAdapter(ArrayList<IncentiveDetails> list, Activity context, IncentiveCallBack callBack) {
        this.list = list;
        this.context = context;
        this.callBack = callBack;
    }

    public interface IncentiveCallBack {
        void incentive(IncentiveDetails details);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        IncentiveDetails item = list.get(position);
        holder.text.setText("\u20B9 " + item.getDenomination() + "\n" + item.getComm() + (item.isAmtType() ? " \u20B9" : " %"));
        holder.itemView.setOnClickListener(v -> callBack.incentive(item));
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
