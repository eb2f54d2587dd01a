/*
 * Shows a bottom sheet titled "Circle" that lists NumberList entries in a vertical RecyclerView
 * through CircleListAdapter, but only when circleList holds items. At view creation it reads the
 * operator name from the static RechargeFragment.OpName. While resumed it is registered with the
 * default EventBus. It closes when the close area is tapped or when a FragmentActivityMessage from
 * "setCircle" arrives.
 */
package com.melvevia.fintechjhatpatpay.Fragments;

import android.app.FragmentManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melvevia.fintechjhatpatpay.Activities.RechargeFragment;
import com.melvevia.fintechjhatpatpay.Api.Object.NumberList;
import com.melvevia.fintechjhatpatpay.Fragments.Adapter.CircleListAdapter;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.FragmentActivityMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CircleFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    RelativeLayout rlCancel;
    TextView tvHeader;
    RecyclerView recycler_view;
    CircleListAdapter mAdapter;
    ArrayList<NumberList> circleList = new ArrayList<>();
    ArrayList<NumberList> operatorSelection = new ArrayList<>();
    ArrayList<String> rechargeType = new ArrayList<>();
    String opListName = "";
    String opListNameCode = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_opeartorlist, container, false);
        getIds(view);
        return view;
    }

    private void getIds(View view) {
        tvHeader = (TextView) view.findViewById(R.id.name);
        tvHeader.setText("Circle");

        rlCancel = (RelativeLayout) view.findViewById(R.id.rl_close);
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);

        // The static field is read once, when the view is built, so the value set before the sheet
        // opened is the one used.
        opListName = RechargeFragment.OpName;
        Log.e("name",opListName);
        getCircleList();

        // The adapter, layout manager and animator are attached only for a non-empty list; with no
        // entries the RecyclerView gets no adapter and shows nothing.
        if (circleList != null && circleList.size() > 0) {
            mAdapter = new CircleListAdapter(circleList, getActivity());

            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            recycler_view.setLayoutManager(llm);
            recycler_view.setItemAnimator(new DefaultItemAnimator());
            recycler_view.setAdapter(mAdapter);
        }
        // Listeners are wired after the lookups above, so rlCancel is already resolved from the
        // layout.
        setListners();
    }

    private void setListners() {
        rlCancel.setOnClickListener(this);
    }

    public void show(FragmentManager fragmentManager, String tag) {
    }

    public void getCircleList() {

    }

    @Override
    public void onClick(View v) {
        if (v == rlCancel) {
            dismiss();
        }
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the register call in onResume, so events reach this sheet
        // only while it is resumed and each register is matched by one unregister.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onFragmentActivityMessage(FragmentActivityMessage message) {
        // The comparison ignores case, so "setCircle" in any letter case closes the sheet.
        if (message.getFrom().equalsIgnoreCase("setCircle")) {
            dismiss();
        }
    }
}
