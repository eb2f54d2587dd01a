/*
 * Lets the user pick a payment gateway and an amount, then asks the backend to add that amount
 * through it. onCreate fetches the gateway list with "GetPGateway", filters it by the launching
 * intent's extras, and fills the spinner. The gateways list and the spinner's names are filled
 * together in the same order, so addMoney can look up the chosen gateway by spinner position.
 */
package com.melvevia.fintechjhatpatpay.addMoney.UI;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvevia.fintechjhatpatpay.Api.Response.ListResponse;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.addMoney.modelClass.PaymentGatewayType;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;

import java.util.ArrayList;
import java.util.List;

/* Adds money to the wallet through a payment gateway: the card/net-banking ones if isPayment, the UPI ones if isUPI. */
public class AddMoneyScreen extends AppCompatActivity {
    EditText etAmount;
    Spinner spGateway;
    CustomLoader loader;
    /**
     * Parallel to the spinner's names: spinner position i is gateways.get(i). It stays empty until
     * the list response arrives.
     */
    List<PaymentGatewayType> gateways = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Add Money");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        etAmount = findViewById(R.id.et_amount);
        spGateway = findViewById(R.id.sp_gateway);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        loader.show();
        UtilMethods.INSTANCE.List(this, loader, "GetPGateway", UtilMethods.INSTANCE.idRequest(this, null, null, null, null, null), o -> {
            List<String> names = new ArrayList<>();
            for (PaymentGatewayType pg : ((ListResponse) o).getPGs()) {
                // Type 2 gateways are kept only when the isUPI extra is true, and all other types
                // only when isPayment is true. Both extras default to false, so an intent with
                // neither keeps none.
                if (pg.getPgType() == 2 ? getIntent().getBooleanExtra("isUPI", false) : getIntent().getBooleanExtra("isPayment", false)) {
                    gateways.add(pg);
                    names.add(pg.getPg());
                }
            }
            spGateway.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        });
        findViewById(R.id.btn_addMoney).setOnClickListener(v -> addMoney());
    }

    private void addMoney() {
        String amount = etAmount.getText().toString().trim();
        // Accepts "12", "12.", "12.5" and ".5", and rejects "", "-5" and "1.2.3". The second check
        // then rejects "0" and "0.00".
        if (!amount.matches("\\d+\\.?\\d*|\\.\\d+") || Double.parseDouble(amount) <= 0) {
            etAmount.setError("Please enter valid amount!!");
            return;
        }
        // Empty until the list response arrives or when no gateway passed the filter. Without this
        // check, get below would throw.
        if (gateways.isEmpty()) {
            UtilMethods.INSTANCE.Error(this, "No payment gateway is available");
            return;
        }
        String pgId = "" + gateways.get(spGateway.getSelectedItemPosition()).getId();
        loader.show();
        UtilMethods.INSTANCE.List(this, loader, "AddMoney", UtilMethods.INSTANCE.idRequest(this, pgId, null, null, amount, null), o -> {
            ListResponse response = (ListResponse) o;
            // Only an exact "Success" status counts as success. Any other value, including null,
            // goes to Failed.
            if ("Success".equals(response.getStatus())) UtilMethods.INSTANCE.Successful(this, response.getMsg());
            else UtilMethods.INSTANCE.Failed(this, response.getMsg());
        });
    }
}
