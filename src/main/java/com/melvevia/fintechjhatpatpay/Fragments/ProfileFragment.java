/*
 * Inflates the profile layout, parses the stored login JSON as a LoginResponse, and copies name,
 * role, mobile, email and outlet into their text views. The values are read each time the view is
 * created, so a changed login shows on the next onCreateView.
 */
package com.melvevia.fintechjhatpatpay.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.Login.dto.LoginResponse;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;

/* The user's profile, from the stored login. */
public class ProfileFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        UtilMethods.INSTANCE.setDashboardStatus(getActivity(), false);
        // Relies on a login already stored under the login preference, and every value shown comes
        // from its data object.
        LoginResponse.Data data = new Gson().fromJson(UtilMethods.INSTANCE.getLoginPref(getActivity()), LoginResponse.class).getData();
        ((TextView) view.findViewById(R.id.tv_profileName)).setText(data.getName());
        ((TextView) view.findViewById(R.id.tv_profileRole)).setText(data.getRoleName());
        ((TextView) view.findViewById(R.id.tv_profileMobile)).setText(data.getMobileNo());
        ((TextView) view.findViewById(R.id.tv_profileEmail)).setText(data.getEmailID());
        ((TextView) view.findViewById(R.id.tv_profileOutlet)).setText(data.getOutletName());
        return view;
    }
}
