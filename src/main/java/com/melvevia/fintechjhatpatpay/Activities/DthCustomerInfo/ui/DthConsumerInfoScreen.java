/*
 * Reads the "response" extra, flattens it into a list of DTHInfoRecord, and shows one text row per
 * record in a ListView built in code. A tap puts that record's monthly recharge on the launching
 * Intent as "Amount", sets RESULT_OK and finishes.
 */
package com.melvevia.fintechjhatpatpay.Activities.DthCustomerInfo.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.fintechjhatpatpay.Activities.DthCustomerInfo.dto.DTHInfoResponse;

import java.io.Serializable;
import java.util.ArrayList;

/* A DTH subscriber's details ("response" is the records or the single PA record); a tap sends back the monthly
   recharge as "Amount". */
public class DthConsumerInfoScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        Serializable response = getIntent().getSerializableExtra("response");
        ArrayList<DTHInfoResponse.DTHInfoRecord> records = new ArrayList<>();
        // A DataPA contributes its one record; anything else is cast to Data, so a response of
        // another type throws ClassCastException here.
        if (response instanceof DTHInfoResponse.DataPA) records.add(((DTHInfoResponse.DataPA) response).getData());
        else records.addAll(((DTHInfoResponse.Data) response).getRecords());
        ArrayList<String> rows = new ArrayList<>();
        for (DTHInfoResponse.DTHInfoRecord r : records)
            rows.add(r.getCustomerName() + "\n" + r.getPlanName() + ", balance \u20B9 " + r.getBalance() + ", monthly \u20B9 "
                    + r.getMonthlyRecharge() + ", next recharge " + r.getNextRechargeDate());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The tap position indexes records directly because rows was built from records in the
            // same order, one row per record.
            setResult(RESULT_OK, getIntent().putExtra("Amount", records.get(position).getMonthlyRecharge()));
            finish();
        });
        setContentView(list);
    }
}
