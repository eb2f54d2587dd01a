package com.melvevia.fintechjhatpatpay.Fragments.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.Api.Object.NumberList;

import java.util.ArrayList;

/* The circles of the circle sheet. */
public class CircleListAdapter extends RecyclerView.Adapter<CircleListAdapter.MyViewHolder> {
    private final ArrayList<NumberList> list;
    private final Activity context;

    public CircleListAdapter(ArrayList<NumberList> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NumberList item = list.get(position);
        holder.text.setText(item.getName());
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
