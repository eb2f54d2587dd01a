/*
 * Binds a list of MiniStatements into RecyclerView rows inflated from adapter_mini_statement. Each
 * row shows the date, the narration, and the transaction type followed by the amount. The list is
 * kept by reference, not copied, so changes to it show only after the caller notifies the adapter.
 */
package com.melvevia.fintechjhatpatpay.Aeps.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.R;
import com.seldeto.emoneylib.Object.MiniStatements;

import java.util.ArrayList;

public class MiniStatementAdapter extends RecyclerView.Adapter<MiniStatementAdapter.MyViewHolder> {
    private final ArrayList<MiniStatements> list;
    private final Context context;

    public MiniStatementAdapter(ArrayList<MiniStatements> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_mini_statement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MiniStatements item = list.get(position);
        holder.date.setText(item.getDate());
        holder.narration.setText(item.getNarration());
        // Type and amount share one TextView, e.g. type "Cr" with amount 500 shows "Cr 500".
        holder.amount.setText(item.getTxnType() + " " + item.getAmount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder looks its views up once and reuses them on every bind.
         */
        final TextView date, narration, amount;

        MyViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.tv_date);
            narration = view.findViewById(R.id.tv_narration);
            amount = view.findViewById(R.id.tv_amount);
        }
    }
}
