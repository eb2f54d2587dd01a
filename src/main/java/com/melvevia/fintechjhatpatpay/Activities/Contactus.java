/*
 * Shows the company's contact details from the locally cached company profile; it reads them once
 * in onCreate and makes no network request. The toolbar back arrow simply runs onBackPressed.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvevia.fintechjhatpatpay.Api.Object.CompanyProfile;
import com.melvevia.fintechjhatpatpay.Api.Object.CompanyProfileResponse;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

public class Contactus extends AppCompatActivity {

    TextView tv_contactphone, tv_contactMail, tv_contactAddress, tv_contactPaymentEn;
    CompanyProfileResponse companyProfileResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactus);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("Contact Us");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_contactphone = findViewById(R.id.tv_contactphone);
        tv_contactMail = findViewById(R.id.tv_contactMail);
        tv_contactAddress = findViewById(R.id.tv_contactAddress);
        tv_contactPaymentEn = findViewById(R.id.tv_contactPaymentEn);

        setSupportDetails();
    }

    /**
     * If the cached response or its profile is null, every field keeps its text from the layout.
     * The phone field prefers the customer-care numbers and otherwise joins phone and mobile on
     * two lines, where string concatenation turns a null part into the text null.
     */
    private void setSupportDetails() {
        companyProfileResponse = UtilMethods.INSTANCE.getCompanyProfileDetails(this);
        if (companyProfileResponse != null) {
            CompanyProfile profile = companyProfileResponse.getCompanyProfile();
            if (profile != null) {
                if (profile.getCustomerCareMobileNos() != null) {
                    tv_contactphone.setText("" + profile.getCustomerCareMobileNos());
                } else {
                    tv_contactphone.setText(profile.getPhoneNo() + "\n" + profile.getMobileNo());
                }
            }

            if (profile != null) {
                tv_contactMail.setText(profile.getEmailId() != null ? profile.getEmailId() : "NA");
                tv_contactAddress.setText(profile.getAddress() != null ? profile.getAddress() : "NA");
                // The payment field shows the account mobile number, or NA when it is missing.
                tv_contactPaymentEn.setText(profile.getAccountMobileNo() != null ? profile.getAccountMobileNo() : "NA");
            }
        }
    }

}
