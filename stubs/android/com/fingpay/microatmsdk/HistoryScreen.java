/* Stand-in for the FingPay micro-ATM SDK's HistoryScreen (the SDK is an AAR no registry serves): signs the merchant in
   to FingPay's server through garteto's HttpHelper and lists the merchant's micro-ATM transactions it answers. */
package com.fingpay.microatmsdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.fingpay.microatmsdk.data.TransactionInfoHistory;
import com.fingpay.microatmsdk.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import garteto.ApiSessionData;
import garteto.ErrorMessages;
import garteto.HttpHelper;

public class HistoryScreen extends Activity {
    public ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
        setTitle("Transaction History");
        new Thread(() -> {
            String error = MicroAtmLoginScreen.signIn(this, getIntent());
            TransactionInfoHistory[] history = null;
            if (error == null) {
                try {
                    InputStream in = HttpHelper.getInputStream(Utils.baseUrl + "fpmicroatm/api/history", this,
                            getIntent().getStringExtra("IMEI"), getIntent().getStringExtra("SUPER_MERCHANTID"));
                    if (in == null) error = ErrorMessages.message;
                    else history = (TransactionInfoHistory[]) Utils.parseResponse(in, TransactionInfoHistory[].class, this);
                } catch (Exception e) {
                    error = e.getMessage();
                }
            }
            String failure = error;
            TransactionInfoHistory[] rows = history;
            runOnUiThread(() -> {
                if (failure != null) {
                    Toast.makeText(this, failure, Toast.LENGTH_LONG).show();
                    return;
                }
                ApiSessionData.transactionHistory = new ArrayList<>(Arrays.asList(rows));
                list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
            });
        }).start();
    }
}
