/*
 * Picks a plan list from whichever extra is present, checking "responseRP", then "responsePA",
 * then "response", and lists each plan as amount, validity and description. A tap returns that
 * plan's rs as "Amount" with RESULT_OK and finishes.
 */
package com.melvevia.fintechjhatpatpay.Activities.DthPlan.UI;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.fintechjhatpatpay.Activities.DthPlan.dto.DthPlanInfoResponse;
import com.melvevia.fintechjhatpatpay.Activities.NewBrowsePlan.dto.ResponsePlan;

import java.util.ArrayList;

/* DTH plans ("response", "responseRP" or "responsePA"); the pick goes back as RESULT_OK with its "Amount". */
public class DthPlanInfoActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<ResponsePlan.Plan> plans;
        if (getIntent().hasExtra("responseRP")) {
            // responseRP arrives as a DataRP whose response list holds the plans, while the other
            // two extras must already be ArrayLists of Plan.
            plans = ((DthPlanInfoResponse.DataRP) getIntent().getSerializableExtra("responseRP")).getResponse();
        } else if (getIntent().hasExtra("responsePA")) {
            plans = (ArrayList<ResponsePlan.Plan>) getIntent().getSerializableExtra("responsePA");
        } else {
            plans = (ArrayList<ResponsePlan.Plan>) getIntent().getSerializableExtra("response");
        }
        ArrayList<String> rows = new ArrayList<>();
        for (ResponsePlan.Plan plan : plans) rows.add("\u20B9 " + plan.getRs() + " (" + plan.getValidity() + ")\n" + plan.getDesc());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, getIntent().putExtra("Amount", plans.get(position).getRs()));
            finish();
        });
        setContentView(list);
    }
}
