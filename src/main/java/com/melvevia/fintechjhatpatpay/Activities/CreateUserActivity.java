/*
 * Collects a new user's details, checks name and mobile, and sends a UserSignup through
 * UtilMethods.CreateUser while the loader is shown. The KeyFor extra, read once in onCreate into
 * fos, chooses the toolbar title and the role id and role name that are sent. On success the
 * callback clears the name and mobile fields, and the other fields keep their text.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvevia.fintechjhatpatpay.Fragments.dto.UserSignup;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;

/* Creates a user (KeyFor "User": a retailer) or an FOS (KeyFor "FOS") under the login. */
public class CreateUserActivity extends AppCompatActivity {
    EditText etName, etMobile, etEmail, etOutlet, etAddress, etPincode;
    CustomLoader loader;
    boolean fos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_user);
        // equals is called on the literal, so a missing KeyFor extra gives false and takes the
        // retailer path.
        fos = "FOS".equals(getIntent().getStringExtra("KeyFor"));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(fos ? "Create FOS" : "Create User");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        etName = findViewById(R.id.et_name);
        etMobile = findViewById(R.id.et_mobile);
        etEmail = findViewById(R.id.et_email);
        etOutlet = findViewById(R.id.et_outlet);
        etAddress = findViewById(R.id.et_address);
        etPincode = findViewById(R.id.et_pincode);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        findViewById(R.id.btn_create).setOnClickListener(v -> create());
    }

    /**
     * Validation stops at the first failing field and shows its error inline; nothing is sent
     * until both checks pass.
     */
    private void create() {
        if (etName.getText().toString().trim().isEmpty()) {
            etName.setError("Please enter name");
            return;
        }
        // matches needs the whole text to be exactly ten digits, so spaces or a +91 prefix fail;
        // email, outlet, address and pincode are not checked.
        if (!etMobile.getText().toString().matches("\\d{10}")) {
            etMobile.setError("Please enter valid mobile number");
            return;
        }
        loader.show();
        // An FOS goes with role id "8" and name "FOS", anyone else with "3" and "Retailer"; the
        // empty strings fill the remaining UserSignup arguments.
        UtilMethods.INSTANCE.CreateUser(this, loader, new UserSignup(etAddress.getText().toString(), etMobile.getText().toString(),
                etName.getText().toString(), etOutlet.getText().toString(), etEmail.getText().toString(), fos ? "8" : "3",
                fos ? "FOS" : "Retailer", "", "", "", "", etPincode.getText().toString(), ""), o -> {
            etName.setText("");
            etMobile.setText("");
        });
    }
}
