/*
 * Runs the prepaid mobile recharge form: it works out the operator from the typed number, uses
 * that operator's rules to check the number and amount, and submits the recharge after a
 * confirmation dialog. The operator comes from one of two places. It can come from a remote lookup
 * once ten characters are typed, or from a local prefix lookup at exactly four. Either way, the
 * details are read from an operator list cached as JSON in shared preferences. Picking an
 * operator, a plan, an offer or a cashback denomination opens another screen or a dialog, and the
 * result is written back into the shared fields and the amount box. The validators and click
 * handlers read those shared fields, where an operator id of 0 means no operator is chosen.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.melvevia.fintechjhatpatpay.Activities.Adapter.IncentiveAdapter;
import com.melvevia.fintechjhatpatpay.Activities.NewBrowsePlan.dto.ResponsePlan;
import com.melvevia.fintechjhatpatpay.Activities.NewBrowsePlan.ui.BrowsePlanScreen;
import com.melvevia.fintechjhatpatpay.Activities.ROffer.UI.ROffer;
import com.melvevia.fintechjhatpatpay.Activities.ROffer.dto.RofferResponse;
import com.melvevia.fintechjhatpatpay.Api.Object.IncentiveDetails;
import com.melvevia.fintechjhatpatpay.Api.Response.AppUserListResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.NumberListResponse;
import com.melvevia.fintechjhatpatpay.Fragments.dto.OperatorList;
import com.melvevia.fintechjhatpatpay.HLRLookup.dto.HLRLookUp;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.ApplicationConstant;
import com.melvevia.fintechjhatpatpay.Util.GetLocation;
import com.melvevia.fintechjhatpatpay.Util.ListScreen;
import com.melvevia.fintechjhatpatpay.Util.RechargeAlertUtils;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;
import com.melvevia.fintechjhatpatpay.usefull.Preferences;

import java.util.ArrayList;
import java.util.Arrays;

public class PrepaidRechargeActivity extends RechargeBaseScreen implements View.OnClickListener {

    /**
     * Holds this screen as a Context for the anonymous callbacks below, where `this` would name
     * the callback instead.
     */
    PrepaidRechargeActivity mActivity;
    /**
     * Layout inflated into the base screen's frameLayout; every findViewById in getIds goes
     * through it.
     */
    View view;
    private ImageView ivPhoneBook, opImg;
    private CircularImageView serviceIcon;
    private TextView tvOperator, tvBrowsePlan, tvROfferPlan, tvPdfPlan;
    private MaterialButton btnCashBack, btRecharge;
    private TextInputEditText etAmount, etNumber;
    private String rechargeType = "";
    private TextInputLayout MobileNoError, AmountError;

    private Preferences pref;
    /**
     * Circle and reference values for the chosen operator; OpRefCircleID must be non-empty before
     * PrepaidViewPlan will request plans.
     */
    private String OpCircleName = "";
    private String OpRefOp = "";
    private String OpRefCircleID = "";

    /**
     * Name and numeric id of the chosen operator; an id of 0 means none, and most actions refuse
     * to run while it is 0.
     */
    private String operatorSelected = "";
    private int operatorSelectedId;
    private String OpCircleCode = "";
    /**
     * Operator id parsed from the local prefix lookup, or "0" when that lookup returns no usable
     * pair.
     */
    private String fetchedOpId = "0";


    private final static int REQUEST_OP_CODE = 1;
    private final static int REQUEST_CIRCLE_CODE = 2;

    /**
     * Comma-separated allowed number prefixes, split into startWithArray for validateMobile.
     */
    private String startWith = "";
    private String operatorUrl = "";
    /**
     * Amount limits kept as strings and parsed in validateAmount; "0" on either side means that
     * side is not checked.
     */
    private String minAmount = "0", maxAmount = "0";
    private String AccountName = "";
    private String AccountRemark = "";
    private ArrayList<String> startWithArray = new ArrayList<>();

    /**
     * Allowed number lengths for the operator; 0 on one side means that side is unbounded.
     */
    private int minNumberLength;
    private int maxNumberLength;
    private CustomLoader loader;
    private RequestOptions requestOptions;

    /**
     * Incentive list cached with the operator id it was fetched for, so a second cashback tap for
     * the same operator skips the network call.
     */
    private ArrayList<IncentiveDetails> incentiveList = new ArrayList<>();
    private int incentiveOperatorSelectedId;
    private final static int REQUEST_CODE_ROFFER = 101;
    private final static int REQUEST_CODE_VIEWPLANS = 102;
    private final static int REQUEST_CODE_PREPAID_PLAN = 45;

    /**
     * Kept as a field so the adapter callback can close the dialog that contains it.
     */
    private Dialog incentiveDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with frameLayout as parent attaches this form inside the base screen's layout.
        view = getLayoutInflater().inflate(R.layout.activity_prepaid_recharge, frameLayout);
        mActivity = this;
        UtilMethods.INSTANCE.setDashboardStatus(mActivity, false);

        // Must run before the watchers are added, because they use loader, tvOperator, btRecharge
        // and the other views it looks up.
        getIds();
        UtilMethods.INSTANCE.getlocation(this);
        rechargeType = getIntent().getStringExtra("Recharge");

        // The R-offer link is shown only when the stored preference turns that feature on.
        if (!UtilMethods.INSTANCE.getROfferPref(mActivity)) {
            tvROfferPlan.setVisibility(View.GONE);
        } else {
            tvROfferPlan.setVisibility(View.VISIBLE);
        }
        pref = new Preferences(mActivity);

        // The number watcher has two modes, chosen by a preference: a remote lookup, or a local
        // prefix lookup followed by a reset of the operator fields.
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (UtilMethods.INSTANCE.getIsLookUpFromAPI(mActivity)) {
                    // Fires only when the text is exactly 10 characters, so typing an 11th
                    // character does not trigger a second lookup.
                    if (s.length() == 10) {
                        if (UtilMethods.INSTANCE.isNetworkAvialable(mActivity)) {
                            loader.show();
                            try {
                                UtilMethods.INSTANCE.getHLRLookUp(mActivity, etNumber.getText().toString(), loader, new UtilMethods.ApiCallBack() {
                                    @Override
                                    public void onSucess(Object data) {
                                        if (data != null) {
                                            HLRLookUp response = (HLRLookUp) data;
                                            if (response != null) {
                                                // The lookup result gives an operator id and a
                                                // circle id, which are resolved against the cached
                                                // operator list just as in the local mode.
                                                fetchOperatorCircleFromDatabase(String.valueOf(response.getOid()), String.valueOf(response.getCircleID()));
                                            }
                                        }
                                    }
                                });

                            } catch (Exception e) {
                                UtilMethods.INSTANCE.displayingOnFailuireMessage(mActivity, e.getMessage());
                            }

                        } else {
                            UtilMethods.INSTANCE.NetworkError(mActivity, getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
                        }
                    }

                } else {


                    // At exactly four characters the prefix is matched locally; dropping below
                    // four clears the operator so a stale one cannot carry over to a new number.
                    if (s.length() == 4) {
                        String number = etNumber.getText().toString();
                        selectOperator(number);
                    } else if (s.length() < 4) {
                        operatorSelected = "";
                        operatorSelectedId = 0;
                        OpRefOp = "";
                        OpRefCircleID = "";
                    } else if (s.length() == minNumberLength) {
                        MobileNoError.setErrorEnabled(false);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs in both lookup modes: below four characters the operator label, references
                // and recharge button are reset.
                if (s.length() < 4) {
                    tvOperator.setText("");
                    tvOperator.setHint("Select Operator");
                    btRecharge.setEnabled(false);
                    OpRefOp = "";
                    OpRefCircleID = "";

                } else if (etNumber.getText().toString().isEmpty()) {
                    tvOperator.setText("");
                    tvOperator.setHint("Select Operator");
                    OpRefOp = "";
                    OpRefCircleID = "";
                    MobileNoError.setHelperText("");
                    opImg.setImageResource(R.drawable.ic_default_operator);
                    btRecharge.setEnabled(false);
                }
            }
        });


        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!etNumber.getText().toString().isEmpty()) {
                    if (!etAmount.getText().toString().isEmpty()) {
                        btRecharge.setEnabled(true);
                    } else {
                        btRecharge.setEnabled(false);
                    }
                }
            }
        });

        setListener();

    }

    private void getIds() {

        // The loader cannot be dismissed by the user, so it blocks input until the utility method
        // that received it closes it.
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        loader.setCancelable(false);
        loader.setCanceledOnTouchOutside(false);


        serviceIcon = (CircularImageView) view.findViewById(R.id.serviceIcon);
        MobileNoError = (TextInputLayout) view.findViewById(R.id.til_mobile);
        AmountError = (TextInputLayout) view.findViewById(R.id.til_amount);


        ivPhoneBook = (ImageView) view.findViewById(R.id.iv_phone_book);
        tvOperator = (TextView) view.findViewById(R.id.tv_operator);

        tvBrowsePlan = (TextView) view.findViewById(R.id.tv_browse_plan);
        tvROfferPlan = (TextView) view.findViewById(R.id.tv_roffer_plan);
        tvPdfPlan = (TextView) view.findViewById(R.id.tv_pdfPlan);

        btnCashBack = (MaterialButton) view.findViewById(R.id.btnCashBack);
        btRecharge = (MaterialButton) view.findViewById(R.id.bt_recharge);

        etAmount = (TextInputEditText) view.findViewById(R.id.et_amount);
        etNumber = (TextInputEditText) view.findViewById(R.id.et_number);

        opImg = (ImageView) view.findViewById(R.id.opImg);

        tvPdfPlan.setVisibility(View.GONE);
        btnCashBack.setVisibility(View.GONE);

        // iv_call belongs to the base screen and is shown here as the support shortcut.
        iv_call.setVisibility(View.VISIBLE);

        // Operator icons skip both disk and memory cache, so each load fetches again; the default
        // icon shows while loading and on failure.
        requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.skipMemoryCache(true);
        requestOptions.placeholder(R.drawable.ic_default_operator);
        requestOptions.error(R.drawable.ic_default_operator);

        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        serviceIcon.startAnimation(rotateAnim);
    }


    private void setListener() {
        tvOperator.setOnClickListener(this);
        tvROfferPlan.setOnClickListener(this);
        tvBrowsePlan.setOnClickListener(this);
        btnCashBack.setOnClickListener(this);
        tvPdfPlan.setOnClickListener(this);
        ivPhoneBook.setOnClickListener(this);
        btRecharge.setOnClickListener(this);
        iv_call.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Opens the operator list filtered to mobile operators; the choice comes back in the
        // REQUEST_OP_CODE branch of onActivityResult.
        if (view == tvOperator) {
            Intent intent = new Intent(mActivity, ListScreen.class);
            intent.putExtra("from", "mobile");
            intent.putExtra("opType", "" + RechargeFragment.mobileType);

            startActivityForResult(intent, REQUEST_OP_CODE);


        } else if (view == tvROfferPlan) {
            // An R-offer request needs both a number and a chosen operator; the error shown
            // depends on which one is missing.
            if (!etNumber.getText().toString().isEmpty()) {
                if (operatorSelectedId != 0) {
                    if (UtilMethods.INSTANCE.isNetworkAvialable(mActivity)) {
                        loader.show();
                        UtilMethods.INSTANCE.ROffer(mActivity,
                                "" + operatorSelectedId,
                                etNumber.getText().toString().trim(), loader, new UtilMethods.ApiCallBack() {
                                    @Override
                                    public void onSucess(Object o) {
                                        if (o != null) {
                                            RofferResponse response = (RofferResponse) o;
                                            Intent intent = new Intent(activity, ROffer.class);
                                            intent.putExtra("response", response);
                                            startActivityForResult(intent, REQUEST_CODE_ROFFER);
                                        }

                                    }
                                });
                    } else {

                        UtilMethods.INSTANCE.NetworkError(mActivity, getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));

                    }
                } else {

                    UtilMethods.INSTANCE.Error(mActivity, "Please Select Operator");

                }
            } else {
                MobileNoError.setError("Please Enter a Number!!");
                etNumber.requestFocus();
            }
        } else if (view == tvBrowsePlan) {

            // The zone screen returns a circle id with result code 3, and onActivityResult then
            // passes it on to PrepaidViewPlan.
            if (OpRefOp.equals("") && operatorSelectedId == 0) {
                UtilMethods.INSTANCE.Error(activity, " Please Select the Operator.");
            } else {
                Intent intent = new Intent(activity, SelectZoneOption.class);
                intent.putExtra("from", "zoneOp");
                intent.putExtra("opList", 1);
                intent.putExtra("opListName", operatorSelected);
                intent.putExtra("operatorId", OpRefOp);
                startActivityForResult(intent, REQUEST_CODE_VIEWPLANS);
            }

        } else if (view == ivPhoneBook) {

        } else if (view == tvPdfPlan) {

        } else if (view == btnCashBack) {
            // If the cached list was loaded for this same operator it is shown again; otherwise it
            // is fetched first, and the fetch shows the dialog itself.
            if (operatorSelectedId != 0) {
                if (incentiveList != null && incentiveList.size() > 0 && incentiveOperatorSelectedId == operatorSelectedId) {
                    showPopupIncentive();
                } else {
                    callIncentiveApi();
                }
            } else {
                UtilMethods.INSTANCE.Error(mActivity, "Please Select Operator.");
            }
        } else if (view == btRecharge) {
            // Checks run in order, so the amount is not checked until the number passes, and only
            // the first failure is shown.
            if (!validateMobile()) {
            } else if (!validateAmount()) {
            } else {
                rechargeDialog();
            }

        } else if (view == iv_call) {
            Intent dspSupportPrepaid = new Intent(mActivity, DthSupportActivity.class);
            dspSupportPrepaid.putExtra("From", "Prepaid");
            // SINGLE_TOP reuses the support screen if it is already on top instead of stacking a
            // second copy.
            dspSupportPrepaid.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(dspSupportPrepaid);
        }

    }

    private void rechargeDialog() {

        // Builds the summary shown in the confirmation, for example "Mobile No: 9…\nAmount :
        // ₹199\nOperator : <name>".
        String details = "Mobile No: " + etNumber.getText().toString()
                + "\nAmount   : " + getResources().getString(R.string.rupiya) + etAmount.getText().toString()

                + "\nOperator : " + operatorSelected;

        // The double-factor preference decides what the alert asks for, and the value the user
        // enters is passed to the recharge call.
        new RechargeAlertUtils(mActivity).RechargeAlert(UtilMethods.INSTANCE.getDoubleFactorPref(mActivity), details, new RechargeAlertUtils.OkBtnClick() {
            @Override
            public void onOkClick(String doubleFactorValue) {
                // Disabled as soon as the user confirms, so a second tap cannot send a duplicate
                // recharge; every outcome below enables it again.
                btRecharge.setEnabled(false);
                if (UtilMethods.INSTANCE.isNetworkAvialable(mActivity)) {
                    loader.show();
                    // Location is sent as a single "latitude,longitude" string.
                    GetLocation getLocation = new GetLocation(mActivity);
                    UtilMethods.INSTANCE.Recharge(mActivity,
                            operatorSelectedId,
                            etNumber.getText().toString().trim(),
                            etAmount.getText().toString().trim(),
                            "", "", "", "", "", "",
                            getLocation.getLatitude() + "," + getLocation.getLongitude(), doubleFactorValue, loader, new UtilMethods.ApiCallBackTwoMethod() {
                                @Override
                                public void onSucess(Object data) {
                                    // Clearing the fields fires the watchers, which reset the
                                    // operator state and disable the button; it is enabled again
                                    // on the next lines, and validation still blocks an empty
                                    // form.
                                    etNumber.setText("");
                                    MobileNoError.setHelperText("");
                                    MobileNoError.setError("");
                                    etAmount.setText("");
                                    AmountError.setHelperText("");
                                    AmountError.setError("");
                                    tvOperator.setText("");
                                    tvOperator.setHint("Select Operator");
                                    btRecharge.setEnabled(true);
                                    opImg.setImageResource(R.drawable.ic_default_operator);
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    btRecharge.setEnabled(true);
                                }
                            });

                } else {
                    btRecharge.setEnabled(true);
                    UtilMethods.INSTANCE.NetworkError(mActivity, getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));

                }
            }
        });


    }

    private void selectOperator(String accNo) {
        // The lookup is expected to return "operatorId,circleId"; for example "11,5" gives
        // fetchedOpId 11 and circle 5.
        String strNumber = UtilMethods.INSTANCE.fetchOperator(mActivity, accNo);
        String[] dataString = strNumber.split(",");
        if (dataString.length == 2) {
            fetchedOpId = dataString[0];
            OpCircleCode = dataString[1];
            OpRefCircleID = dataString[1];
        } else {
            fetchedOpId = "0";
            OpCircleCode = "";
        }
        fetchOperatorCircleFromDatabase(fetchedOpId, OpCircleCode);
    }


    /**
     * Parses the cached operator list from shared preferences and scans it for a case-insensitive
     * match on oid, then copies that operator's limits, labels and icon into the shared fields.
     */
    private void fetchOperatorCircleFromDatabase(String oprId, String circleId) {

        OpRefCircleID = circleId;
        NumberListResponse numberListResponse = new NumberListResponse();
        Gson gson = new Gson();
        // Depends on the operator list having been stored under numberListPref before this screen
        // is used.
        String strResponce = getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, MODE_PRIVATE)
                .getString(ApplicationConstant.INSTANCE.numberListPref, "");
        numberListResponse = gson.fromJson(strResponce, NumberListResponse.class);
        // When no operator matches, each field keeps its earlier value, so the id test below sees
        // whatever was set before the call.
        for (OperatorList operator : numberListResponse.getData().getOperators()) {
            if (operator.getOid().equalsIgnoreCase(oprId)) {
                operatorSelected = operator.getName();
                operatorSelectedId = Integer.parseInt(operator.getOid());


                startWith = operator.getStartWith();
                minAmount = operator.getMin();
                maxAmount = operator.getMax();
                minNumberLength = Integer.parseInt(operator.getLength());
                maxNumberLength = Integer.parseInt(operator.getLengthMax());
                AccountName = operator.getAccountName();
                AccountRemark = operator.getAccountRemak();
                operatorUrl = operator.getImage();

                break;
            }
        }

        // "98,99" becomes ["98","99"] and "7" becomes ["7"]; an empty startWith becomes [""],
        // which every number starts with, so there is then no prefix rule.
        if (startWith != null && startWith.length() > 0 && startWith.contains(",")) {
            startWithArray = new ArrayList<String>(Arrays.asList(startWith.trim().split(",")));

        } else {
            startWithArray = new ArrayList<String>();
            if (startWith != null) startWithArray.add(startWith);
        }
        // With no operator, the label hint and icon go back to their defaults and the name is
        // cleared.
        if (operatorSelectedId == 0) {

            tvOperator.setHint("Select Operator");
            operatorSelected = "";
            operatorSelectedId = 0;
            OpCircleName = "";
            opImg.setImageResource(R.drawable.ic_default_operator);
        } else {
            tvOperator.setText("" + operatorSelected);

            // The operator's own account label and remark, when present, replace the number
            // field's hint and helper text.
            if (AccountName != null && !AccountName.isEmpty()) {
                MobileNoError.setHint("" + AccountName);
            }
            if (AccountRemark != null && !AccountRemark.equals("")) {
                MobileNoError.setHelperText(AccountRemark);
            }

            // The icon path from the operator list is added to the base icon URL.
            Glide.with(mActivity)
                    .load(ApplicationConstant.INSTANCE.baseIconUrl + operatorUrl)
                    .apply(requestOptions)
                    .into(opImg);
        }
    }

    private void PrepaidViewPlan() {
        // Both an operator and a circle are needed; the circle comes from the lookup or from the
        // zone screen's result.
        if (operatorSelectedId != 0 && !OpRefCircleID.equals("")) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(activity)) {
                loader.show();
                UtilMethods.INSTANCE.ViewPlan(activity, "" + operatorSelectedId, OpRefCircleID, loader, new UtilMethods.ApiCallBack() {
                    @Override
                    public void onSucess(Object o) {
                        if (o != null) {
                            ResponsePlan response = (ResponsePlan) o;
                            Intent intent = new Intent(activity, BrowsePlanScreen.class);
                            // The plan response is turned back into JSON text so it can travel as
                            // a plain string extra to the plan screen.
                            intent.putExtra("response", "" + new Gson().toJson(response));
                            startActivityForResult(intent, REQUEST_CODE_PREPAID_PLAN);
                        }
                    }
                });

            } else {
                UtilMethods.INSTANCE.NetworkError(activity, getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
            }
        } else {
            UtilMethods.INSTANCE.Error(activity, "Select Operator and Circle both");
        }

    }


    /**
     * Shows the cached incentive denominations in a two-column grid inside a dialog.
     */
    private void showPopupIncentive() {
        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(LAYOUT_INFLATER_SERVICE);

        View dialoglayout = inflater.inflate(R.layout.dialog_incentive, null);

        RecyclerView recycleviewIncentive = (RecyclerView) dialoglayout.findViewById(R.id.recyclerView);
        recycleviewIncentive.setLayoutManager(new GridLayoutManager(mActivity, 2));
        View close = dialoglayout.findViewById(R.id.closeBtn);
        recycleviewIncentive.setAdapter(

                new IncentiveAdapter(incentiveList, mActivity, new IncentiveAdapter.IncentiveCallBack() {
                    @Override
                    public void incentive(IncentiveDetails details) {
                        // The field is read when an item is tapped, and by then it holds the
                        // dialog created below.
                        if (incentiveDialog != null) {
                            if (incentiveDialog.isShowing()) {
                                incentiveDialog.dismiss();
                            }
                        }
                        // Choosing an item fills in the amount and explains the cashback; for
                        // example comm 2 with amount type gives "You are eligible for 2 ₹ Cash
                        // Back", otherwise "% Cash Back".
                        etAmount.setText("" + details.getDenomination());
                        AmountError.setHelperText("You are eligible for " + details.getComm() + (details.isAmtType() ? " \u20B9 Cash Back" : " % Cash Back"));
                    }
                }));

        incentiveDialog = new Dialog(mActivity, R.style.Theme_AppCompat_Dialog_Alert);
        // The dialog cannot be cancelled, so only the close button or picking an item closes it.
        incentiveDialog.setCancelable(false);
        incentiveDialog.setContentView(dialoglayout);
        incentiveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        close.setOnClickListener(view -> incentiveDialog.dismiss());
        incentiveDialog.show();

    }

    private void callIncentiveApi() {
        if (UtilMethods.INSTANCE.isNetworkAvialable(mActivity)) {
            loader.show();
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);
            UtilMethods.INSTANCE.IncentiveDetail(mActivity, operatorSelectedId + "", loader, data -> {
                AppUserListResponse response = (AppUserListResponse) data;
                // The list is stored together with the operator it belongs to, which is the pair
                // the cashback tap checks to reuse it.
                incentiveOperatorSelectedId = operatorSelectedId;
                incentiveList = response.getIncentiveDetails();
                showPopupIncentive();

            });

        } else {
            UtilMethods.INSTANCE.NetworkError(mActivity, getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
        }
    }


    /**
     * Checks, in order: empty, allowed prefix, a length range when min and max differ, an exact
     * length when they are equal or only one is set, and finally that an operator is chosen.
     */
    private boolean validateMobile() {

        if (etNumber.getText().toString().isEmpty()) {
            MobileNoError.setError(getString(R.string.err_empty_field));
            etNumber.requestFocus();
            return false;
        } else if (startWithArray != null && startWithArray.size() > 0 && !checkContains(startWithArray, etNumber.getText().toString().trim())) {
            MobileNoError.setError(AccountName.trim() + " should start with " + startWith);
            etNumber.requestFocus();
            return false;
        } else if (minNumberLength != 0 && maxNumberLength != 0 && minNumberLength != maxNumberLength
                && (etNumber.getText().length() < minNumberLength || etNumber.getText().length() > maxNumberLength)) {
            MobileNoError.setError(AccountName.trim() + " should be length of " + minNumberLength + " to " + maxNumberLength);
            etNumber.requestFocus();
            return false;
        } else if (minNumberLength != 0 && maxNumberLength != 0 &&
                minNumberLength == maxNumberLength &&
                etNumber.getText().length() != maxNumberLength) {
            MobileNoError.setError(AccountName.trim() + " should be length of " + maxNumberLength);
            etNumber.requestFocus();
            return false;
        } else if (minNumberLength != 0 && maxNumberLength == 0 && etNumber.getText().length() != minNumberLength) {
            MobileNoError.setError(AccountName.trim() + " should be length of " + minNumberLength);
            etNumber.requestFocus();
            return false;
        } else if (minNumberLength == 0 && maxNumberLength != 0 && etNumber.getText().length() != maxNumberLength) {
            MobileNoError.setError(AccountName.trim() + " should be length of " + maxNumberLength);
            etNumber.requestFocus();
            return false;
        } else if (operatorSelectedId == 0) {
            UtilMethods.INSTANCE.Error(mActivity, "Please Select the Operator.");
            return false;
        } else {
            MobileNoError.setErrorEnabled(false);
            return true;
        }

    }

    /**
     * An empty field counts as 0, so it is caught by the empty check before the zero check is
     * reached.
     */
    private boolean validateAmount() {

        double enterAmount;

        if (!etAmount.getText().toString().trim().isEmpty()) {
            enterAmount = Double.parseDouble(etAmount.getText().toString().trim());
        } else {
            enterAmount = 0.0;
        }
        // Limits come from the operator and default to "0", which turns off that side of the
        // range.
        double maxAmt = Double.parseDouble(maxAmount);
        double minAmt = Double.parseDouble(minAmount);

        if (etAmount.getText().toString().trim().isEmpty()) {
            AmountError.setError("Amount can't be empty");
            etAmount.requestFocus();
            return false;
        }
        if (enterAmount == 0.0) {
            AmountError.setError("Amount can't be 0");
            etAmount.requestFocus();
            return false;
        }
        //Check Minimum Amount
        if (enterAmount != 0.00 && minAmt != 0.00 && enterAmount < minAmt) {
            AmountError.setError("Amount can't be less then " + minAmt);
            etAmount.requestFocus();
            return false;
        }
        //Check Maximum Amount
        if (enterAmount != 0.00 && maxAmt != 0.00 && enterAmount > maxAmt) {
            AmountError.setError("Amount can't be more then " + maxAmt);
            etAmount.requestFocus();
            return false;
        }
        //Check Both
        if (enterAmount != 0.00 && minAmt != 0.00 && maxAmt != 0.00 &&
                (!(enterAmount >= minAmt) || !(enterAmount <= maxAmt))) {

            AmountError.setError("Amount should be between " + minAmt + " to " + maxAmt);
            etAmount.requestFocus();
            return false;
        }
        // Passing every check clears any earlier amount error shown on the field.
        AmountError.setErrorEnabled(false);
        return true;
    }

    /**
     * Returns true when the number starts with any listed prefix; validateMobile calls it only
     * when the list is not empty.
     */
    boolean checkContains(ArrayList<String> list, String accNo) {
        for (String e : list) {
            if (accNo.startsWith(e)) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The operator list screen returns the name, id, prefixes, amount limits, length
            // limits as strings, labels and icon path; the lengths are parsed to int here.
            case REQUEST_OP_CODE:
                if (resultCode == RESULT_OK) {
                    operatorSelected = data.getExtras().getString("selected");
                    operatorSelectedId = data.getExtras().getInt("selectedId");
                    startWith = data.getExtras().getString("startwith");
                    maxAmount = data.getExtras().getString("Max");
                    minAmount = data.getExtras().getString("Min");
                    minNumberLength = Integer.parseInt(data.getExtras().getString("length"));
                    maxNumberLength = Integer.parseInt(data.getExtras().getString("maxLength"));
                    AccountName = data.getExtras().getString("AccountName");
                    AccountRemark = data.getExtras().getString("AccountRemark");
                    operatorUrl = data.getExtras().getString("Icon");


                    tvOperator.setText("" + operatorSelected);

                    if (AccountName != null && !AccountName.isEmpty()) {
                        MobileNoError.setHint("" + AccountName);
                    }
                    if (AccountRemark != null && !AccountRemark.equals("")) {
                        MobileNoError.setHelperText(AccountRemark);
                    }

                    // Same prefix splitting as in fetchOperatorCircleFromDatabase, so the number
                    // is checked against the newly picked operator's rules.
                    if (startWith != null && startWith.length() > 0 && startWith.contains(",")) {
                        startWithArray = new ArrayList<String>(Arrays.asList(startWith.trim().split(",")));

                    } else {
                        startWithArray = new ArrayList<String>();
                        if (startWith != null) startWithArray.add(startWith);
                    }


                    Glide.with(mActivity)
                            .load(ApplicationConstant.INSTANCE.baseIconUrl + operatorUrl)
                            .apply(requestOptions)
                            .into(opImg);

                    // The method returns in this branch whether or not the pick was confirmed, so
                    // no later case runs.
                    return;
                }
                return;
            case REQUEST_CODE_ROFFER:
                if (resultCode == RESULT_OK) {
                    // The chosen offer's amount fills the amount box and its description becomes
                    // the helper text.
                    String ROffer_Amount = data.getExtras().getString("rOffer_Amount");
                    String ROffer_Desc = data.getExtras().getString("rOffer_Desc");
                    etAmount.setText("" + ROffer_Amount);
                    AmountError.setHelperText("" + ROffer_Desc);
                }
                break;
            case REQUEST_CODE_VIEWPLANS:
                // The zone screen signals a picked circle with result code 3 rather than
                // RESULT_OK, and that circle is used at once to load plans.
                if (resultCode == 3) {
                    OpRefCircleID = data.getExtras().getString("selectedCircleId");
                    PrepaidViewPlan();
                }
                break;
            case REQUEST_CODE_PREPAID_PLAN:
                if (resultCode == RESULT_OK) {
                    String plan_Amount = data.getExtras().getString("plan_Amount");
                    String plan_Desc = data.getExtras().getString("plan_Desc");
                    // A missing plan amount or description is shown as empty text rather than the
                    // word "null".
                    etAmount.setText(plan_Amount == null ? "" : plan_Amount);
                    AmountError.setHelperText(plan_Desc == null ? "" : plan_Desc);
                }
        }
    }

}
