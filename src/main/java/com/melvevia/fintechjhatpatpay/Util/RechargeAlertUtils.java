/*
 * Builds and shows two dialogs on the given Activity. RechargeAlert shows a message with OK and
 * Cancel and, when asked, a required PIN or password field whose text goes to an OkBtnClick
 * callback on OK. SupportCallAlert lists support contacts from a CompanyProfileResponse. It turns
 * each comma-separated contact string into SupportDataItem rows through getListData and shows them
 * in a RecyclerView.
 */
package com.melvevia.fintechjhatpatpay.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.melvevia.fintechjhatpatpay.Api.Object.CompanyProfileResponse;
import com.melvevia.fintechjhatpatpay.Fragments.Adapter.SupportDataListAdapter;
import com.melvevia.fintechjhatpatpay.Fragments.dto.SupportDataItem;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;

import java.util.ArrayList;

public class RechargeAlertUtils {

    private CustomLoader loader;
    Activity mActivity;

    /**
     * The activity is the context for inflating layouts and creating each dialog, so it must be
     * non-null and still alive when an alert is shown.
     */
    public RechargeAlertUtils(Activity activity) {
        this.mActivity = activity;
        loader = new CustomLoader(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * Receives the text of the PIN/password field once OK passes validation.
     */
    public interface OkBtnClick {
        void onOkClick(String pinPass);
    }

    public void RechargeAlert(boolean isPinPass, String msg, OkBtnClick onClick) {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.recharge_status_dialog, null);
        TextView titleTv = view.findViewById(R.id.titleTv);
        TextView msgTv = view.findViewById(R.id.msgTv);
        msgTv.setText(msg);
        TextInputLayout til_pinPass = view.findViewById(R.id.til_pinPass);
        EditText pinPassEt = view.findViewById(R.id.pinPassEt);
        if (isPinPass)
            til_pinPass.setVisibility(View.VISIBLE);
        else
            til_pinPass.setVisibility(View.GONE);
        AppCompatButton okButton = view.findViewById(R.id.okButton);
        AppCompatButton cancelButton = view.findViewById(R.id.cancelButton);
        Dialog dialog = new Dialog(mActivity, R.style.alert_dialog_light);
        // Back presses and outside touches do not close this dialog, so only Cancel or a valid OK
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without calling the callback.
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is required only when it is shown. The check does not trim, so input
                // of only spaces passes.
                if (isPinPass && pinPassEt.getText().toString().isEmpty()) {
                    pinPassEt.setError("Field can't be empty");
                    pinPassEt.requestFocus();
                    return;
                }
                // The dialog closes before the callback runs, and a null callback makes OK just
                // close it. The field's text is passed even when the field is hidden.
                dialog.dismiss();
                if (onClick != null)
                    onClick.onOkClick(pinPassEt.getText().toString());
            }
        });
        dialog.show();
    }

    public void SupportCallAlert(CompanyProfileResponse apiResponse, OkBtnClick onClick) {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.customer_support_alert_dialog, null);
        RecyclerView dataRecyclerView = view.findViewById(R.id.customerCareRecyclerView);
        dataRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        Dialog dialog = new Dialog(mActivity);
        // The setCanceledOnTouchOutside(true) call below also turns cancelable back on in
        // Android's Dialog. As a result, back presses and outside touches both close this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // With a null response or profile, no adapter is set and the dialog shows an empty list.
        if (apiResponse != null && apiResponse.getCompanyProfile() != null) {
            ArrayList<SupportDataItem> dataList = new ArrayList<>();
            // Rows come in a fixed order: mobile numbers (type 1), phone numbers (2), WhatsApp
            // numbers (3), then email ids (4). Null or empty groups are skipped.
            if (apiResponse.getCompanyProfile().getCustomerCareMobileNos() != null && !apiResponse.getCompanyProfile().getCustomerCareMobileNos().isEmpty()) {
                dataList.addAll(getListData(1, apiResponse.getCompanyProfile().getCustomerCareMobileNos()));
            }
            if (apiResponse.getCompanyProfile().getCustomerPhoneNos() != null && !apiResponse.getCompanyProfile().getCustomerPhoneNos().isEmpty()) {
                dataList.addAll(getListData(2, apiResponse.getCompanyProfile().getCustomerPhoneNos()));
            }
            if (apiResponse.getCompanyProfile().getCustomerWhatsAppNos() != null && !apiResponse.getCompanyProfile().getCustomerWhatsAppNos().isEmpty()) {
                dataList.addAll(getListData(3, apiResponse.getCompanyProfile().getCustomerWhatsAppNos()));
            }
            if (apiResponse.getCompanyProfile().getCustomerCareEmailIds() != null && !apiResponse.getCompanyProfile().getCustomerCareEmailIds().isEmpty()) {
                dataList.addAll(getListData(4, apiResponse.getCompanyProfile().getCustomerCareEmailIds()));
            }
            SupportDataListAdapter dataListAdapter = new SupportDataListAdapter(mActivity, dataList);
            dataRecyclerView.setAdapter(dataListAdapter);
        }
        dialog.show();
    }


    /**
     * Picks an icon for each supportType and keeps ic_arrow_right for any other value. It then
     * makes one item per comma-separated entry, each trimmed. For example, "a, b" splits into "a"
     * and " b", giving the items "a" and "b".
     */
    private ArrayList<SupportDataItem> getListData(int supportType, String customerNos) {
        int arrowIcon = R.drawable.ic_arrow_right;
        if (supportType == 1) {
            arrowIcon = R.drawable.ic_smartphone;
        }
        if (supportType == 2) {
            arrowIcon = R.drawable.ic_telephone;
        }
        if (supportType == 3) {
            arrowIcon = R.drawable.ic_whatsapp;
        }
        if (supportType == 4) {
            arrowIcon = R.drawable.ic_email;
        }
        ArrayList<SupportDataItem> itemList = new ArrayList<>();
        if (customerNos.contains(",")) {
            String[] strings = customerNos.split(",");
            // split drops trailing empty strings. So "," yields an empty array and no items, while
            // ",a" yields an item with empty text before "a".
            if (strings.length > 0) {
                for (String string : strings) {
                    SupportDataItem item = new SupportDataItem(supportType, string.trim(), arrowIcon, 2);
                    itemList.add(item);
                }
            }
        } else {
            SupportDataItem item = new SupportDataItem(supportType, customerNos.trim(), arrowIcon, 2);
            itemList.add(item);
        }
        return itemList;
    }
}
