/*
 * Binds each SupportDataItem to an adapter_support_data row by setting its icon and value text.
 * The holder looks up both views once for each inflated row, so rebinding only sets data. The list
 * is kept by reference, so the caller must notify the adapter after changing it.
 */
package com.melvevia.fintechjhatpatpay.Fragments.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.Fragments.dto.SupportDataItem;
import com.melvevia.fintechjhatpatpay.R;

import java.util.ArrayList;

public class SupportDataListAdapter extends RecyclerView.Adapter<SupportDataListAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<SupportDataItem> mList;

    public SupportDataListAdapter(Context context, ArrayList<SupportDataItem> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_support_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // getIcon is a resource id handed straight to setImageResource.
        holder.icon.setImageResource(mList.get(position).getIcon());
        holder.value.setText(mList.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView value;

        MyViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            value = view.findViewById(R.id.value);
        }
    }
}
