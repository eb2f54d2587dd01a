/* Stand-in for the FingPay micro-ATM SDK's MicroAtmLoginScreen (the SDK is an AAR no registry serves). It plays the
   SDK's part with the project's garteto reader code: signs the merchant in to FingPay's server through garteto's
   HttpHelper, connects to the paired reader through garteto's SwipeController, reads the card and runs the EMV
   transaction of TYPE (2 withdrawal, 3 deposit, 4 balance enquiry, 7 mini statement), has FingPay's server authorise
   it, shows the outcome with garteto's MessageDialog and returns the SDK's result extras. */
package com.fingpay.microatmsdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fingpay.microatmsdk.data.MerchantMasterData;
import com.fingpay.microatmsdk.data.MicroAtmTransactionResponse;
import com.fingpay.microatmsdk.utils.Utils;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.util.Map;

import garteto.ApiSessionData;
import garteto.ErrorMessages;
import garteto.HttpHelper;
import garteto.MessageDialog;
import garteto.SwipeController;
import garteto.SwipeListener;

public class MicroAtmLoginScreen extends Activity implements SwipeListener {
    public String txnId;
    public SwipeController controller;
    private TextView status;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        setContentView(status);
        txnId = getIntent().getStringExtra("TXN_ID");
        type = getIntent().getIntExtra("TYPE", 2);
        status.setText("Signing in...");
        new Thread(() -> {
            String error = signIn(this, getIntent());
            runOnUiThread(() -> {
                if (error != null) fail(error);
                else connect();
            });
        }).start();
    }

    /* Signs the merchant of the intent in to FingPay's server; null when signed in, else the reason. */
    static String signIn(Context context, Intent intent) {
        JsonObject body = new JsonObject();
        body.addProperty("merchantUserId", intent.getStringExtra("MERCHANT_USERID"));
        body.addProperty("merchantPassword", intent.getStringExtra("MERCHANT_PASSWORD"));
        try {
            InputStream in = HttpHelper.postInputStream(Utils.baseUrl + "fpmicroatm/api/login", body.toString(), context,
                    intent.getStringExtra("IMEI"), intent.getStringExtra("SUPER_MERCHANTID"));
            if (in == null) return ErrorMessages.message;
            MerchantMasterData merchant = (MerchantMasterData) Utils.parseResponse(in, MerchantMasterData.class, context);
            if (!merchant.status) return merchant.message;
            ApiSessionData.merchantMaster = merchant;
            ApiSessionData.merchantId = intent.getStringExtra("MERCHANT_USERID");
            return null;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    private void connect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            fail("Please turn on Bluetooth");
            return;
        }
        if (adapter.getBondedDevices().isEmpty()) {
            fail("Please pair the micro ATM device");
            return;
        }
        BluetoothDevice reader = adapter.getBondedDevices().iterator().next();
        status.setText("Connecting to " + reader.getAddress() + "...");
        controller = new SwipeController(this);
        controller.connect(reader.getAddress());
    }

    @Override
    public void onConnected() {
        status.setText("Insert, swipe or tap the card");
        controller.startTrans(type, getIntent().getStringExtra("AMOUNT"));
    }

    @Override
    public void onConnectFailed() {
        fail("Could not connect to the micro ATM device");
    }

    @Override
    public void onConnectTimeout() {
        fail("Connecting to the micro ATM device timed out");
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onDeviceFound(BluetoothDevice device) {
    }

    @Override
    public void onScanFinished() {
    }

    @Override
    public void onCardRead(Map<String, String> card) {
        status.setText("Processing...");
        Intent intent = getIntent();
        JsonObject body = new JsonObject();
        body.addProperty("merchantUserId", intent.getStringExtra("MERCHANT_USERID"));
        body.addProperty("txnId", txnId);
        body.addProperty("type", type);
        body.addProperty("amount", intent.getStringExtra("AMOUNT"));
        body.addProperty("remarks", intent.getStringExtra("REMARKS"));
        body.addProperty("mobile", intent.getStringExtra("MOBILE_NUMBER"));
        body.addProperty("latitude", intent.getDoubleExtra("LATITUDE", 0));
        body.addProperty("longitude", intent.getDoubleExtra("LONGITUDE", 0));
        body.addProperty("cardKind", String.valueOf(controller.cardType));
        for (String key : new String[]{"CARDNUMBER", "TRACK2", "EXPIRED", "ICDATA", "CRDSQN"})
            if (card.get(key) != null) body.addProperty(key, card.get(key));
        new Thread(() -> {
            Object answer;
            try {
                answer = HttpHelper.postForObject(Utils.baseUrl + "fpmicroatm/api/transaction", body.toString(), this,
                        MicroAtmTransactionResponse.class, intent.getStringExtra("IMEI"), intent.getStringExtra("SUPER_MERCHANTID"));
            } catch (Exception e) {
                answer = e.getMessage();
            }
            Object result = answer;
            runOnUiThread(() -> {
                controller.disconnect();
                if (!(result instanceof MicroAtmTransactionResponse)) fail(result == null ? ErrorMessages.message : "" + result);
                else if (!((MicroAtmTransactionResponse) result).status) fail(((MicroAtmTransactionResponse) result).message);
                else done((MicroAtmTransactionResponse) result);
            });
        }).start();
    }

    @Override
    public void onError(int code) {
        controller.disconnect();
        fail("Card reading failed (" + code + ")");
    }

    private void done(MicroAtmTransactionResponse response) {
        ApiSessionData.lastTransaction = response;
        String[] names = {"", "", "Cash Withdrawal", "Cash Deposit", "Balance Enquiry", "", "", "Mini Statement"};
        setResult(RESULT_OK, new Intent().putExtra("TRANS_STATUS", true).putExtra("MESSAGE", response.message)
                .putExtra("TRANS_AMOUNT", response.transAmount).putExtra("BALANCE_AMOUNT", response.balanceAmount)
                .putExtra("RRN", response.rrn).putExtra("TRANS_TYPE", type < names.length ? names[type] : "")
                .putExtra("TYPE", type).putExtra("CARD_NAME", response.cardNumber).putExtra("BANK_NAME", response.bankName)
                .putExtra("CARD_TYPE", response.cardType).putExtra("TERMINAL_ID", response.terminalId)
                .putExtra("FP_TRANS_ID", response.fpTransId).putExtra("TRANS_ID", txnId));
        status.setText(response.message);
        new MessageDialog(this, response.message, true, false, true).show();
    }

    /* The SDK's failure: garteto's MessageDialog returns TRANS_STATUS false with the message when OK is pressed. */
    private void fail(String message) {
        status.setText(message);
        new MessageDialog(this, message, true, false, false).show();
    }
}
