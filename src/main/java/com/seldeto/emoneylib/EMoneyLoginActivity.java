package com.seldeto.emoneylib;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.Aeps.dto.AepsTransaction;
import com.melvevia.fintechjhatpatpay.FingPayAEPS.FingPayAEPSDashBoardActivity;
import com.melvevia.fintechjhatpatpay.Login.dto.LoginResponse;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;
import com.seldeto.emoneylib.MicroATM.MicroAtmActivity;
import com.seldeto.emoneylib.Object.SdkDetail;

/* The emoney library's entry screen. Extras: USER_ID (partner's user id), OUTLET_ID, PARTNER_ID, PIN, SERVICE_TYPE
   (22 AEPS, 44 Mini ATM). For AEPS it checks the partner login with the backend, runs the transaction on the app's
   AEPS screen and returns RESULT_OK with the library's result extras (TRANS_STATUS, TYPE, BALANCE_AMOUNT, ...). */
public class EMoneyLoginActivity extends AppCompatActivity {
    private static final int AEPS = 22;
    private static final int MINI_ATM = 44;
    /* The SDK type of the emoney library, which MicroAtmActivity is told it runs under. */
    private static final int EMONEY_SDK = 3;

    private CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        // Any other SERVICE_TYPE, including a missing one (0), takes the AEPS path.
        if (getIntent().getIntExtra("SERVICE_TYPE", 0) == MINI_ATM) {
            miniAtm();
        } else {
            // Request code AEPS makes onActivityResult map the result to the library's extras.
            login(() -> startActivityForResult(new Intent(this, FingPayAEPSDashBoardActivity.class).putExtra("InterfaceType", 3), AEPS));
        }
    }

    /* SERVICE_TYPE 44: after the partner login, the Mini ATM screen with the outlet's SDK details; its result is relayed. */
    private void miniAtm() {
        login(() -> {
            // The mobile number for SdkDetail comes from the stored login response, read after the
            // partner login succeeds.
            LoginResponse login = new Gson().fromJson(UtilMethods.INSTANCE.getLoginPref(this), LoginResponse.class);
            // All caller extras are copied first, so the SDKType and SDKDetails put after them win
            // over same-named ones. A missing OUTLET_ID or USER_ID becomes "0".
            startActivityForResult(new Intent(this, MicroAtmActivity.class)
                    .putExtras(getIntent())
                    .putExtra("SDKType", EMONEY_SDK)
                    .putExtra("SDKDetails", new SdkDetail("" + getIntent().getIntExtra("OUTLET_ID", 0), "" + getIntent().getIntExtra("USER_ID", 0),
                            getIntent().getStringExtra("PIN"), login.getData().getMobileNo())), MINI_ATM);
        });
    }

    /* The partner login of the outlet; a refused login ends the screen with the failure extras. */
    private void login(Runnable then) {
        loader.show();
        UtilMethods.INSTANCE.EMoneyLogin(this, loader, getIntent().getIntExtra("USER_ID", 0), getIntent().getIntExtra("OUTLET_ID", 0),
                getIntent().getIntExtra("PARTNER_ID", 0), getIntent().getStringExtra("PIN"), getIntent().getIntExtra("SERVICE_TYPE", 0),
                new UtilMethods.ApiCallBackTwoMethod() {
                    @Override
                    public void onSucess(Object object) {
                        then.run();
                    }

                    @Override
                    public void onError(String error) {
                        // A refused login still returns RESULT_OK. Callers must read TRANS_STATUS
                        // false, with ERROR_CODE -1 and the server's message.
                        setResult(RESULT_OK, new Intent().putExtra("TRANS_STATUS", false).putExtra("ERROR_CODE", -1).putExtra("ERROR_MSG", error));
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Mini ATM screen's result code and data are passed through unchanged, even when
        // cancelled.
        if (requestCode == MINI_ATM) {
            setResult(resultCode, data);
        } else if (requestCode == AEPS && resultCode == RESULT_OK && data != null) {
            AepsTransaction txn = new Gson().fromJson(data.getStringExtra("AEPS_TRANSACTION"), AepsTransaction.class);
            setResult(RESULT_OK, new Intent()
                    .putExtra("TRANS_STATUS", true)
                    .putExtra("TYPE", txn.getType())
                    .putExtra("MESSAGE", txn.getBankMessage())
                    .putExtra("BANK_MESSAGE", txn.getBankMessage())
                    .putExtra("TRANS_TYPE", txn.getTransType())
                    .putExtra("AADHAR_NUM", txn.getAadhaar())
                    .putExtra("BANK_NAME", txn.getBankName())
                    .putExtra("STAN_NO", txn.getStan())
                    .putExtra("RRN", txn.getRrn())
                    .putExtra("BC_NAME", txn.getBcName())
                    .putExtra("BC_CODE", txn.getBcCode())
                    .putExtra("CUSTOMER_NUM", txn.getMobileNo())
                    .putExtra("TRANS_TIME", txn.getTime())
                    .putExtra("TRANS_ID", txn.getTid())
                    .putExtra("TRANS_AMOUNT", txn.getAmount())
                    .putExtra("BALANCE_AMOUNT", txn.getBalance())
                    .putExtra("MINI_STATEMENT_LIST", txn.getMiniStatement()));
        } else {
            setResult(RESULT_CANCELED);
        }
        // Reached on every branch, so this screen always closes once a started screen returns.
        finish();
    }
}
