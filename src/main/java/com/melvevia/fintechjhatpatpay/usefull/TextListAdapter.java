package com.melvevia.fintechjhatpatpay.usefull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/* A list that shows each item as one row of text: the adapters that only do that share it. */
public abstract class TextListAdapter<T> extends RecyclerView.Adapter<TextListAdapter.MyViewHolder> {
    private final List<T> list;
    private final Context context;

    protected TextListAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /* The row's text. */
    protected abstract String text(T item);

    /* What a tap on the row does: nothing unless the adapter says. */
    protected void onClick(T item) {
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        T item = list.get(position);
        holder.text.setText(text(item));
        holder.itemView.setOnClickListener(v -> onClick(item));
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
