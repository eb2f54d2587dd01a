/*
 * login() checks the two fields in order and stops at the first empty one with an error. Only then
 * does it show the loader and call UtilMethods' Login, whose success callback opens BaseScreen and
 * finishes this activity.
 */
package com.melvevia.fintechjhatpatpay.Login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.melvevia.fintechjhatpatpay.Activities.BaseScreen;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;

/* The launcher: user id and password, the login call, then the dashboard (BaseScreen) with FROM_LOGIN. */
public class LoginActivity extends AppCompatActivity {

    EditText etUserId, etPassword;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etUserId = findViewById(R.id.et_userId);
        etPassword = findViewById(R.id.et_password);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // The user id is trimmed but the password is not, so spaces in the password are sent as
        // typed.
        String userId = etUserId.getText().toString().trim(), password = etPassword.getText().toString();
        if (userId.isEmpty()) {
            etUserId.setError(getString(R.string.err_empty_field));
            return;
        }
        if (password.isEmpty()) {
            etPassword.setError(getString(R.string.err_empty_field));
            return;
        }
        loader.show();
        UtilMethods.INSTANCE.Login(this, userId, password, loader, response -> {
            startActivity(new Intent(this, BaseScreen.class)
                    .putExtra("FROM_LOGIN", true));
            // Finishing removes the login screen, so back from the dashboard does not return here.
            finish();
        });
    }
}
