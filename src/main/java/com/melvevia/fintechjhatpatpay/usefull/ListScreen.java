/*
 * Base activity for server-backed lists. onCreate sets up the toolbar with title() and a back
 * arrow, the date field, the RecyclerView and the loader, then calls refresh(). refresh shows the
 * loader and calls the subclass's load(), which passes rows to show(); show replaces the items,
 * toggles the no-data text and redraws. Each row binds title and detail from row(item) and sends
 * taps to onRowClick. The search button reruns refresh.
 */
package com.melvevia.fintechjhatpatpay.usefull;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.R;

import java.util.ArrayList;
import java.util.List;

/* The plain screen the reports and lists share: a toolbar, an optional date line, and rows of a title and a detail
   read from what the server answered. */
public abstract class ListScreen<T> extends AppCompatActivity {
    /**
     * refresh shows it before every load, and this class never dismisses it, so closing it is left
     * to the code load() calls.
     */
    protected CustomLoader loader;
    /**
     * Only looked up here; subclasses can read the typed date when building their request.
     */
    protected EditText etDate;
    private RecyclerView recyclerView;
    private TextView tvNoData;
    /**
     * Starts empty, so the list has zero rows before the first show().
     */
    private List<T> items = new ArrayList<>();

    protected abstract String title();

    /* Asks the server for the rows and hands them to show(). */
    protected abstract void load();

    /* The row's title and detail. */
    protected abstract String[] row(T item);

    /**
     * By default a tap does nothing.
     */
    protected void onRowClick(T item) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title());
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        etDate = findViewById(R.id.et_date);
        tvNoData = findViewById(R.id.tv_noData);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the first refresh, so show() always has an adapter to
        // notify.
        recyclerView.setAdapter(new Adapter());
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        findViewById(R.id.btn_search).setOnClickListener(v -> refresh());
        refresh();
    }

    protected void refresh() {
        loader.show();
        load();
    }

    protected void show(List<T> list) {
        // A null list becomes an empty one, so the no-data text shows and getItemCount returns 0.
        items = list != null ? list : new ArrayList<>();
        tvNoData.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Redraws every row; there is no diffing.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            T item = items.get(position);
            // row() must return at least two strings, [0] for the title and [1] for the detail;
            // UpgradePackage, for example, gives name, price and status, then "N services".
            String[] row = row(item);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(row[0]);
            ((TextView) holder.itemView.findViewById(R.id.tv_detail)).setText(row[1]);
            // Each bind sets a new listener holding this position's item, so a recycled view never
            // taps an old item.
            holder.itemView.setOnClickListener(v -> onRowClick(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
