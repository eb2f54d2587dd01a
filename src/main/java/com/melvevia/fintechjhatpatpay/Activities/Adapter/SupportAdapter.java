package com.melvevia.fintechjhatpatpay.Activities.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.Fragments.dto.SupportListItem;

import java.util.ArrayList;

/* Operators with their toll-free numbers. */
public class SupportAdapter extends RecyclerView.Adapter<SupportAdapter.MyViewHolder> {
    private final ArrayList<SupportListItem> list;
    private final Context context;

    public SupportAdapter(Context context, ArrayList<SupportListItem> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SupportListItem item = list.get(position);
        holder.text.setText(item.getName() + "\n" + item.getNumber());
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
