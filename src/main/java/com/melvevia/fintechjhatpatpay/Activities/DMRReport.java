/*
 * Fetches the money-transfer report through UtilMethods.DMTReport with a loader shown, then adds
 * one TextView per transfer to the reportList layout. Each row's text comes from the transfer's
 * toString. When no row has been added, a single no-transfers message is shown instead.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.DMTReportResponse;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;

/* The user's money transfers, newest first (dashboard tile 105). */
public class DMRReport extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmr_report);
        setTitle(R.string.dmt_report);
        LinearLayout list = findViewById(R.id.reportList);
        CustomLoader loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        loader.show();
        UtilMethods.INSTANCE.DMTReport(this, loader, response -> {
            for (DMTReportResponse.Transfer transfer : ((DMTReportResponse) response).getTransfers()) {
                TextView row = new TextView(this);
                // Bottom padding of 24 pixels separates consecutive rows.
                row.setPadding(0, 0, 0, 24);
                row.setText(transfer.toString());
                list.addView(row);
            }
            // This is checked after the loop, so the message is added only if the layout still has
            // no child views.
            if (list.getChildCount() == 0) {
                TextView empty = new TextView(this);
                empty.setText(R.string.dmt_no_transfers);
                list.addView(empty);
            }
        });
    }
}
