/*
 * Runs the mobile recharge screen, where the user enters a number, gets an operator and circle,
 * enters an amount, checks it and confirms it in a dialog. The operator and circle are found in
 * one of two ways. The first looks up the first four digits in a number list stored in shared
 * preferences. The second is a network HLR lookup once ten digits are typed. They can also be
 * picked on other screens, with the result coming back through onActivityResult, ItemClick or
 * CircleClick. All these paths write the same fields (operatorSelectedId, Length, minAmount,
 * maxAmount, OpRefOp, OpRefCircleID), which validateMobile, validateAmount and onClick later read.
 * Messages on GlobalBus, subscribed from onStart to onDestroy, fill in the amount from plans,
 * offers or bills.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.Api.Object.RechargeStatus;
import com.melvevia.fintechjhatpatpay.Api.Response.CircleList;
import com.melvevia.fintechjhatpatpay.Api.Response.NumberListResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.RechargeReportResponse;
import com.melvevia.fintechjhatpatpay.Fragments.Adapter.RechargeReportAdapter;
import com.melvevia.fintechjhatpatpay.Fragments.dto.OperatorList;
import com.melvevia.fintechjhatpatpay.HLRLookup.dto.HLRLookUp;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.ActivityActivityMessage;
import com.melvevia.fintechjhatpatpay.Util.ApplicationConstant;
import com.melvevia.fintechjhatpatpay.Util.FragmentActivityMessage;
import com.melvevia.fintechjhatpatpay.Util.GetLocation;
import com.melvevia.fintechjhatpatpay.Util.GlobalBus;
import com.melvevia.fintechjhatpatpay.Util.ListScreen;
import com.melvevia.fintechjhatpatpay.Util.RechargeAlertUtils;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.Util.UtilityConstantValue;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;
import com.melvevia.fintechjhatpatpay.usefull.Preferences;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Mobile recharge fragment; it handles every click itself through onClick, which setListners wires
 * to the widgets.
 */
public class RechargeFragment extends Fragment implements View.OnClickListener {
    private EditText etNumber, etAmount;
    ImageView opImg;
    TextView tvName;
    TextView tvOperator, tvCircle;
    private MaterialButton btRecharge;
    TextView MobileNoError, AmountError;
    /**
     * True in prepaid mode, where SelectOperator finds the operator from the number prefix;
     * postpaid mode sets it false.
     */
    boolean flagOperatorFetch = true;
    Preferences pref;
    ImageView ivPhoneBook;
    /**
     * Static, so the operator name picked through ItemClick is shared by every instance of this
     * fragment.
     */
    public static String OpName = "";
    View view;
    /**
     * OpRefOp holds the operator short code from fetchShortCode; OpRefCircleID holds the circle id
     * that plan browsing and the circle check need.
     */
    String OpCircleName = "", OpRefOp = "", OpRefCircleID = "", Number = "", operatorSelected = "", operatorUrl = "";
    /**
     * "1" means prepaid and "2" means postpaid; it is sent as opType when the operator list screen
     * opens.
     */
    public static String mobileType = "1";
    public static String mobileFrom = "mobile";
    static final int PICK_CONTACT = 1;
    TextView tvBrowsePlan, tv_roffer_plan;
    TextView desc;
    View View1;
    RadioButton radioPostpaid, radioPrepaid;
    LinearLayout ll_browse_plan;
    /**
     * Static; 0 means no operator is chosen, and validateAmount, plan browsing and the offer
     * button all refuse to go on while it is 0.
     */
    public static int operatorSelectedId;
    CustomLoader loader;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView recycler_view;
    String SeldeToId = "", icanvalue = "";
    public String Page = "1";
    Boolean FLAGCALLONBOARDING = false;
    private String forWhat = "";
    /**
     * Limits are kept as strings and parsed only when validating; a Length of "0" turns off the
     * digit-count check in validateMobile.
     */
    String Startwith, minAmount = "0", maxAmount = "0", Length = "0", AccountName = "", AccountRemark = "";
    private RecyclerView recyclerView;
    private AppCompatTextView viewMore;
    private LinearLayout ll_recentRechargeLayout;
    private String rechargeType = "";
    private String filterChildNumber = "", filterAccountNo = "", filterTransctionId = "", fromDate = "", toDate = "";
    private boolean isRecent = true;
    /**
     * Number of rows asked for in the recent recharge report.
     */
    private int filterTopValue = 10;
    /**
     * Chooses between HLR lookup at ten digits and local prefix lookup at four digits in the
     * number watcher.
     */
    private boolean hlrLookUp = false;
    private ArrayList<RechargeStatus> transactionsObjects = new ArrayList<>();
    String opid = "";
    String OpCircleCode = "";

