/*
 * Builds a Mini ATM receipt as plain text from the intent's string extras, one "label: value" line
 * per extra present.
 */
package com.melvevia.fintechjhatpatpay.miniATM.UI;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.fintechjhatpatpay.R;

/* The Mini ATM receipt: the transaction's outcome from the extras HomeFragment sends. */
public class SlipActivityMicroAtmReport extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slip_micro_atm_report);
        setTitle("Mini ATM Receipt");
        // Each pair is an extra key and its label, in print order; "msg" has no label, so its
        // value prints alone, and txnamount "500" prints "Transaction Amount: 500".
        String[][] lines = {{"msg", ""}, {"requesttxn", "Transaction"}, {"txnamount", "Transaction Amount"},
                {"amount", "Balance"}, {"cardno", "Card No"}, {"bankName", "Bank"}, {"cardType", "Card Type"},
                {"rrn", "RRN"}, {"terminalId", "Terminal Id"}, {"fpId", "FingPay Id"}, {"tid", "Transaction Id"}};
        StringBuilder slip = new StringBuilder();
        for (String[] line : lines) {
            String value = getIntent().getStringExtra(line[0]);
            // Missing or empty extras are skipped, and the final trim drops the last newline.
            if (value != null && !value.isEmpty())
                slip.append(line[1].isEmpty() ? "" : line[1] + ": ").append(value).append('\n');
        }
        ((TextView) findViewById(R.id.slipText)).setText(slip.toString().trim());
    }
}
