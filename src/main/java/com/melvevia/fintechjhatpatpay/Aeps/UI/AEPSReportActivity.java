/*
 * Loads the AEPS transaction report through UtilMethods.AEPSReport with a loader shown, then sets
 * a simple ArrayAdapter on lv_report. Each transaction becomes one three-line string: time and
 * type, then bank, Aadhaar and amount, then transaction id and RRN.
 */
package com.melvevia.fintechjhatpatpay.Aeps.UI;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.fintechjhatpatpay.Aeps.dto.AepsTransaction;
import com.melvevia.fintechjhatpatpay.Aeps.dto.AepsTransactionResponse;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;

import java.util.ArrayList;
import java.util.List;

/* The user's AEPS transactions. */
public class AEPSReportActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_report);
        ListView report = findViewById(R.id.lv_report);
        CustomLoader loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        loader.show();
        UtilMethods.INSTANCE.AEPSReport(this, loader, object -> {
            // Rows are built fresh in the callback and the adapter is set there, so the list shows
            // nothing until the report arrives.
            List<String> rows = new ArrayList<>();
            for (AepsTransaction t : ((AepsTransactionResponse) object).getTransactions()) {
                rows.add(t.getTime() + "  " + t.getTransType() + "\n" + t.getBankName() + " "
                        + t.getAadhaar() + "  Rs. " + t.getAmount() + "\nTxn " + t.getTid() + "  RRN " + t.getRrn());
            }
            report.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        });
    }
}
