/*
 * Builds the receipt text from Intent extras and shows it in tv_receipt. Amount and balance always
 * appear, read as doubles that default to 0. Every other line comes from ROWS and is added only
 * when its string extra is present.
 */
package com.melvevia.fintechjhatpatpay.Aeps.UI;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.fintechjhatpatpay.R;

/* The AEPS cash-withdrawal receipt, from the extras its caller puts. */
public class AepsCashWithDrawlAtivity extends AppCompatActivity {
    /**
     * Each pair is the extra key, then the label, in receipt order; adding a receipt line means
     * adding a pair here.
     */
    private static final String[][] ROWS = {{"transType", "Transaction"}, {"time", "Date"}, {"transId", "Transaction ID"},
            {"bankRrn", "Bank RRN"}, {"stanNo", "STAN"}, {"bankName", "Bank"}, {"aadharNum", "Aadhaar"},
            {"customerNum", "Customer mobile"}, {"bankMsg", "Message"}, {"bcName", "BC name"}, {"bcCode", "BC code"},
            {"bcLoc", "BC location"}, {"deviceName", "Device"}, {"uidlcode", "UIDAI code"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_receipt);
        Intent intent = getIntent();
        StringBuilder receipt = new StringBuilder()
                .append("Amount : Rs. ").append(intent.getDoubleExtra("transAmount", 0)).append('\n')
                .append("Balance : Rs. ").append(intent.getDoubleExtra("balAmount", 0)).append('\n');
        for (String[] row : ROWS) {
            // A key whose extra is missing is skipped, so e.g. no "stanNo" leaves out the STAN
            // line.
            if (intent.getStringExtra(row[0]) != null) receipt.append(row[1]).append(" : ").append(intent.getStringExtra(row[0])).append('\n');
        }
        ((TextView) findViewById(R.id.tv_receipt)).setText(receipt);
    }
}