    public RechargeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is stored because getIds looks up every widget through it.
        view = inflater.inflate(R.layout.activity_recharge, container, false);
        loader = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        UtilMethods.INSTANCE.setDashboardStatus(getActivity(), false);
        getIds();
        // The fragment must be created with a "Recharge" argument, because setListners, called
        // inside getIds, calls equalsIgnoreCase on it without a null check.
        rechargeType = getArguments().getString("Recharge");
        if (rechargeType != null && rechargeType.length() > 0) {
            if (rechargeType.equalsIgnoreCase("Postpaid")) {
                // Runs after getIds, which had made the plan layout visible, so postpaid ends with
                // it hidden.
                ll_browse_plan.setVisibility(View.GONE);
            }
        }
        if (UtilMethods.INSTANCE.getROfferPref(getActivity())) {
            tv_roffer_plan.setVisibility(View.VISIBLE);
        }

        // Runs after getIds, whose radio click already set the offer link's visibility, so the
        // stored preference has the final say in both prepaid and postpaid.
        if (UtilMethods.INSTANCE.getROfferPref(getActivity())) {
            tv_roffer_plan.setVisibility(View.VISIBLE);
        } else {
            tv_roffer_plan.setVisibility(View.GONE);
        }
        // Read once at creation, so a later change to the preference applies only to a new
        // fragment.
        hlrLookUp = UtilityConstantValue.INSTANCE.hlrLookupPref;
        // Loads the recent recharges list as soon as the view is built.
        HitApi();
        return view;
    }

    private void getIds() {
        recycler_view = view.findViewById(R.id.recycler_view);
        pref = new Preferences(getActivity());
        // The loader is created again here, so the one used by later calls is this instance.
        loader = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        desc = (TextView) view.findViewById(R.id.desc);
        tvOperator = (TextView) view.findViewById(R.id.tv_operator);
        // Puts a drop-down arrow on the right of the operator and circle fields so they read as
        // pickers.
        tvOperator.setCompoundDrawablesWithIntrinsicBounds(null, null,
                AppCompatResources.getDrawable(getActivity(), R.drawable.ic_keyboard_arrow_down_black_24dp),
                null);
        tvCircle = (TextView) view.findViewById(R.id.tv_circle);
        tvCircle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                AppCompatResources.getDrawable(getActivity(), R.drawable.ic_keyboard_arrow_down_black_24dp),
                null);
        tvBrowsePlan = (TextView) view.findViewById(R.id.tv_browse_plan);
        tvBrowsePlan.setVisibility(View.VISIBLE);
        tv_roffer_plan = (TextView) view.findViewById(R.id.tv_roffer_plan);
        AmountError = (TextView) view.findViewById(R.id.Amounterror);
        MobileNoError = (TextView) view.findViewById(R.id.MobileNoError);
        ivPhoneBook = (ImageView) view.findViewById(R.id.iv_phone_book);
        opImg = (ImageView) view.findViewById(R.id.opImg);
        radioPrepaid = (RadioButton) view.findViewById(R.id.radio_prepaid);
        radioPostpaid = (RadioButton) view.findViewById(R.id.radio_postpaid);
        ll_browse_plan = view.findViewById(R.id.ll_browse_plan);
        ll_recentRechargeLayout = view.findViewById(R.id.ll_recentRechargeLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewMore = view.findViewById(R.id.viewMore);
        ll_browse_plan.setVisibility(View.VISIBLE);
        btRecharge = (MaterialButton) view.findViewById(R.id.bt_recharge);
        View1 = view.findViewById(R.id.view1);
        etNumber = (EditText) view.findViewById(R.id.et_number);
        etAmount = (EditText) view.findViewById(R.id.et_amount);
        etAmount.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getActivity(), R.drawable.ic_rupee_indian), null, null, null);

        // Watches the number field; the four-digit and ten-digit points decide when the operator
        // is looked up.
        etNumber.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                // Under four digits no prefix can be matched, so the operator, circle and circle
                // id are cleared and recharge is disabled until a new match.
                if (s.length() < 4) {

                    tvOperator.setText("");
                    tvCircle.setText("");
                    tvOperator.setHint("Select Operator");
                    tvCircle.setHint("Select Circle");
                    btRecharge.setEnabled(false);
                    tvBrowsePlan.setVisibility(View.VISIBLE);
                    ll_browse_plan.setVisibility(View.VISIBLE);
                    OpRefOp = "";
                    OpRefCircleID = "";
                    OpCircleName = "";

                    tvCircle.setVisibility(View.VISIBLE);
                    View1.setVisibility(View.GONE);
                    opImg.setVisibility(View.GONE);

                }


            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // onTextChanged runs before afterTextChanged, so at three digits the operator is
            // cleared here and the display is reset there.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (hlrLookUp) {
                    // HLR mode looks up only at exactly ten characters, so typing an eleventh or
                    // deleting back to nine starts no new request.
                    if (s.length() == 10) {
                        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                            // The progress dialog is dismissed only in onSucess, which is the only
                            // callback supplied.
                            ProgressDialog progressDialog = new ProgressDialog(getActivity());
                            progressDialog.setIndeterminate(true);
                            progressDialog.setMessage("Loading...");
                            progressDialog.show();
                            try {
                                UtilMethods.INSTANCE.getHLRLookUp(getActivity(), etNumber.getText().toString(), null, new UtilMethods.ApiCallBack() {
                                    @Override
                                    public void onSucess(Object mObject) {
                                        progressDialog.dismiss();
                                        if (mObject != null) {
                                            HLRLookUp mLookup = (HLRLookUp) mObject;
                                            if (mLookup != null) {
                                                // The lookup's operator and circle ids go through
                                                // the same stored-list matching as the prefix path,
                                                // then the length rule is checked again.
                                                fetchingCircleOperator(String.valueOf(mLookup.getOid()), String.valueOf(mLookup.getCircleID()));
                                                validateMobile();
                                            }
                                        }

                                    }
                                });

                            } catch (Exception e) {
                                UtilMethods.INSTANCE.displayingOnFailuireMessage(getActivity(), e.getMessage());
                            }

                        } else {
                            UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
                        }

                    }

                } else {
                    // Prefix mode: the fourth character triggers detection from the whole
                    // four-character text, e.g. typing "9876" looks up "9876".
                    if (s.length() == 4) {
                        String op = etNumber.getText().toString();
                        SelectOperator(op);

                        validateMobile();
                    } else if (s.length() < 4) {
                        operatorSelected = "";
                        operatorSelectedId = 0;
                        OpRefOp = "";
                        OpRefCircleID = "";
                        OpCircleName = "";
                        MobileNoError.setVisibility(View.GONE);

                    } else if (s.length() == Integer.parseInt(Length)) {
                        MobileNoError.setVisibility(View.GONE);
                        etAmount.requestFocus();
                    } else if (s.length() == 0) {
                        opImg.setVisibility(View.GONE);
                        tvName.setText("");
                    }
                }
                // Every change to the number clears the amount, so the amount must be entered
                // after the number, including a number set from a contact.
                etAmount.setText("");


            }
        });
        etAmount.addTextChangedListener(new TextWatcher() {
            // Any change to the amount hides the offer description and enables the button; the
            // real range check waits for validateAmount on click.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                desc.setVisibility(View.GONE);
                btRecharge.setEnabled(true);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        // Called after both watchers are attached, so the radio click inside setListners clears
        // the fields through those watchers.
        setListners();
        View1.setVisibility(View.GONE);

    }

    //Mobile recharge
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        Cursor cursor = null;

        // PICK_CONTACT is the request code used by the phone book icon; the contact's id and
        // has-phone flag are read from the picked row.
        if (reqCode == PICK_CONTACT) {
            if (resultCode == Activity.RESULT_OK) {

                Uri contactData = data.getData();
                cursor = this.getActivity().managedQuery(contactData, null, null, null, null);
                if (cursor.moveToFirst()) {
                    String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    Number = "";
                    // Phone numbers are queried only when the contact reports a phone, and the
                    // first matching row is taken.
                    if (hasPhone.equalsIgnoreCase("1")) {
                        Cursor phones = this.getActivity().getContentResolver().query
                                (ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                        phones.moveToFirst();
                        // Clearing the field first fires the number watcher, resetting the
                        // operator before the new number is set.
                        etNumber.setText("");
                        if (phones != null) {
                            if (phones.moveToFirst()) {
                                Number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                Log.e("number is:", Number);
                            }
                            phones.close();
                        }
                    }

                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                    // With no phone number found, a toast asks for a valid number and the field
                    // stays empty.
                    if (!Number.equals("")) {
                        if (!name.equals("")) {
                            tvName.setText(name);
                            tvName.setVisibility(View.VISIBLE);
                        } else {
                            tvName.setVisibility(View.VISIBLE);
                        }
                        // SetNumber strips formatting and runs operator detection on the picked
                        // number.
                        SetNumber(Number);

                    } else {
                        Toast.makeText(getActivity(), "Please select a valid number", Toast.LENGTH_SHORT).show();


                    }


                }
            }
        }

        //for mobile operator
        if (resultCode == 1) {
            // The picked operator's limits and length replace those from prefix detection, so
            // later validation uses the operator the user chose.
            operatorSelected = data.getExtras().getString("selected");
            operatorSelectedId = data.getExtras().getInt("selectedId");


            Startwith = data.getExtras().getString("startwith");
            minAmount = data.getExtras().getString("Min");
            maxAmount = data.getExtras().getString("Max");
            Length = data.getExtras().getString("length");
            AccountName = data.getExtras().getString("AccountName");
            AccountRemark = data.getExtras().getString("AccountRemark");
            String icon = data.getExtras().getString("Icon");

            tvOperator.setText(operatorSelected);
            opImg.setVisibility(View.VISIBLE);


            // The short code marks an operator as chosen for the circle click check even when
            // operatorSelectedId is 0.
            OpRefOp = UtilMethods.INSTANCE.fetchShortCode(getActivity(), operatorSelected);


            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);

            // The icon name is appended to the base icon URL and shown round-cropped, with a
            // default logo while it loads.
            Glide.with(getActivity())
                    .load(ApplicationConstant.INSTANCE.baseIconUrl + icon)
                    .apply(RequestOptions.circleCropTransform())
                    .apply(RequestOptions.placeholderOf(R.drawable.defaultlogo))
                    .into(opImg);


        }

        // Result code 3 carries the chosen circle's name and id; the id is what plan browsing
        // needs.
        if (resultCode == 3) {
            String circleName = data.getExtras().getString("selectedCircleName");
            OpRefCircleID = data.getExtras().getString("selectedCircleId");
            tvCircle.setText(circleName);

        }


    }

    public void SetNumber(String ph) {
        // Strips a "+91" prefix, spaces, brackets, underscores and dashes, e.g. "+91 (98765)
        // 432-10" becomes "9876543210".
        String num1 = ph.replace("+91", "").replace(" ", "").replace("(", "").replace(")", "").replace("_", "").replace("-", "");
        // Setting the text fires the number watcher, which also clears the amount.
        etNumber.setText(num1);

        String number = etNumber.getText().toString();
        // Only numbers of four or more digits are passed on, and only their first four characters,
        // e.g. "9876".
        if (number.length() >= 4) {
            String op = number.substring(0, 4);
            Log.e("bar", op);

            SelectOperator(op);

        }
    }

    /**
     * Returns false and shows an error when the trimmed number length differs from Length; with
     * Length "0" it always returns true and leaves the button as it is.
     */
    private boolean validateMobile() {

        if (Integer.parseInt(Length) != 0) {
            // E.g. Length "10" and "98765" typed gives "Number should be 10 digit" and keeps focus
            // on the number.
            if (etNumber.getText().toString().trim().isEmpty() || etNumber.getText().toString().trim().length() != Integer.parseInt(Length)) {
                btRecharge.setEnabled(false);
                MobileNoError.setText("Number should be " + Length + " digit");
                MobileNoError.setVisibility(View.VISIBLE);
                etNumber.requestFocus();
                return false;
            } else {
                etAmount.requestFocus();
                btRecharge.setEnabled(true);
                MobileNoError.setVisibility(View.GONE);
            }
        }
        return true;
    }

    /**
     * Checks the operator first and then the amount, and returns false after showing the first
     * missing item.
     */
    private boolean validateAmount() {
        if (operatorSelectedId == 0 || etAmount.getText().toString().trim().equals("")) {
            if (operatorSelectedId == 0) {
                UtilMethods.INSTANCE.Error(getActivity(), "Please select Operator");
                return false;
            } else if (etAmount.getText().toString().trim().equals("")) {
                UtilMethods.INSTANCE.Error(getActivity(), "Please Enter Amount");
                return false;
            }
        } else {
            // Both limits are parsed as doubles, so the operator's Min and Max strings must hold
            // numbers.
            double amount = Double.parseDouble(etAmount.getText().toString().trim());
            double maxamount = Double.parseDouble(maxAmount);
            double minamount = Double.parseDouble(minAmount);

            // The range includes both ends; e.g. with min 10 and max 1000, amount 1000 passes but
            // 5 fails.
            if (amount >= minamount && amount <= maxamount) {


                // Even with a valid amount the button stays disabled while the number length is
                // wrong, yet the method still returns true.
                if (etNumber.getText().toString().isEmpty() || etNumber.getText().toString().trim().length() != Integer.parseInt(Length) || (OpRefOp.equals("") && operatorSelectedId == 0)) {
                    btRecharge.setEnabled(false);
                } else {
                    btRecharge.setEnabled(true);
                    AmountError.setText("");
                }


            } else {

                btRecharge.setEnabled(false);
                // Doubles print with a decimal, e.g. min 10 and max 1000 show "Enter Amount
                // between 10.0 to 1000.0".
                AmountError.setText("Enter Amount between " + minamount + " to " + maxamount);
                return false;
            }


        }
        return true;
    }

    private void setListners() {
        tvOperator.setOnClickListener(this);
        tvCircle.setOnClickListener(this);
        tvBrowsePlan.setOnClickListener(this);
        ivPhoneBook.setOnClickListener(this);
        radioPrepaid.setOnClickListener(this);
        radioPostpaid.setOnClickListener(this);
        btRecharge.setOnClickListener(this);
        tv_roffer_plan.setOnClickListener(this);
        viewMore.setOnClickListener(this);
        // performClick runs the matching radio branch of onClick, which sets mobileType,
        // flagOperatorFetch and visibility and clears the inputs.
        if (getArguments().getString("Recharge").equalsIgnoreCase("Prepaid")) {
            radioPrepaid.performClick();

        } else {
            radioPostpaid.performClick();

        }


    }

    @Override
    public void onClick(View v) {
        // This check stands apart from the else-if chain below, so a viewMore click opens the
        // history screen and then matches none of the other branches.
        if (v == viewMore) {
            Intent Recharge_report = new Intent(getActivity(), RechargeHistory.class);
            Recharge_report.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(Recharge_report);
        }
        if (v == tvOperator) {
            Intent intent = new Intent(getActivity(), ListScreen.class);
            intent.putExtra("from", "mobile");
            intent.putExtra("opType", mobileType + "");
            // The operator list returns with result code 1, which onActivityResult handles by
            // result code.
            startActivityForResult(intent, 1);

        } else if (v == tvCircle) {
            // A circle can be chosen once either an operator short code or an operator id is set.
            if (OpRefOp.equals("") && operatorSelectedId == 0) {
                UtilMethods.INSTANCE.Error(getActivity(), "Please Select the Operator.");
            } else {
                Intent intentZone = new Intent(getActivity(), SelectZoneOption.class);
                intentZone.putExtra("from", "zoneOp");
                intentZone.putExtra("opList", 1);
                intentZone.putExtra("opListName", operatorSelected);
                intentZone.putExtra("operatorId", OpRefOp);
                startActivityForResult(intentZone, 4);
            }

        } else if (v == ivPhoneBook) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, PICK_CONTACT);

        } else if (v == radioPrepaid) {
            radioPrepaid.setChecked(true);
            radioPostpaid.setChecked(false);
            mobileType = "1";
            flagOperatorFetch = true;
            tvCircle.setVisibility(View.VISIBLE);
            View1.setVisibility(View.GONE);
            // Clearing the number fires its watcher, which resets operator state and disables
            // recharge.
            etNumber.setText("");
            tvOperator.setText("Select Operator");
            tvCircle.setText("Select Circle");
            etAmount.setText("");
            OpRefOp = "";
            tvBrowsePlan.setVisibility(View.VISIBLE);
            tv_roffer_plan.setVisibility(View.VISIBLE);


        } else if (v == radioPostpaid) {
            radioPrepaid.setChecked(false);
            radioPostpaid.setChecked(true);
            mobileType = "2";
            // Postpaid turns off prefix detection and hides the circle and plan links, so the
            // operator must be picked from the list.
            flagOperatorFetch = false;
            tvCircle.setVisibility(View.GONE);
            View1.setVisibility(View.GONE);
            etNumber.setText("");
            tvOperator.setText("Select Operator");
            etAmount.setText("");
            OpRefOp = "";
            tvBrowsePlan.setVisibility(View.GONE);
            tv_roffer_plan.setVisibility(View.GONE);
            tv_roffer_plan.setVisibility(View.GONE);
        } else if (v == tv_roffer_plan) {
            // Offers need both a typed number and a chosen operator id.
            if (operatorSelectedId == 0 || etNumber.getText().toString().trim().equals("")) {
                UtilMethods.INSTANCE.Error(getActivity(), "Please enter Number and select Operator both");
            } else {
                if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {

                    loader.show();
                    loader.setCancelable(false);
                    loader.setCanceledOnTouchOutside(false);

                } else {
                    UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title),
                            getResources().getString(R.string.err_msg_network));


                }
            }


        } else if (v == tvBrowsePlan) {
            // Plan browsing needs both an operator id and a circle id; a chosen plan arrives later
            // as a "planSelected" bus message that fills the amount.
            if (operatorSelectedId == 0 || OpRefCircleID.equals("")) {
                UtilMethods.INSTANCE.Error(getActivity(), "Please select Operator and Circle both");
            } else {
                if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {

                    loader.show();
                    loader.setCancelable(false);
                    loader.setCanceledOnTouchOutside(false);
                    // The loader is passed to ViewPlan, so it is left to that call to dismiss it.
                    UtilMethods.INSTANCE.ViewPlan(getActivity(), operatorSelectedId + "", OpRefCircleID, loader, null);
                } else {
                    UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title),
                            getResources().getString(R.string.err_msg_network));


                }
            }


        } else if (v == btRecharge) {
            // Checks run in order (number, then amount, then VPN), and the first failure stops the
            // click before the dialog opens.
            if (!validateMobile())
                return;
            if (!validateAmount())
                return;

            // With a VPN connection active, the click returns without opening the confirmation
            // dialog.
            if (UtilMethods.INSTANCE.isVpnConnected(getActivity())) {
                return;
            }
            RechargeDialog();

        }
    }

    /**
     * Calls onboarding for the chosen operator id; on success it sets the onboarding flag and
     * opens the confirmation dialog again.
     */
    private void hitCallOnBoarding() {
        try {
            UtilMethods.INSTANCE.CallOnboarding(getActivity(), "", null, String.valueOf(operatorSelectedId), new UtilMethods.ApiCallBack() {
                @Override
                public void onSucess(Object mObject) {
                    FLAGCALLONBOARDING = true;
                    RechargeDialog();
                }
            });
        } catch (Exception e) {
            UtilMethods.INSTANCE.displayingOnFailuireMessage(getActivity(), e.getMessage());
        }
    }


    /**
     * Builds a summary of number, amount with rupee sign and operator, and shows it in the alert,
     * which the double-factor preference configures.
     */
    private void RechargeDialog() {


        String text = "Mobile No: " + etNumber.getText().toString() +
                "\nAmount   : " + getResources().getString(R.string.rupiya) + etAmount.getText().toString() +
                "\nOperator : " + operatorSelected;

        RechargeAlertUtils mRechargeUtils = new RechargeAlertUtils(getActivity());
        mRechargeUtils.RechargeAlert(UtilMethods.INSTANCE.getDoubleFactorPref(getActivity()), text, new RechargeAlertUtils.OkBtnClick() {
            @Override
            public void onOkClick(String oktext) {
                // The button is disabled as soon as OK is pressed, so a second tap cannot repeat
                // the confirmation.
                btRecharge.setEnabled(false);
                if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {

                    loader.show();
                    loader.setCancelable(false);
                    loader.setCanceledOnTouchOutside(false);
                    GetLocation location = new GetLocation(getActivity());
                } else {
                    UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title),
                            getResources().getString(R.string.err_msg_network));


                }
            }
        });
    }

    /**
     * In prepaid mode, maps a four-digit prefix to operator and circle through the stored number
     * list; in postpaid mode it only clears state for a prefix shorter than four.
     */
    private void SelectOperator(String numberPrefix) {
        if (flagOperatorFetch) {

            String val = UtilMethods.INSTANCE.fetchOperator(getActivity(), numberPrefix);
            // fetchOperator's result is split on commas; two parts mean "operatorId,circleId",
            // e.g. "12,5" gives opid "12" and circle "5"; any other shape clears both ids.
            String[] separated = val.split(",");

            if (separated.length == 2) {
                opid = separated[0];
                OpCircleCode = separated[1];
                OpRefCircleID = separated[1];
            } else {
                opid = "";
                OpCircleCode = "";
            }

            NumberListResponse numberListResponse = new NumberListResponse();
            SharedPreferences pref_number = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
            // The number list is kept as JSON in shared preferences and parsed with Gson on each
            // lookup.
            String jsonList = pref_number.getString(ApplicationConstant.INSTANCE.numberListPref, null);
            NumberListResponse response = new Gson().fromJson(jsonList, NumberListResponse.class);
            // The circle name is shown for the entry whose id equals the circle code; no match
            // leaves the circle text as it was.
            for (CircleList item : response.getData().getCirlces()) {
                if (item.getId().equals(OpCircleCode)) {
                    tvCircle.setText(item.getCircle() + "");
                    tvCircle.setVisibility(View.VISIBLE);
                }
            }
            // The matching operator supplies the name, id, prefix, amount limits, number length,
            // account labels and icon used by later checks.
            for (OperatorList itemOp : response.getData().getOperators()) {
                if (itemOp.getOid().equalsIgnoreCase(opid)) {
                    operatorSelected = itemOp.getName();
                    operatorSelectedId = Integer.parseInt(itemOp.getOid());
                    Startwith = itemOp.getStartWith();
                    minAmount = itemOp.getMin();
                    maxAmount = itemOp.getMax();
                    Length = itemOp.getLength();
                    AccountName = itemOp.getAccountName();
                    AccountRemark = itemOp.getAccountRemak();
                    operatorUrl = itemOp.getImage();
                }
            }


            // A 0 id here means no operator matched, so the operator name is cleared and its icon
            // hidden, leaving the user to pick one.
            if (operatorSelectedId == 0) {
                tvOperator.setHint("Select Operator");
                operatorSelected = "";
                operatorSelectedId = 0;
                OpCircleName = "";
                opImg.setVisibility(View.GONE);
            } else {
                tvOperator.setText(operatorSelected + "");
                opImg.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions();
                options.diskCacheStrategy(DiskCacheStrategy.ALL);

                Glide.with(getActivity())
                        .load(ApplicationConstant.INSTANCE.baseIconUrl + operatorUrl)
                        .apply(RequestOptions.circleCropTransform())
                        .apply(RequestOptions.placeholderOf(R.drawable.defaultlogo))
                        .into(opImg);
            }
            View1.setVisibility(View.GONE);

            tvBrowsePlan.setVisibility(View.VISIBLE);

        } else {
            if (numberPrefix.length() < 4) {
                tvOperator.setHint("Select Operator");
                tvCircle.setHint("Select Circle");
                OpName = "";
                OpCircleName = "";
                OpRefOp = "";
                OpRefCircleID = "";
                operatorSelected = "";
                operatorSelectedId = 0;

                opImg.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Applies an operator chosen elsewhere: it sets the name, id, pay id and icon, looks up the
     * short code and posts "setValue" on the bus.
     */
    public void ItemClick(String operatorName, int aOpid, String opcode, String opType, String min, String max,
                          String payid, String icon) {

        tvOperator.setText(operatorName);
        OpName = operatorName;
        operatorSelectedId = aOpid;
        SeldeToId = payid;
        icanvalue = icon;


        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        // Here the disk cache option is applied, and there is no circle crop or placeholder.
        Glide.with(getActivity())
                .load(ApplicationConstant.INSTANCE.baseIconUrl + icanvalue)
                .apply(options)
                .into(opImg);

        Log.e("val", operatorName + " , " + aOpid);
        OpRefOp = UtilMethods.INSTANCE.fetchShortCode(getActivity(), operatorName);


        FragmentActivityMessage mMsg = new FragmentActivityMessage("ok", "setValue");
        GlobalBus.getBus().post(mMsg);
        // In prepaid mode the circle field shows only when a short code was found; in postpaid it
        // stays hidden.
        if (mobileType.equalsIgnoreCase("1")) {
            if (OpRefOp.isEmpty()) {
                tvCircle.setVisibility(View.GONE);
                View1.setVisibility(View.GONE);
            } else {
                tvCircle.setVisibility(View.VISIBLE);
                View1.setVisibility(View.VISIBLE);
            }

        } else {
            tvCircle.setVisibility(View.GONE);
            View1.setVisibility(View.GONE);
        }
        tvOperator.setText(OpName + "");
    }

    /**
     * Applies a chosen circle, stores its id for plan browsing and posts "setCircle" on the bus.
     */
    public void CircleClick(String cirName, String cirId) {
        Log.e("val1", cirName + " , " + cirId);
        tvCircle.setText(cirName);
        OpRefCircleID = cirId;
        tvBrowsePlan.setVisibility(View.VISIBLE);

        FragmentActivityMessage mMsg = new FragmentActivityMessage("ok", "setCircle");
        GlobalBus.getBus().post(mMsg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart lets onActivityActivityMessage receive bus messages until
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }

    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage mActivityEvent) {
        if (mActivityEvent.getMessage().equalsIgnoreCase("planSelected")) {
            etAmount.setText(mActivityEvent.getFrom() + "");


        } else if (mActivityEvent.getMessage().equalsIgnoreCase("view_bill_post")) {
            // The bill text is split on the first comma into amount and detail, e.g. "450,Due"
            // sets the amount to 450; only the amount is used.
            String[] billParts = mActivityEvent.getFrom().split(",");
            String amount = billParts[0];
            String billDetail = billParts[1];
            etAmount.setText(amount);
            etAmount.setEnabled(true);


        } else if (mActivityEvent.getFrom().equalsIgnoreCase("refreshvalue")) {
            etAmount.setText("");
            etNumber.setText("");
            tvName.setText("");

            tvOperator.setHint("Select Operator");

        } else if (mActivityEvent.getMessage().equalsIgnoreCase("rOffer_Amount")) {
            // E.g. "199_Unlimited calls" gives amount 199 and description "Unlimited calls"; with
            // no underscore, the missing second part is caught and only the amount is set.
            String[] separated = mActivityEvent.getFrom().split("_");

            etAmount.setText(separated[0] + "");
            try {
                // Set after the amount because setting the amount fires its watcher, which hides
                // this description.
                desc.setVisibility(View.VISIBLE);
                desc.setText(separated[1] + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // operator and circle fetching from the lookup result
    private void fetchingCircleOperator(String mOperatorID, String mCircleID) {


        if (mOperatorID != null && mCircleID != null) {
            opid = mOperatorID;
            OpCircleCode = mCircleID;
            OpRefCircleID = mCircleID;
        } else {
            opid = "";
            OpCircleCode = "";
            OpRefCircleID = "";
        }

        NumberListResponse numberListResponse = new NumberListResponse();
        SharedPreferences pref_number = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        String jsonList = pref_number.getString(ApplicationConstant.INSTANCE.numberListPref, null);
        NumberListResponse response = new Gson().fromJson(jsonList, NumberListResponse.class);
        // The circle label is updated only when a stored circle id equals the lookup's circle id.
        for (CircleList item : response.getData().getCirlces()) {
            if (item.getId().equals(OpCircleCode)) {
                tvCircle.setText(item.getCircle() + "");
                tvCircle.setVisibility(View.VISIBLE);
            }
        }
        for (OperatorList itemOp : response.getData().getOperators()) {
            if (itemOp.getOid().equalsIgnoreCase(opid)) {
                operatorSelected = itemOp.getName();
                operatorSelectedId = Integer.parseInt(itemOp.getOid());
                Startwith = itemOp.getStartWith();
                minAmount = itemOp.getMin();
                maxAmount = itemOp.getMax();
                Length = itemOp.getLength();
                AccountName = itemOp.getAccountName();
                AccountRemark = itemOp.getAccountRemak();
                operatorUrl = itemOp.getImage();
            }
        }


        // When no stored operator matched, the operator choice is cleared and the icon hidden, so
        // the user must pick manually.
        if (operatorSelectedId == 0) {
            tvOperator.setHint("Select Operator");
            operatorSelected = "";
            operatorSelectedId = 0;
            OpCircleName = "";
            opImg.setVisibility(View.GONE);
        } else {
            tvOperator.setText(operatorSelected + "");
            opImg.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(getActivity())
                    .load(ApplicationConstant.INSTANCE.baseIconUrl + operatorUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .apply(RequestOptions.placeholderOf(R.drawable.defaultlogo))
                    .into(opImg);
        }
        View1.setVisibility(View.GONE);

        tvBrowsePlan.setVisibility(View.VISIBLE);

    }

    // call recent Report Api
    private void HitApi() {
        if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
            try {
                UtilMethods.INSTANCE.RechargeReport(getActivity(), "0", "0", fromDate, toDate, filterTransctionId
                        , filterAccountNo, filterChildNumber, isRecent, filterTopValue, "false", loader, new UtilMethods.ApiCallBack() {
                            @Override
                            public void onSucess(Object mObject) {
                                RechargeReportResponse respo = (RechargeReportResponse) mObject;

                                // The section is shown only when the report has at least one
                                // entry, otherwise it stays hidden.
                                if (mObject != null) {
                                    transactionsObjects = respo.getRechargeReport();
                                    if (transactionsObjects != null && transactionsObjects.size() > 0) {
                                        ll_recentRechargeLayout.setVisibility(View.VISIBLE);
                                        RechargeReportAdapter adapter = new RechargeReportAdapter(transactionsObjects, getActivity());
                                        recyclerView.setAdapter(adapter);
                                    } else {
                                        ll_recentRechargeLayout.setVisibility(View.GONE);

                                    }


                                } else {
                                    ll_recentRechargeLayout.setVisibility(View.GONE);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            UtilMethods.INSTANCE.NetworkError(getActivity(), getResources().getString(R.string.err_msg_network_title)
                    , getResources().getString(R.string.err_msg_network));

        }

    }
}
