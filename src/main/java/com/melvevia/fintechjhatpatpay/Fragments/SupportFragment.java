/*
 * Shows the support phone numbers, WhatsApp numbers and email ids from the company profile, and
 * opens Contactus from its button. A profile already cached by UtilMethods is shown at once.
 * Otherwise getCompanyProfile fetches and caches it, and its callback fills the same text.
 */
package com.melvevia.fintechjhatpatpay.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvevia.fintechjhatpatpay.Activities.Contactus;
import com.melvevia.fintechjhatpatpay.Api.Object.CompanyProfile;
import com.melvevia.fintechjhatpatpay.Api.Object.CompanyProfileResponse;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

/* Support contacts from the company profile, and the way to Contactus. */
public class SupportFragment extends Fragment {

    TextView tvSupport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        // Records in the preferences that the dashboard is not showing, for readers of
        // isOnDashboard.
        UtilMethods.INSTANCE.setDashboardStatus(getActivity(), false);
        tvSupport = view.findViewById(R.id.tv_support);
        view.findViewById(R.id.btn_contactUs).setOnClickListener(v -> startActivity(new Intent(getActivity(), Contactus.class)));
        // Null until a profile has been cached once, and that null is what chooses the fetch
        // branch.
        CompanyProfileResponse profile = UtilMethods.INSTANCE.getCompanyProfileDetails(getActivity());
        if (profile != null) show(profile);
        else UtilMethods.INSTANCE.getCompanyProfile(getActivity(), null, result -> show((CompanyProfileResponse) result));
        return view;
    }

    private void show(CompanyProfileResponse response) {
        CompanyProfile profile = response.getCompanyProfile();
        // The fetched answer can arrive after the fragment has left its activity; isAdded then
        // stops getString and the text update.
        if (profile == null || !isAdded()) return;
        // The four values fill the placeholders of support_details in this order.
        tvSupport.setText(getString(R.string.support_details, profile.getCustomerCareMobileNos(), profile.getCustomerPhoneNos(),
                profile.getCustomerWhatsAppNos(), profile.getCustomerCareEmailIds()));
    }
}
