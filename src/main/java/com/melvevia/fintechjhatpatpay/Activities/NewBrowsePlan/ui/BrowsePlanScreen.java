/*
 * Parses the "response" extra as a ResponsePlan JSON string with Gson and lists each plan as
 * amount, validity and description. A tap puts the plan's amount and description on the launching
 * Intent as "plan_Amount" and "plan_Desc", sets RESULT_OK and finishes.
 */
package com.melvevia.fintechjhatpatpay.Activities.NewBrowsePlan.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.Activities.NewBrowsePlan.dto.ResponsePlan;

import java.util.ArrayList;

/* The plans of an operator's circle; the pick goes back as RESULT_OK with its amount and text. */
public class BrowsePlanScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is a JSON string, not a Serializable; a missing extra makes fromJson return
        // null, and getPlans then throws.
        ArrayList<ResponsePlan.Plan> plans = new Gson().fromJson(getIntent().getStringExtra("response"), ResponsePlan.class).getPlans();
        ArrayList<String> rows = new ArrayList<>();
        for (ResponsePlan.Plan plan : plans) rows.add("\u20B9 " + plan.getRs() + " (" + plan.getValidity() + ")\n" + plan.getDesc());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, getIntent().putExtra("plan_Amount", plans.get(position).getRs())
                    .putExtra("plan_Desc", plans.get(position).getDesc()));
            finish();
        });
        setContentView(list);
    }
}
