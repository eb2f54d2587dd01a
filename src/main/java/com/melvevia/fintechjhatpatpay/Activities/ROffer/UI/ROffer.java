/*
 * Takes a serialized RofferResponse from the "response" extra and lists each offer as its amount
 * over its description. A tap returns the offer's amount and description as "rOffer_Amount" and
 * "rOffer_Desc" with RESULT_OK and finishes.
 */
package com.melvevia.fintechjhatpatpay.Activities.ROffer.UI;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.fintechjhatpatpay.Activities.ROffer.dto.RofferResponse;

import java.util.ArrayList;

/* The R-offers of a number; the pick goes back as RESULT_OK with its amount and text. */
public class ROffer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<RofferResponse.ROfferObject> offers = ((RofferResponse) getIntent().getSerializableExtra("response")).getRecords();
        ArrayList<String> rows = new ArrayList<>();
        for (RofferResponse.ROfferObject offer : offers) rows.add("\u20B9 " + offer.getRs() + "\n" + offer.getDesc());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The launching Intent is reused as the result, so its original extras go back
            // together with the chosen offer.
            setResult(RESULT_OK, getIntent().putExtra("rOffer_Amount", offers.get(position).getRs())
                    .putExtra("rOffer_Desc", offers.get(position).getDesc()));
            finish();
        });
        setContentView(list);
    }
}
