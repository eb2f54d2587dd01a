/*
 * Shows a list of operator toll-free support numbers, either for DTH or for prepaid mobile, chosen
 * by the "From" intent extra. onCreate sets up the toolbar and back navigation, then builds the
 * list through one of two helpers and hands it to SupportAdapter. Both helpers parse a stored
 * number-list JSON with Gson and keep operators whose type matches a service ID and whose
 * toll-free field is not empty. They differ only in where the JSON comes from: UtilMethods for
 * DTH, the app's private shared preferences for prepaid.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.Activities.Adapter.SupportAdapter;
import com.melvevia.fintechjhatpatpay.Api.Response.NumberListResponse;
import com.melvevia.fintechjhatpatpay.Fragments.dto.OperatorList;
import com.melvevia.fintechjhatpatpay.Fragments.dto.SupportListItem;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.ApplicationConstant;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

import java.util.ArrayList;

public class DthSupportActivity extends AppCompatActivity {
    String from;
    SupportAdapter mSupportAdapter;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth_support);
        // The mode is decided by a case-insensitive match against "DTH", so "dth" also selects DTH
        // and any other value falls to the prepaid branch.
        from = getIntent().getStringExtra("From");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle(from.equalsIgnoreCase("DTH") ? "DTH Toll Free No. " : "Prepaid Toll Free No.");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The whole list is built synchronously here, before the adapter is attached, so the
        // adapter receives its complete data at construction.
        mSupportAdapter = new SupportAdapter(this,from.equalsIgnoreCase("DTH")?getDthListItem("3"):getMobileListItem("1"));
        mRecyclerView.setAdapter(mSupportAdapter);
    }

    /**
     * Keeps only operators whose op type equals serviceID as an exact string, so "3" matches but "
     * 3" does not, and skips any operator with an empty toll-free value.
     */
    ArrayList<SupportListItem> getDthListItem(String serviceID) {
        ArrayList<SupportListItem> supportListItems = new ArrayList<SupportListItem>();
        ArrayList<OperatorList> operatorLists = new ArrayList<OperatorList>();

        String jsonResponse = UtilMethods.INSTANCE.getNumberList(DthSupportActivity.this);

        NumberListResponse numberListResponse = new Gson().fromJson(jsonResponse,NumberListResponse.class);

        operatorLists = numberListResponse.getData().getOperators();
        for(OperatorList item :operatorLists)
        {
            if(item.getOpType().equals(serviceID) && !item.getTollFree().isEmpty())
            {
                // Commas become newlines so several numbers show on separate lines, e.g.
                // "1800111,1800222" is displayed as two lines; the fourth argument is always an
                // empty string.
                supportListItems.add(new SupportListItem(item.getName(),item.getImage(),item.getTollFree().replaceAll(",", "\n"),""));
            }
        }
        return supportListItems;
    }
    ArrayList<SupportListItem> getMobileListItem(String serviceID)
    {
        ArrayList<SupportListItem> supportListItems = new ArrayList<SupportListItem>();
        ArrayList<OperatorList> operatorLists = new ArrayList<OperatorList>();

        // When nothing is stored under the number-list key, the empty string default is passed to
        // Gson.
        String jsonResponse = getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE).getString(ApplicationConstant.INSTANCE.numberListPref, "");;

        NumberListResponse numberListResponse = new Gson().fromJson(jsonResponse,NumberListResponse.class);

        operatorLists = numberListResponse.getData().getOperators();
        for(OperatorList item :operatorLists)
        {
            // This filter matches the DTH helper's, so both lists follow the same inclusion rule.
            if(item.getOpType().equals(serviceID) && !item.getTollFree().isEmpty())
            {
                supportListItems.add(new SupportListItem(item.getName(),item.getImage(),item.getTollFree().replaceAll(",", "\n"),""));
            }
        }
        return supportListItems;
    }
}
