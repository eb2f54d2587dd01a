/*
 * Opening the screen loads the AEPS bank list into the spinner. proceed() then checks the form and
 * starts the RD service fingerprint capture. onActivityResult takes the returned PID_DATA together
 * with the form's current values and calls transact(), which sends the backend's reply to
 * showResult(). The spinner position maps through TYPES to a transaction type code, and that code
 * alone decides whether the amount field is shown and sent. showResult either hands the JSON back
 * to the caller or picks the result screen from the type carried in the reply.
 */
package com.melvevia.fintechjhatpatpay.FingPayAEPS;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.Aeps.UI.AepsCashWithDrawlAtivity;
import com.melvevia.fintechjhatpatpay.Aeps.UI.MiniStatementActivity;
import com.melvevia.fintechjhatpatpay.Aeps.dto.AepsBankResponse;
import com.melvevia.fintechjhatpatpay.Aeps.dto.AepsTransaction;
import com.melvevia.fintechjhatpatpay.Aeps.dto.AepsTransactionResponse;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;

/* The app's AEPS screen: balance enquiry, cash withdrawal or mini statement on the customer's Aadhaar-linked account,
   authorised by a fingerprint captured through the RD service. Opened with "InterfaceType" 1 it shows the result;
   with 3 (the emoney library's AEPS) it hands the transaction back to its caller as "AEPS_TRANSACTION" (JSON). */
public class FingPayAEPSDashBoardActivity extends AppCompatActivity {
    /**
     * Sent as the PID_OPTIONS extra of the capture intent; it asks the RD service for a single
     * finger.
     */
    public static final String PID_OPTIONS = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /></PidOptions>";
    /**
     * Request code used to match the capture result in onActivityResult.
     */
    private static final int CAPTURE = 21;
    /**
     * Transaction type code for each spinner position, so the entry order must match the spinner.
     * Position 1 gives 2, the only code that needs an amount; showResult treats 2 as a withdrawal,
     * 7 as a mini statement and anything else as a balance.
     */
    private static final int[] TYPES = {4, 2, 7};

    protected Spinner txnType, bank;
    protected EditText aadhaar, mobile, amount;
    protected CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingpay_aeps);
        txnType = findViewById(R.id.sp_txnType);
        bank = findViewById(R.id.sp_bank);
        aadhaar = findViewById(R.id.et_aadhaar);
        mobile = findViewById(R.id.et_mobile);
        amount = findViewById(R.id.et_amount);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        txnType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows the amount field only when the selected type is 2.
                amount.setVisibility(type() == 2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.btn_proceed).setOnClickListener(v -> proceed());
        // Until this bank list arrives the bank spinner has no items, and proceed() stops at its
        // bank check.
        loader.show();
        UtilMethods.INSTANCE.GetAEPSBanks(this, loader, object -> bank.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, ((AepsBankResponse) object).getBanks())));
    }

    protected int type() {
        // Valid only for spinner positions 0 to 2, the length of TYPES.
        return TYPES[txnType.getSelectedItemPosition()];
    }

    private void proceed() {
        // Only lengths are checked (12 for Aadhaar, 10 for mobile), not digits, and only the first
        // failing check shows its error.
        if (aadhaar.getText().length() != 12) {
            aadhaar.setError(getString(R.string.aeps_invalid_aadhaar));
        } else if (mobile.getText().length() != 10) {
            mobile.setError(getString(R.string.aeps_invalid_mobile));
        } else if (type() == 2 && amount.getText().length() == 0) {
            amount.setError(getString(R.string.aeps_invalid_amount));
        } else if (bank.getSelectedItem() == null) {
            UtilMethods.INSTANCE.Error(this, getString(R.string.aeps_select_bank));
        } else {
            // The standard RD service capture action; its PID_DATA result comes back through
            // onActivityResult.
            startActivityForResult(new Intent("in.gov.uidai.rdservice.fp.CAPTURE").putExtra("PID_OPTIONS", PID_OPTIONS), CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or one with no data does nothing, and the form stays as it was.
        if (requestCode == CAPTURE && resultCode == RESULT_OK && data != null) {
            // Type, fields and bank are read again at return time. Non-withdrawal types send "0"
            // as the amount.
            transact(type(), aadhaar.getText().toString(), mobile.getText().toString(),
                    ((AepsBankResponse.Bank) bank.getSelectedItem()).getIin(), type() == 2 ? amount.getText().toString() : "0",
                    data.getStringExtra("PID_DATA"));
        }
    }

    /* Runs the transaction on the app's backend. */
    protected void transact(int type, String aadhaarNo, String mobileNo, String bankIIN, String amount, String pidData) {
        loader.show();
        UtilMethods.INSTANCE.AepsTransaction(this, loader, type, aadhaarNo, mobileNo, bankIIN, amount, pidData,
                object -> showResult(((AepsTransactionResponse) object).getData()));
    }

    private void showResult(AepsTransaction txn) {
        // InterfaceType defaults to 1, so only an explicit 3 returns the result instead of showing
        // it.
        if (getIntent().getIntExtra("InterfaceType", 1) == 3) {
            setResult(RESULT_OK, new Intent().putExtra("AEPS_TRANSACTION", new Gson().toJson(txn)));
            finish();
        } else if (txn.getType() == 2) {
            startActivity(new Intent(this, AepsCashWithDrawlAtivity.class)
                    .putExtra("time", txn.getTime())
                    .putExtra("transId", txn.getTid())
                    .putExtra("transAmount", txn.getAmount())
                    .putExtra("balAmount", txn.getBalance())
                    .putExtra("bankMsg", txn.getBankMessage())
                    .putExtra("customerNum", txn.getMobileNo())
                    .putExtra("bcCode", txn.getBcCode())
                    .putExtra("bcName", txn.getBcName())
                    .putExtra("bankRrn", txn.getRrn())
                    .putExtra("bankName", txn.getBankName())
                    .putExtra("aadharNum", txn.getAadhaar())
                    .putExtra("stanNo", txn.getStan())
                    .putExtra("transType", txn.getTransType()));
        } else if (txn.getType() == 7) {
            startActivity(new Intent(this, MiniStatementActivity.class).putExtra("MINI_STATEMENT", txn.getMiniStatement()));
        } else {
            UtilMethods.INSTANCE.Successful(this, getString(R.string.aeps_balance, "" + txn.getBalance()));
        }
    }
}
