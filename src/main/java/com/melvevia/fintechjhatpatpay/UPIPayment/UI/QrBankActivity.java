/*
 * Lists bank accounts in the shared parent_list layout under the app name. It asks
 * UtilMethods.GetBankAndPaymentModeMore, with "1", to fill the rvBank list or the no-bank message
 * view.
 */
package com.melvevia.fintechjhatpatpay.UPIPayment.UI;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

/* The company's bank accounts to pay into. */
public class QrBankActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_list);
        ((TextView) findViewById(R.id.parentName)).setText(R.string.app_name);
        UtilMethods.INSTANCE.GetBankAndPaymentModeMore(this, "1", findViewById(R.id.rvBank), findViewById(R.id.tv_noBankFound));
    }
}
