/*
 * Shows the PSA id from the "PANID" extra and asks for PAN coupons for it. A tap on the request
 * button checks that a count was typed, shows the loader, then hands the id, the parsed count and
 * the loader to UtilMethods.PanCouponRequest.
 */
package com.melvevia.fintechjhatpatpay.PSA.UI;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;

/* The PAN service agent ("PANID") requests PAN coupons; the server debits their price from the wallet. */
public class PanApplicationActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pan_application);
        String panid = getIntent().getStringExtra("PANID");
        ((TextView) findViewById(R.id.tv_panid)).setText("PSA ID : " + panid);
        EditText coupons = findViewById(R.id.et_coupons);
        CustomLoader loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        findViewById(R.id.btn_request).setOnClickListener(v -> {
            // With an empty field, the error text is set on the field and nothing is sent.
            if (coupons.getText().length() == 0) {
                coupons.setError(getString(R.string.pan_coupons));
                return;
            }
            // The loader is shown before the request starts, and the same instance goes to
            // PanCouponRequest.
            loader.show();
            UtilMethods.INSTANCE.PanCouponRequest(this, loader, panid, Integer.parseInt(coupons.getText().toString()));
        });
    }
}
