/*
 * Builds a RecyclerView in code and fills it with a RechargeReportAdapter once
 * UtilMethods.RechargeReport answers. The loader is shown before the call and passed into it.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevia.fintechjhatpatpay.Api.Response.RechargeReportResponse;
import com.melvevia.fintechjhatpatpay.Fragments.Adapter.RechargeReportAdapter;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;

/* The user's recharges and bill payments, newest first. */
public class RechargeHistory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);
        CustomLoader loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        loader.show();
        // The adapter is set only inside the callback, so the list stays empty until the report
        // arrives; the fixed arguments, including 50, pass to RechargeReport unchanged.
        UtilMethods.INSTANCE.RechargeReport(this, "0", "0", "", "", "", "", "", false, 50, "false", loader, data ->
                recyclerView.setAdapter(new RechargeReportAdapter(((RechargeReportResponse) data).getRechargeReport(), this)));
    }
}
