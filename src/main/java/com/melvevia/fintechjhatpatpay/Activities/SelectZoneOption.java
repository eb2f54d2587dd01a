/*
 * Lists the circles found in the JSON that UtilMethods.getNumberList returns, parsed with Gson
 * into NumberListResponse. A tap returns the circle's name and id as "selectedCircleName" and
 * "selectedCircleId" and finishes. The result code is 3 rather than RESULT_OK, so the caller must
 * check for 3.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.Api.Response.CircleList;
import com.melvevia.fintechjhatpatpay.Api.Response.NumberListResponse;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

import java.util.ArrayList;

/* Circle picker for the plans of the operator "opListName"; the pick goes back with result code 3. */
public class SelectZoneOption extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("opListName"));
        ArrayList<CircleList> circles = new Gson().fromJson(UtilMethods.INSTANCE.getNumberList(this), NumberListResponse.class).getData().getCirlces();
        ArrayList<String> names = new ArrayList<>();
        for (CircleList circle : circles) names.add(circle.getCircle());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // names was built from circles in the same order, so the tap position indexes circles
            // directly.
            setResult(3, getIntent().putExtra("selectedCircleName", circles.get(position).getCircle())
                    .putExtra("selectedCircleId", circles.get(position).getId()));
            finish();
        });
        setContentView(list);
    }
}
