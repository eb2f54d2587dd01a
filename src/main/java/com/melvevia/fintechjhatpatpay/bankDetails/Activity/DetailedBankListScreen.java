/*
 * Shows a list of parents with their bank details, built from a JSON string passed in the
 * launching Intent. onCreate sets the layout and calls setToolbar, which ends by calling
 * getData_Id, so the data load is chained after toolbar setup. getData_Id reads the "parentList"
 * extra and looks up the RecyclerView field. setData then parses that JSON with Gson into a
 * FundreqToResponse and attaches a FundreqToResponseAdapter. The shared parentList field must be
 * assigned before setData runs.
 */
package com.melvevia.fintechjhatpatpay.bankDetails.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.FundRequestToUsers;
import com.melvevia.fintechjhatpatpay.Util.FundreqToResponse;
import com.melvevia.fintechjhatpatpay.bankDetails.Adapter.FundreqToResponseAdapter;

import java.util.ArrayList;

public class DetailedBankListScreen extends AppCompatActivity {
    RecyclerView parentList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_bank_list_screen);
        setToolbar();
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("Bank Details");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Loading the list starts here, so the list is filled only once the toolbar has been set
        // up.
        getData_Id();
    }

    private void getData_Id(){
        // getExtras() is dereferenced directly, so launching this screen without any extras
        // throws; a missing key alone falls back to an empty string.
        String parentlistData=getIntent().getExtras().getString("parentList","");
        // Assigned here rather than in onCreate because setData, called next, relies on this
        // field.
        parentList=(RecyclerView)findViewById(R.id.parentList);
        setData(parentlistData);
    }

    private void setData(String parentlistData) {
        Gson gson=new Gson();
        FundreqToResponse data=gson.fromJson(parentlistData,FundreqToResponse.class);
        ArrayList<FundRequestToUsers> fundRequestToUsers = data.getFundRequestToUsers();
        // A null or empty list attaches no adapter, so the screen stays blank with no message.
        if(fundRequestToUsers!=null && fundRequestToUsers.size()>0){
            FundreqToResponseAdapter fundreqToResponseAdapter=new FundreqToResponseAdapter(fundRequestToUsers,DetailedBankListScreen.this);
            // Built with the application context rather than the activity.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            parentList.setLayoutManager(mLayoutManager);
            parentList.setItemAnimator(new DefaultItemAnimator());
            parentList.setAdapter(fundreqToResponseAdapter);
        }



    }
}
