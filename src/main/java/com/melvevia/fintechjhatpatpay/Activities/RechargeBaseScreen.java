/*
 * Inflates a shared recharge layout, reads the saved login JSON and parses it with Gson into a
 * LoginResponse, then fills the header with the user's name and mobile number. Views and the
 * parsed login data are kept in protected fields so extending screens can use them once this
 * onCreate has run.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.Login.dto.LoginResponse;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.Preferences;

public class RechargeBaseScreen extends AppCompatActivity {
    /**
     * Container view from the shared layout.
     */
    protected FrameLayout frameLayout;
    protected String loginPref;
    protected RechargeBaseScreen activity;
    protected AppCompatImageView iv_call;
    protected AppCompatTextView tvUserName, tvUserNumber;
    protected LoginResponse loginResponse;
    Preferences pref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_base_screen);
        activity = this;

        frameLayout = findViewById(R.id.frame_rechargeView);
        tvUserName = findViewById(R.id.tvUserName);
        tvUserNumber = findViewById(R.id.tvUserNumber);
        iv_call = findViewById(R.id.iv_call);


        pref = new Preferences(this);
        // The stored login record is JSON text.
        loginPref = UtilMethods.INSTANCE.getLoginPref(activity);
        loginResponse = new Gson().fromJson(loginPref, LoginResponse.class);
        // A null name or number shows "NA" instead of an empty field.
        tvUserName.setText(loginResponse.getData().getName() != null ? loginResponse.getData().getName() : "NA");
        tvUserNumber.setText(loginResponse.getData().getMobileNo() != null ? loginResponse.getData().getMobileNo() : "NA");

        // Shows the call icon on every recharge screen.
        iv_call.setVisibility(View.VISIBLE);
    }
}
