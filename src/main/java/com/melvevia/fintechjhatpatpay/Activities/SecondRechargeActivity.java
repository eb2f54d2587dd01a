/*
 * Collects an account or subscriber number, an amount and up to four operator-specific optional
 * fields, checks them against limits passed in the launching Intent, and submits a recharge or
 * bill payment through UtilMethods. onCreate reads the extras, getId binds views and sets up one
 * of three modes (DTH, fetch-bill billing, or direct bill payment), and setListners routes clicks
 * to onClick. In billing mode the first button press fetches a bill, which fills the amount and a
 * reference id and flips isFetchBill so the next press pays. DTH lookups and event-bus messages
 * can also write an amount into etAmount.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.Activities.DthCustomerInfo.dto.DTHInfoResponse;
import com.melvevia.fintechjhatpatpay.Activities.DthCustomerInfo.ui.DthConsumerInfoScreen;
import com.melvevia.fintechjhatpatpay.Activities.DthPlan.UI.DthPlanInfoActivity;
import com.melvevia.fintechjhatpatpay.Activities.DthPlan.dto.DthPlanInfoResponse;
import com.melvevia.fintechjhatpatpay.Api.Object.OperatorOptional;
import com.melvevia.fintechjhatpatpay.Api.Request.HeavyrefreshRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.OptionalOperatorRequest;
import com.melvevia.fintechjhatpatpay.Api.Response.FetchBillResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.OperatorOptionalResponse;
import com.melvevia.fintechjhatpatpay.Login.dto.LoginResponse;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.ActivityActivityMessage;
import com.melvevia.fintechjhatpatpay.Util.ApiClient;
import com.melvevia.fintechjhatpatpay.Util.ApplicationConstant;
import com.melvevia.fintechjhatpatpay.Util.EndPointInterface;
import com.melvevia.fintechjhatpatpay.Util.GetLocation;
import com.melvevia.fintechjhatpatpay.Util.GlobalBus;
import com.melvevia.fintechjhatpatpay.Util.ROfferRequest;
import com.melvevia.fintechjhatpatpay.Util.RechargeAlertUtils;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the whole form state in fields shared by the click handler, the validators and the
 * asynchronous Retrofit and UtilMethods callbacks, which all run back on this activity and change
 * its views.
 */
public class SecondRechargeActivity extends RechargeBaseScreen implements View.OnClickListener {
    /**
     * etNumber is the main account or subscriber field; etOption1..4 are validated only while
     * their TextInputLayouts are visible, which hideShowOptionalParameter decides.
     */
    private EditText etNumber, etAmount, etOption1, etOption2, etOption3, etOption4;
    EditText et_cust_mobile;
    TextInputLayout til_mobile, til_option1, til_option2, til_option3, til_option4, til_cust_mobile;
    TextView AmountError, AcountRemark, heavyRefresh, tvDthInfo, viewbill, viewPlan;
    TextView option1_remark, option2_remark, option3_remark,
            option4_remark, consumerNum, consumerName, paybleAmt, dueDate, errorMsgBilldetail;
    /**
     * MaxAmount and MinAmount arrive as strings and are parsed in validateAmount, where a parsed
     * value of 0 turns that bound's check off; Icon is appended to ApplicationConstant.baseIconUrl
     * to build the operator image URL.
     */
    String MaxAmount = "0", MinAmount = "0", Icon;
    String AccountName = "", Account_Remark = "";
    /**
     * These flags are copied from the launching Intent: BBPS adds the customer-mobile row and the
     * optional-field request, IsPartial allows decimal and editable amounts, and isBilling starts
     * the screen in fetch-bill mode.
     */
    Boolean BBPS = false, IsPartial = false, isBilling = false;
    /**
     * StartWith is the raw prefix list from the Intent, either one prefix or a comma-separated
     * list; getId splits it into StartWithArray, which checkContains tests against the entered
     * number.
     */
    String StartWith = "";
    ArrayList<String> StartWithArray = new ArrayList<>();
    public MaterialButton btRecharge, btnCashBack;
    ImageView iv_icon, bill_logo;
    private View dthActiveView;
    private View billPaymentView;
    /**
     * fetchBillRefId is set only by a successful bill fetch, is passed to Recharge, and is reset
     * to "" after a billing-mode payment succeeds.
     */
    private String fetchBillRefId;
    /**
     * isFetchBill decides what btRecharge does: true runs validateFetchBillNumber and
     * hitCallOnBoarding, false runs validateNumber, validateAmount and RechargeDialog.
     */
    private boolean isFetchBill;
    private View rl_etAmount, ll_customerNum;
    private RequestOptions requestOptions;
    LinearLayout billDetailContent, rl_billDetail;

    String operatorSelected = "";
    /**
     * operatorSelectedId goes to every API call as a string; 0 makes the heavy-refresh click stop
     * with a "Select Operator" toast.
     */
    int operatorSelectedId = 0;
    CustomLoader loader;
    View view;
    /**
     * from selects DTH mode when it equals "DTH" ignoring case; any other value gives the
     * bill-payment layout.
     */
    String from;
    /**
     * Bounds on the length of etNumber, where 0 means the bound is absent; validateNumber and
     * validateFetchBillNumber treat the four combinations of zero and non-zero bounds differently.
     */
    int maxNumberLength, minNumberLength;
    /**
     * Request codes for the DTH customer-info and plan screens; onActivityResult matches them to
     * copy an "Amount" extra into etAmount.
     */
    private int INTENT_DTH_INFO = 589, INTENT_VIEW_PLAN = 634;
    private boolean isAccountNumeric = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is inflated into frameLayout and the returned root is stored in view.
        view = getLayoutInflater().inflate(R.layout.activity_second_recharge, frameLayout);
        // Location lookup is started here and again in onStart; the fetch-bill and recharge calls
        // later build a "latitude,longitude" string through GetLocation.
        UtilMethods.INSTANCE.getlocation(this);
        try {
            if (getIntent() != null) {
                from = getIntent().getExtras().getString("from");
            }
            operatorSelected = getIntent().getExtras().getString("selected");
            operatorSelectedId = getIntent().getExtras().getInt("selectedId");
            MaxAmount = getIntent().getExtras().getString("Max");
            MinAmount = getIntent().getExtras().getString("Min");
            IsPartial = getIntent().getExtras().getBoolean("IsPartial");
            BBPS = getIntent().getExtras().getBoolean("BBPS");
            isBilling = getIntent().getExtras().getBoolean("isBilling");
            AccountName = getIntent().getExtras().getString("AccountName");
            Account_Remark = getIntent().getExtras().getString("AccountRemark");
            StartWith = getIntent().getExtras().getString("StartWith");
            // "Length" and "lengthMax" arrive as strings, so they are parsed here; the parsed
            // values become minNumberLength and maxNumberLength.
            minNumberLength = Integer.parseInt(getIntent().getExtras().getString("Length"));
            maxNumberLength = Integer.parseInt(getIntent().getExtras().getString("lengthMax"));
            isAccountNumeric = getIntent().getExtras().getBoolean("isAccountNumeric");
            Icon = getIntent().getExtras().getString("Icon");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getId must run before setListners, because setListners attaches listeners to the views
        // that getId looks up.
        getId();
        setListners();
    }

    /**
     * Binds every view, applies the Intent-driven configuration (prefixes, input types, length
     * filter, hint, icon, mode), starts BBPSApi when BBPS is set, and installs the number watcher.
     * Most later behaviour depends on the visibilities set here, because the validators read them.
     */
    private void getId() {
        // Glide options: disk cache off and memory cache skipped, so the operator icon is
        // downloaded on every load, with ic_default_operator shown until it arrives.
        requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.skipMemoryCache(true);
        requestOptions.placeholder(R.drawable.ic_default_operator);

        // A single non-cancellable loader is shared by all network calls; each call shows it, and
        // its callbacks or the code it hands the loader to dismiss it.
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        loader.setCanceledOnTouchOutside(false);
        loader.setCancelable(false);

        heavyRefresh = (TextView) findViewById(R.id.tvHeavyRefresh);

        til_mobile = (TextInputLayout) findViewById(R.id.til_mobile);
        til_cust_mobile = (TextInputLayout) findViewById(R.id.til_cust_mobile);
        til_option1 = (TextInputLayout) findViewById(R.id.til_option1);
        til_option2 = (TextInputLayout) findViewById(R.id.til_option2);
        til_option3 = (TextInputLayout) findViewById(R.id.til_option3);
        til_option4 = (TextInputLayout) findViewById(R.id.til_option4);

        billPaymentView = findViewById(R.id.billPaymentView);
        et_cust_mobile = (EditText) findViewById(R.id.et_cust_number);
        ll_customerNum = findViewById(R.id.ll_customerNum);
        rl_etAmount = findViewById(R.id.rl_etAmount);
        rl_billDetail = (LinearLayout) findViewById(R.id.rl_billDetail);
        billDetailContent = (LinearLayout) findViewById(R.id.billDetailContent);
        consumerNum = (TextView) findViewById(R.id.consumerNum);
        consumerName = (TextView) findViewById(R.id.consumerName);
        paybleAmt = (TextView) findViewById(R.id.paybleAmt);
        dueDate = (TextView) findViewById(R.id.dueDate);
        errorMsgBilldetail = (TextView) findViewById(R.id.errorMsgBilldetail);
        etNumber = (EditText) findViewById(R.id.et_number);
        option1_remark = (TextView) findViewById(R.id.option1_remark);
        option2_remark = (TextView) findViewById(R.id.option2_remark);
        option3_remark = (TextView) findViewById(R.id.option3_remark);
        option4_remark = (TextView) findViewById(R.id.option4_remark);
        etOption1 = (EditText) findViewById(R.id.et_option1);
        etOption2 = (EditText) findViewById(R.id.et_option2);
        etOption3 = (EditText) findViewById(R.id.et_option3);
        etOption4 = (EditText) findViewById(R.id.et_option4);
        AmountError = (TextView) findViewById(R.id.AmountError);
        AcountRemark = (TextView) findViewById(R.id.AcountRemark);
        bill_logo = (ImageView) findViewById(R.id.bill_logo);
        btnCashBack = (MaterialButton) findViewById(R.id.btnCashBack);
        viewbill = (TextView) findViewById(R.id.tvViewBill);
        viewPlan = (TextView) findViewById(R.id.tvViewPlan);
        etAmount = (EditText) findViewById(R.id.et_amount);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        btRecharge = (MaterialButton) findViewById(R.id.bt_recharge);
        dthActiveView = findViewById(R.id.dthActiveView);
        tvDthInfo = (TextView) findViewById(R.id.tvDthInfo);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        iv_icon.startAnimation(animation);

        // Only a value containing a comma is split. For example "98,99" becomes ["98","99"], while
        // "98" with no comma is added whole as the single prefix ["98"].
        if (StartWith != null && StartWith.length() > 0 && StartWith.contains(",")) {
            // trim removes spaces only at the ends of the whole string, so "98, 99" keeps the
            // prefix " 99" with its leading space.
            String[] sStartwith = StartWith.trim().split(",");
            StartWithArray = new ArrayList<String>(Arrays.asList(sStartwith));
        } else {
            StartWithArray.add(StartWith);
        }

        // The keyboard and accepted characters for the account field follow isAccountNumeric:
        // digits only, or free text.
        if (isAccountNumeric) {
            etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            etNumber.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // The LengthFilter stops typing beyond maxNumberLength; when the value is 0 no filter is
        // set and only the validators limit the length.
        if (maxNumberLength > 0) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxNumberLength);
            etNumber.setFilters(FilterArray);
        }
        etNumber.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.ic_abc), null, null, null);
        // AccountName replaces the default hint, and it is also used as the label in the
        // validation messages.
        if (!AccountName.equals("")) {
            til_mobile.setHint(AccountName + "");
        }
        if (!Account_Remark.equals("")) {
            AcountRemark.setVisibility(View.VISIBLE);
            AcountRemark.setText(Account_Remark);
        }
        etAmount.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, R.drawable.ic_rupee_indian), null, null, null);
        // Decimal amounts are allowed only for partial-payment operators; otherwise the keyboard
        // accepts whole numbers only.
        if (IsPartial) {
            etAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // The icon URL is baseIconUrl followed by the Icon extra; with the options above it is
        // loaded into iv_icon, which is already rotating.
        Glide.with(this)
                .load(ApplicationConstant.INSTANCE.baseIconUrl + Icon)
                .apply(requestOptions)
                .into(iv_icon);

        // DTH mode shows the parent container of iv_call and the DTH panel, and the heavy-refresh
        // and DTH-info links appear only when their stored preference flags are true. The other
        // branch hides the DTH controls and picks fetch-bill or direct-payment mode.
        if (from.equalsIgnoreCase("DTH")) {
            ((View) iv_call.getParent()).setVisibility(View.VISIBLE);
            btRecharge.setText("Proceed To Recharge");
            dthActiveView.setVisibility(View.VISIBLE);
            billPaymentView.setVisibility(View.GONE);
            if (UtilMethods.INSTANCE.getHeavyRefreshPref(this)) {
                heavyRefresh.setVisibility(View.VISIBLE);
            } else {
                heavyRefresh.setVisibility(View.GONE);
            }
            if (UtilMethods.INSTANCE.getDTHInfoPref(this)) {
                tvDthInfo.setVisibility(View.VISIBLE);
            } else {
                tvDthInfo.setVisibility(View.GONE);
            }
        } else {
            ((View) iv_call.getParent()).setVisibility(View.GONE);
            dthActiveView.setVisibility(View.GONE);
            // Billing operators start in fetch-bill mode with the amount row hidden; the amount
            // appears only after a successful fetch fills it.
            if (isBilling) {
                isFetchBill = true;
                btRecharge.setText("Fetch Bill");
                rl_etAmount.setVisibility(View.GONE);
                rl_etAmount.setVisibility(View.GONE);
            } else {
                isFetchBill = false;
                btRecharge.setText("Bill Payment");
                rl_etAmount.setVisibility(View.VISIBLE);
            }
            billPaymentView.setVisibility(View.GONE);
        }
        // For BBPS operators the customer-mobile row is shown, and its visibility makes both
        // validators require a 10-character customer mobile. BBPSApi then asks the server which
        // optional fields to show.
        if (BBPS) {
            bill_logo.setVisibility(View.VISIBLE);
            ll_customerNum.setVisibility(View.VISIBLE);
            BBPSApi();
        } else {
            ll_customerNum.setVisibility(View.GONE);
            bill_logo.setVisibility(View.GONE);
        }

        // Reacts only when the text length equals maxNumberLength, which with the LengthFilter is
        // the longest allowed input. Focus moves to the amount, and in DTH mode with the auto-call
        // preference the info link is disabled and DTHinfo is requested. Any later edit that again
        // leaves the length at the maximum repeats this.
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With maxNumberLength 0 this condition is never true, so focus does not move and
                // no auto lookup happens.
                if (maxNumberLength > 0 && editable.length() == maxNumberLength) {
                    etAmount.requestFocus();
                    if (from.equalsIgnoreCase("DTH")) {
                        if (UtilMethods.INSTANCE.getIsDTHInfoAutoCall(SecondRechargeActivity.this)) {
                            tvDthInfo.setEnabled(false);
                            DTHinfo();
                        }
                    }
                }
            }
        });
    }

    /**
     * Registers this activity as the click listener of five views; onClick tells them apart by
     * comparing references.
     */
    private void setListners() {
        btRecharge.setOnClickListener(this);
        viewPlan.setOnClickListener(this);
        heavyRefresh.setOnClickListener(this);
        tvDthInfo.setOnClickListener(this);
        iv_call.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's identity. iv_call, btRecharge and tvDthInfo form one
     * if/else chain, and viewPlan and heavyRefresh are checked by separate ifs; a view equals at
     * most one of these fields, so only one action runs per click.
     */
    @Override
    public void onClick(View view) {
        if (view == iv_call) {
            Intent iCall = new Intent(this, DthSupportActivity.class);
            iCall.putExtra("From", "DTH");
            iCall.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(iCall);
        } else if (view == btRecharge) {
            // isFetchBill chooses the step: in fetch mode only the number and optional fields are
            // checked before the bill request; in pay mode the number and amount must both pass
            // before the confirmation dialog opens.
            if (isFetchBill) {
                if (!validateFetchBillNumber()) {
                    return;
                }
                hitCallOnBoarding();
            } else {
                if (!validateNumber()) {
                    return;
                }
                if (!validateAmount()) {
                    return;
                }
                RechargeDialog();
            }
        } else if (view == tvDthInfo) {
            // The DTH-info lookup needs a non-empty number. The error names the field with
            // AccountName when it is longer than one character, for example "Please enter your
            // Customer ID", otherwise a generic message.
            if (from.equalsIgnoreCase("dth")) {
                etNumber.setError(null);
                if (etNumber.getText().length() == 0) {
                    if (AccountName != null && AccountName.length() > 1) {
                        etNumber.setError("Please enter your " + AccountName.trim());
                    } else {
                        etNumber.setError("Please enter your number");
                    }
                    etNumber.requestFocus();
                    return;
                }
                DTHinfo();
            }
        }
        if (view == viewPlan) {
            if (from.equalsIgnoreCase("dth")) {
                ViewPlan();
            }
        }
        // Heavy refresh runs only after validateNumber passes and an operator id is set; either
        // failure returns before the request is sent.
        if (view == heavyRefresh) {
            if (!validateNumber()) {
                return;
            } else if (operatorSelectedId == 0) {
                Toast.makeText(this, "Select Operator", Toast.LENGTH_LONG).show();
                return;
            }
            HeavyRefresh();
        }
    }

    /**
     * Runs in two stages: UtilMethods.CallOnboarding with the operator id, then, in its success
     * callback and only when the network is available, FetchBillApi with the number, the four
     * options, "latitude,longitude" and a fixed "10". The fetch result either fills the bill panel
     * and switches to pay mode, or shows the error text and keeps fetch mode.
     */
    private void hitCallOnBoarding() {
        try {
            UtilMethods.INSTANCE.CallOnboarding(this, "", null, String.valueOf(operatorSelectedId), new UtilMethods.ApiCallBack() {
                @Override
                public void onSucess(Object obj) {
                    if (UtilMethods.INSTANCE.isNetworkAvialable(SecondRechargeActivity.this)) {
                        loader.show();
                        GetLocation getLocation = new GetLocation(SecondRechargeActivity.this);
                        // The coordinates are joined as a single "lat,lng" string, the same format
                        // Recharge receives later.
                        UtilMethods.INSTANCE.FetchBillApi(SecondRechargeActivity.this, operatorSelectedId + "",
                                etNumber.getText().toString().trim(),
                                etOption1.getText().toString(),
                                etOption2.getText().toString(),
                                etOption3.getText().toString(),
                                etOption4.getText().toString(),
                                getLocation.getLatitude() + "," + getLocation.getLongitude(),
                                "10",
                                loader,
                                new UtilMethods.ApiCallBackTwoMethod() {
                                    @Override
                                    public void onSucess(Object o) {
                                        // After a successful fetch the button becomes "Bill
                                        // Payment" and isFetchBill becomes false, so the next
                                        // press goes through validateNumber, validateAmount and
                                        // RechargeDialog using the fetched amount and
                                        // fetchBillRefId.
                                        try {
                                            FetchBillResponse billResponse = (FetchBillResponse) o;
                                            rl_billDetail.setVisibility(View.VISIBLE);
                                            billDetailContent.setVisibility(View.VISIBLE);
                                            errorMsgBilldetail.setVisibility(View.GONE);
                                            isFetchBill = false;
                                            // A null or empty RefID is stored as "", so Recharge
                                            // then receives an empty reference instead of null.
                                            fetchBillRefId = billResponse.getbBPSResponse().getRefID() != null && !billResponse.getbBPSResponse().getRefID().isEmpty() ? billResponse.getbBPSResponse().getRefID() : "";
                                            // The fetched amount goes straight into etAmount,
                                            // which is what validateAmount later checks against
                                            // MinAmount and MaxAmount.
                                            etAmount.setText(billResponse.getbBPSResponse().getAmount() != null && !billResponse.getbBPSResponse().getAmount().isEmpty() ? billResponse.getbBPSResponse().getAmount() : "");
                                            rl_etAmount.setVisibility(View.VISIBLE);
                                            btRecharge.setText("Bill Payment");
                                            // Concatenating with "" turns null fields from the
                                            // response into the text "null" instead of throwing.
                                            consumerName.setText(billResponse.getbBPSResponse().getCustomerName() + "");
                                            consumerNum.setText(billResponse.getbBPSResponse().getBillNumber() + "");
                                            paybleAmt.setText(billResponse.getbBPSResponse().getAmount() + "");
                                            dueDate.setText(billResponse.getbBPSResponse().getDueDate() + "");
                                            // The amount stays editable only when the bill says it
                                            // is editable and the operator allows partial payment.
                                            // For example, an editable bill for an operator with
                                            // IsPartial false disables the field, so the fetched
                                            // amount is what gets paid.
                                            if (billResponse.getbBPSResponse().getIseditable() && IsPartial) {
                                                etAmount.setEnabled(true);
                                            } else {
                                                etAmount.setEnabled(false);
                                            }

                                        } catch (Exception ex) {
                                            UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, ex.getMessage());
                                        }
                                    }

                                    @Override
                                    public void onError(String error) {
                                        rl_billDetail.setVisibility(View.VISIBLE);
                                        billDetailContent.setVisibility(View.GONE);
                                        errorMsgBilldetail.setVisibility(View.VISIBLE);
                                        errorMsgBilldetail.setText(error);
                                        isFetchBill = true;
                                        rl_etAmount.setVisibility(View.GONE);
                                    }
                                });
                    } else {
                        // With no network the fetch is not attempted and a network dialog is shown
                        // instead; the loader was not shown on this path.
                        UtilMethods.INSTANCE.NetworkError(SecondRechargeActivity.this, getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
                    }
                }
            });

        } catch (Exception ex) {
            UtilMethods.INSTANCE.displayingOnFailuireMessage(this, ex.getMessage());
        }
    }

    /**
     * Shows a confirmation with the number, amount and operator. The double-factor preference is
     * passed to RechargeAlertUtils, and whatever OTP text the user enters is handed to Recharge on
     * OK. btRecharge stays disabled while the request runs and is re-enabled in both callbacks and
     * on the no-network path.
     */
    private void RechargeDialog() {
        // Only the summary text is built here; the values actually sent are re-read from the
        // fields when OK is pressed.
        String details = "Mobile No: " + etNumber.getText().toString() +
                "\nAmount   : " + getResources().getString(R.string.rupiya) + etAmount.getText().toString() +
                "\nOperator : " + operatorSelected;

        RechargeAlertUtils rechargeAlertUtils = new RechargeAlertUtils(this);
        rechargeAlertUtils.RechargeAlert(UtilMethods.INSTANCE.getDoubleFactorPref(SecondRechargeActivity.this), details, new RechargeAlertUtils.OkBtnClick() {
            @Override
            public void onOkClick(String userInputOTP) {
                btRecharge.setEnabled(false);
                if (UtilMethods.INSTANCE.isNetworkAvialable(SecondRechargeActivity.this)) {
                    loader.show();
                    GetLocation getLocation = new GetLocation(SecondRechargeActivity.this);
                    // Sends the trimmed number and amount, the untrimmed option and
                    // customer-mobile texts, fetchBillRefId (null or "" unless a bill was
                    // fetched), the coordinates and the OTP. The shared loader is passed along.
                    UtilMethods.INSTANCE.Recharge(
                            SecondRechargeActivity.this,
                            operatorSelectedId,
                            etNumber.getText().toString().trim(),
                            etAmount.getText().toString().trim(),
                            etOption1.getText().toString(),
                            etOption2.getText().toString(),
                            etOption3.getText().toString(),
                            etOption4.getText().toString(),
                            et_cust_mobile.getText().toString(),
                            fetchBillRefId,
                            getLocation.getLatitude() + "," + getLocation.getLongitude(),
                            userInputOTP,
                            loader,
                            new UtilMethods.ApiCallBackTwoMethod() {
                                @Override
                                public void onSucess(Object o) {
                                    // On success every input is cleared; billing operators also
                                    // return to fetch mode, dropping the old reference id and
                                    // hiding the amount row and bill details, so a new bill must
                                    // be fetched before paying again.
                                    btRecharge.setEnabled(true);
                                    etNumber.setText("");
                                    etAmount.setText("");
                                    etOption1.setText("");
                                    etOption2.setText("");
                                    etOption3.setText("");
                                    etOption4.setText("");
                                    et_cust_mobile.setText("");
                                    if (isBilling) {
                                        isFetchBill = true;
                                        fetchBillRefId = "";
                                        btRecharge.setText("Fetch Bill");
                                        rl_etAmount.setVisibility(View.GONE);
                                        rl_billDetail.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onError(String smg) {
                                    btRecharge.setEnabled(true);
                                }
                            }
                    );
                } else {
                    btRecharge.setEnabled(true);
                    UtilMethods.INSTANCE.NetworkError(SecondRechargeActivity.this, getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
                }
            }
        });
    }

    /**
     * Sends a HeavyrefreshRequest with the operator id, the untrimmed number, app id, IMEI, serial
     * number and version. A reply counts as a success only when the status code is 1 and
     * DataRP.Records.Desc is present; that text is shown through Successful. Every other reply
     * shows "No Record Found", and a null body shows a generic message.
     */
    public void HeavyRefresh() {

        try {
            loader.show();
            EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
            Call<DthPlanInfoResponse> dthPlanInfoResponseCall = epi.DTHHeavyRefresh(new HeavyrefreshRequest(
                    operatorSelectedId + "",
                    etNumber.getText().toString(),
                    ApplicationConstant.INSTANCE.APP_ID,
                    UtilMethods.INSTANCE.getIMEI(this),
                    "",
                    ApplicationConstant.INSTANCE.Version,
                    UtilMethods.INSTANCE.getSerialNo(this)));

            dthPlanInfoResponseCall.enqueue(new Callback<DthPlanInfoResponse>() {
                @Override
                public void onResponse(Call<DthPlanInfoResponse> call, Response<DthPlanInfoResponse> response) {
                    // The loader is dismissed first in every callback, so it closes whatever the
                    // reply contains.
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                    if (response.body() != null) {
                        DthPlanInfoResponse dthPlanInfoResponse = response.body();
                        if (dthPlanInfoResponse.getStatuscode() == 1) {
                            if (dthPlanInfoResponse.getDataRP() != null && dthPlanInfoResponse.getDataRP().getRecords() != null) {
                                if (dthPlanInfoResponse.getDataRP().getRecords().getDesc() != null) {
                                    UtilMethods.INSTANCE.Successful(SecondRechargeActivity.this, dthPlanInfoResponse.getDataRP().getRecords().getDesc() + "");
                                } else {
                                    UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, "No Record Found");
                                }
                            } else {
                                UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, "No Record Found");
                            }
                        } else
                            UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, "No Record Found");
                    } else {
                        UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, "Something went wrong, try after some time.");
                    }
                }

                @Override
                public void onFailure(Call<DthPlanInfoResponse> call, Throwable t) {
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                    UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, getString(R.string.some_thing_error));
                }
            });

        } catch (Exception ex) {
            if (loader != null && loader.isShowing()) {
                loader.dismiss();
            }
        }
    }

    /**
     * Asks for DTH customer details with the trimmed number. Here the status code is a string
     * compared with "1". Two reply shapes are accepted, in order: a non-empty Data.Records list,
     * or DataPA with status 0 and non-null data. Either one opens DthConsumerInfoScreen with
     * INTENT_DTH_INFO, passing the title and icon URL, and onActivityResult copies back any
     * returned amount.
     */
    public void DTHinfo() {
        try {
            loader.show();
            EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
            Call<DTHInfoResponse> dthInfoResponseCall = epi.DTHCustomerInfo(new ROfferRequest(
                    operatorSelectedId + "",
                    etNumber.getText().toString().trim(),
                    ApplicationConstant.INSTANCE.APP_ID,
                    UtilMethods.INSTANCE.getIMEI(this),
                    "",
                    ApplicationConstant.INSTANCE.Version,
                    UtilMethods.INSTANCE.getSerialNo(this)));

            dthInfoResponseCall.enqueue(new Callback<DTHInfoResponse>() {
                @Override
                public void onResponse(Call<DTHInfoResponse> call, Response<DTHInfoResponse> response) {
                    try {
                        if (loader != null && loader.isShowing()) {
                            loader.dismiss();
                        }
                        // A null body or a missing status code gives the generic error; a status
                        // code other than "1" shows the server's message, which prints as "null"
                        // when the message is absent.
                        if (response.body() != null && response.body().getStatuscode() != null) {
                            DTHInfoResponse infoResponse = response.body();
                            if (infoResponse.getStatuscode().equalsIgnoreCase("1")) {
                                if (infoResponse.getData() != null && infoResponse.getData().getRecords() != null && infoResponse.getData().getRecords().size() > 0) {
                                    startActivityForResult(new Intent(SecondRechargeActivity.this, DthConsumerInfoScreen.class)
                                            .putExtra("response", infoResponse.getData())
                                            .putExtra("title", AccountName)
                                            .putExtra("icon", ApplicationConstant.INSTANCE.baseIconUrl + Icon), INTENT_DTH_INFO);

                                } else if (infoResponse.getDataPA() != null
                                        && infoResponse.getDataPA().getStatus() == 0
                                        && infoResponse.getDataPA().getData() != null) {
                                    startActivityForResult(new Intent(SecondRechargeActivity.this, DthConsumerInfoScreen.class)
                                            .putExtra("response", infoResponse.getDataPA())
                                            .putExtra("title", AccountName)
                                            .putExtra("icon", ApplicationConstant.INSTANCE.baseIconUrl + Icon), INTENT_DTH_INFO);
                                } else {
                                    UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, "DTH Info not found, Please try after some time.");
                                }
                            } else {
                                UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, infoResponse.getMsg() + "");
                            }
                        } else {
                            UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, "Something went wrong, try after some time.");
                        }
                    } catch (Exception ex) {
                        if (loader != null && loader.isShowing())
                            loader.dismiss();
                    }
                }


                @Override
                public void onFailure(Call<DTHInfoResponse> call, Throwable t) {
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                    try {
                        // The failure is classified by its message: a null or empty message shows
                        // the generic string, a message containing "No address associated with
                        // hostname" (host name lookup failed) shows the network dialog, and any
                        // other text is shown as it is.
                        if (t.getMessage() == null || t.getMessage().isEmpty()) {
                            UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, getString(R.string.some_thing_error));
                        } else {
                            if (t.getMessage().contains("No address associated with hostname")) {
                                UtilMethods.INSTANCE.NetworkError(SecondRechargeActivity.this, getString(R.string.err_msg_network_title), getString(R.string.err_msg_network));
                            } else {
                                UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, t.getMessage());
                            }
                        }

                    } catch (IllegalStateException ex) {
                        UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, ex.getMessage());
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests the DTH plan list and opens DthPlanInfoActivity for the first reply shape that
     * matches, each under a different extra key: Data.Records as "response", a non-empty
     * DataRP.Response as "responseRP", or DataPA.Records as "responsePA". All three need status
     * code 1; otherwise "Plan not found" is shown. A chosen plan's amount comes back through
     * INTENT_VIEW_PLAN.
     */
    public void ViewPlan() {
        try {
            loader.show();
            EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
            Call<DthPlanInfoResponse> dthPlanInfoResponseCall = epi.DTHSimplePlanInfo(new ROfferRequest(
                    operatorSelectedId + "",
                    etNumber.getText().toString().trim(),
                    ApplicationConstant.INSTANCE.APP_ID,
                    UtilMethods.INSTANCE.getIMEI(this),
                    "",
                    ApplicationConstant.INSTANCE.Version,
                    UtilMethods.INSTANCE.getSerialNo(this)));

            dthPlanInfoResponseCall.enqueue(new Callback<DthPlanInfoResponse>() {
                @Override
                public void onResponse(Call<DthPlanInfoResponse> call, Response<DthPlanInfoResponse> response) {
                    try {
                        if (loader != null && loader.isShowing()) {
                            loader.dismiss();
                        }
                        if (response.body() != null && response.body().getStatuscode() != null) {
                            DthPlanInfoResponse dthPlanInfoResponse = response.body();
                            // Data.Records only has to be non-null, so an empty list still opens
                            // the plan screen, whereas the DataRP shape needs at least one entry.
                            if (dthPlanInfoResponse.getStatuscode() == 1 && dthPlanInfoResponse.getData() != null && dthPlanInfoResponse.getData().getRecords() != null) {
                                startActivityForResult(new Intent(SecondRechargeActivity.this, DthPlanInfoActivity.class).putExtra("response", dthPlanInfoResponse.getData().getRecords()), INTENT_VIEW_PLAN);
                            } else if (dthPlanInfoResponse.getStatuscode() == 1 && dthPlanInfoResponse.getDataRP() != null && dthPlanInfoResponse.getDataRP().getResponse() != null && dthPlanInfoResponse.getDataRP().getResponse().size() > 0) {
                                startActivityForResult(new Intent(SecondRechargeActivity.this, DthPlanInfoActivity.class).putExtra("responseRP", dthPlanInfoResponse.getDataRP()), INTENT_VIEW_PLAN);
                            } else if (dthPlanInfoResponse.getStatuscode() == 1 && dthPlanInfoResponse.getDataPA() != null && dthPlanInfoResponse.getDataPA().getRecords() != null) {
                                startActivityForResult(new Intent(SecondRechargeActivity.this, DthPlanInfoActivity.class).putExtra("responsePA", dthPlanInfoResponse.getDataPA().getRecords()), INTENT_VIEW_PLAN);
                            } else {

                                UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, "Plan not found");
                            }
                        } else {
                            UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, "Something went wrong, try after some time.");
                        }
                    } catch (Exception ex) {
                        if (loader != null && loader.isShowing())
                            loader.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<DthPlanInfoResponse> call, Throwable t) {
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                    try {
                        if (t.getMessage() == null || t.getMessage().isEmpty()) {
                            UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, getString(R.string.some_thing_error));
                        } else {
                            if (t.getMessage().contains("No address associated with hostname")) {
                                UtilMethods.INSTANCE.NetworkError(SecondRechargeActivity.this, getString(R.string.err_msg_network_title), getString(R.string.err_msg_network));
                            } else {
                                UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, t.getMessage());
                            }
                        }

                    } catch (IllegalStateException ex) {
                        UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, ex.getMessage());
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the stored login JSON with Gson into LoginResponse to get the user id, login type,
     * session id and session, and asks the server for this operator's optional fields. A status
     * code of 1 with a non-empty list passes the list to hideShowOptionalParameter. Another status
     * code shows the server message, and a null body or status code shows a generic error.
     */
    public void BBPSApi() {
        try {
            loader.show();
            EndPointInterface epi = ApiClient.getClient().create(EndPointInterface.class);
            // The login data comes from the stored preference string, not from the Intent, so this
            // call depends on a login having been saved earlier.
            LoginResponse loginResponse = new Gson().fromJson(UtilMethods.INSTANCE.getLoginPref(this), LoginResponse.class);
            Call<OperatorOptionalResponse> optionalResponseCall = epi.GetOperatorOptionals(new OptionalOperatorRequest(
                    operatorSelectedId + "",
                    loginResponse.getData().getUserID(),
                    loginResponse.getData().getLoginTypeID(),
                    ApplicationConstant.INSTANCE.APP_ID,
                    UtilMethods.INSTANCE.getIMEI(this),
                    "",
                    ApplicationConstant.INSTANCE.Version,
                    UtilMethods.INSTANCE.getSerialNo(this),
                    loginResponse.getData().getSessionID(),
                    loginResponse.getData().getSession()));

            optionalResponseCall.enqueue(new Callback<OperatorOptionalResponse>() {
                @Override
                public void onResponse(Call<OperatorOptionalResponse> call, Response<OperatorOptionalResponse> response) {
                    try {
                        if (loader != null && loader.isShowing()) {
                            loader.dismiss();
                        }
                        OperatorOptionalResponse optionalResponse = response.body();
                        if (optionalResponse != null && optionalResponse.getStatuscode() != null) {
                            if (optionalResponse.getStatuscode() == 1) {
                                if (optionalResponse.getData() != null && optionalResponse.getData().getOperatorOptionals() != null && optionalResponse.getData().getOperatorOptionals().size() > 0) {
                                    hideShowOptionalParameter(optionalResponse.getData().getOperatorOptionals());
                                }
                            } else {
                                UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, optionalResponse.getMsg() + "");
                            }
                        } else {
                            UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, "Something went wrong, try after some time.");
                        }
                    } catch (Exception ex) {
                        if (loader != null && loader.isShowing())
                            loader.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<OperatorOptionalResponse> call, Throwable t) {
                    if (loader != null && loader.isShowing()) {
                        loader.dismiss();
                    }
                    // Host-lookup failures here show the network_error string through Error, while
                    // DTHinfo and ViewPlan use the NetworkError dialog for the same case.
                    if (t.getMessage() == null || t.getMessage().isEmpty()) {
                        UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, getString(R.string.some_thing_error));
                    } else if (t.getMessage().contains("No address associated with hostname")) {
                        UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, getResources().getString(R.string.network_error));
                    } else {
                        UtilMethods.INSTANCE.Error(SecondRechargeActivity.this, t.getMessage());
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each optional's type 1 to 4 reveals the matching field and remark and sets the hint from
     * DisplayName and the remark from Remark, with null values printed as "null". Other types are
     * ignored, and a repeated type overwrites the earlier hint and remark. Nothing is hidden here,
     * so fields the layout shows stay shown. Each revealed field becomes required in both
     * validators.
     */
    void hideShowOptionalParameter(List<OperatorOptional> operatorOptionals) {

        for (int i = 0; i < operatorOptionals.size(); i++) {
            if (operatorOptionals.get(i).getOptionalType() == 1) {
                til_option1.setVisibility(View.VISIBLE);
                til_option1.setHint(operatorOptionals.get(i).getDisplayName() + "");
                option1_remark.setVisibility(View.VISIBLE);
                option1_remark.setText(operatorOptionals.get(i).getRemark() + "");
            }
            if (operatorOptionals.get(i).getOptionalType() == 2) {
                til_option2.setVisibility(View.VISIBLE);
                til_option2.setHint(operatorOptionals.get(i).getDisplayName() + "");
                option2_remark.setVisibility(View.VISIBLE);
                option2_remark.setText(operatorOptionals.get(i).getRemark() + "");
            }
            if (operatorOptionals.get(i).getOptionalType() == 3) {
                til_option3.setVisibility(View.VISIBLE);
                til_option3.setHint(operatorOptionals.get(i).getDisplayName() + "");
                option3_remark.setVisibility(View.VISIBLE);
                option3_remark.setText(operatorOptionals.get(i).getRemark() + "");
            }
            if (operatorOptionals.get(i).getOptionalType() == 4) {
                til_option4.setVisibility(View.VISIBLE);
                til_option4.setHint(operatorOptionals.get(i).getDisplayName() + "");
                option4_remark.setVisibility(View.VISIBLE);
                option4_remark.setText(operatorOptionals.get(i).getRemark() + "");
            }
        }
    }

    /**
     * Clears earlier errors, then runs checks in order and stops at the first failure, setting an
     * error and focusing the field. Emptiness and prefix use trimmed text; length uses the raw
     * text. Length rules, for example: min 10 and max 12 accept 10 to 12 characters; min = max =
     * 10 needs exactly 10; min 10 with max 0 needs exactly 10; min 0 with max 12 needs exactly 12;
     * both 0 skip the length check. After that, the visible option fields must be non-empty and a
     * visible customer mobile must be exactly 10 characters.
     */
    private boolean validateNumber() {
        til_mobile.setErrorEnabled(false);
        til_option1.setErrorEnabled(false);
        til_option2.setErrorEnabled(false);
        til_option3.setErrorEnabled(false);
        til_option4.setErrorEnabled(false);
        til_cust_mobile.setErrorEnabled(false);
        if (etNumber.getText().toString().trim().isEmpty()) {
            til_mobile.setError(getString(R.string.err_empty_field));
            etNumber.requestFocus();
            return false;
        } else if (StartWithArray != null && StartWithArray.size() > 0 && !checkContains(StartWithArray, etNumber.getText().toString().trim())) {
            til_mobile.setVisibility(View.VISIBLE);
            til_mobile.setError(AccountName.trim() + " should start with " + StartWith);
            etNumber.requestFocus();
            return false;
        } else if (this.minNumberLength != 0 && maxNumberLength != 0 && minNumberLength != maxNumberLength && etNumber.getText().length() < minNumberLength) {
            til_mobile.setError(AccountName.trim() + " should be length of " + minNumberLength + " to " + maxNumberLength);
            til_mobile.setVisibility(View.VISIBLE);
            etNumber.requestFocus();
            return false;
        } else if (this.minNumberLength != 0 && maxNumberLength != 0 && minNumberLength != maxNumberLength && etNumber.getText().length() > maxNumberLength) {
            til_mobile.setError(AccountName.trim() + " should be length of " + minNumberLength + " to " + maxNumberLength);
            til_mobile.setVisibility(View.VISIBLE);
            etNumber.requestFocus();
            return false;
        } else if (this.minNumberLength != 0 && maxNumberLength != 0 && minNumberLength == maxNumberLength && etNumber.getText().length() != maxNumberLength) {
            til_mobile.setError(AccountName.trim() + " should be length of " + maxNumberLength);
            til_mobile.setVisibility(View.VISIBLE);
            etNumber.requestFocus();
            return false;
        } else if (this.minNumberLength != 0 && this.maxNumberLength == 0 && etNumber.getText().length() != this.minNumberLength) {
            til_mobile.setError(AccountName.trim() + " should be length of " + this.minNumberLength);
            til_mobile.setVisibility(View.VISIBLE);
            etNumber.requestFocus();
            return false;
        } else if (this.minNumberLength == 0 && this.maxNumberLength != 0 && etNumber.getText().length() != this.maxNumberLength) {
            til_mobile.setError(AccountName.trim() + " should be length of " + this.maxNumberLength);
            til_mobile.setVisibility(View.VISIBLE);
            etNumber.requestFocus();
            return false;
        } else if (til_option1.getVisibility() == View.VISIBLE && etOption1.getText().toString().trim().isEmpty()) {
            til_option1.setError(getString(R.string.err_empty_field));
            etOption1.requestFocus();
            return false;
        } else if (til_option2.getVisibility() == View.VISIBLE && etOption2.getText().toString().trim().isEmpty()) {
            til_option2.setError(getString(R.string.err_empty_field));
            etOption2.requestFocus();
            return false;
        } else if (til_option3.getVisibility() == View.VISIBLE && etOption3.getText().toString().trim().isEmpty()) {
            til_option3.setError(getString(R.string.err_empty_field));
            etOption3.requestFocus();
            return false;
        } else if (til_option4.getVisibility() == View.VISIBLE && etOption4.getText().toString().trim().isEmpty()) {
            til_option4.setError(getString(R.string.err_empty_field));
            etOption4.requestFocus();
            return false;
        } else if (ll_customerNum.getVisibility() == View.VISIBLE && et_cust_mobile.getText().toString().trim().isEmpty()) {
            til_cust_mobile.setError(getString(R.string.err_empty_field));
            et_cust_mobile.requestFocus();
            return false;
        } else if (ll_customerNum.getVisibility() == View.VISIBLE && et_cust_mobile.getText().toString().length() != 10) {
            til_cust_mobile.setError(getString(R.string.valid_mobile));
            et_cust_mobile.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Validates before a bill fetch using the same ordered checks as validateNumber, with two
     * differences: the customer-mobile error is not cleared first, and there is no separate empty
     * check for it. An empty visible customer mobile therefore fails the 10-character check with
     * the valid_mobile message.
     */
    private boolean validateFetchBillNumber() {
        til_mobile.setErrorEnabled(false);
        til_option1.setErrorEnabled(false);
        til_option2.setErrorEnabled(false);
        til_option3.setErrorEnabled(false);
        til_option4.setErrorEnabled(false);
        if (etNumber.getText().toString().trim().isEmpty()) {
            til_mobile.setError(getString(R.string.err_empty_field));
            etNumber.requestFocus();
            return false;
        } else if (StartWithArray != null && StartWithArray.size() > 0 && !checkContains(StartWithArray, etNumber.getText().toString().trim())) {
            til_mobile.setVisibility(View.VISIBLE);
            til_mobile.setError(AccountName.trim() + " should start with " + StartWith);
            etNumber.requestFocus();
            return false;
        } else if (this.minNumberLength != 0 && maxNumberLength != 0 && minNumberLength != maxNumberLength && etNumber.getText().length() < minNumberLength) {
            til_mobile.setError(AccountName.trim() + " should be length of " + minNumberLength + " to " + maxNumberLength);
            til_mobile.setVisibility(View.VISIBLE);
            etNumber.requestFocus();
            return false;
        } else if (this.minNumberLength != 0 && maxNumberLength != 0 && minNumberLength != maxNumberLength && etNumber.getText().length() > maxNumberLength) {
            til_mobile.setError(AccountName.trim() + " should be length of " + minNumberLength + " to " + maxNumberLength);
            til_mobile.setVisibility(View.VISIBLE);
            etNumber.requestFocus();
            return false;
        } else if (this.minNumberLength != 0 && maxNumberLength != 0 && minNumberLength == maxNumberLength && etNumber.getText().length() != maxNumberLength) {
            til_mobile.setError(AccountName.trim() + " should be length of " + maxNumberLength);
            til_mobile.setVisibility(View.VISIBLE);
            etNumber.requestFocus();
            return false;
        } else if (this.minNumberLength != 0 && this.maxNumberLength == 0 && etNumber.getText().length() != this.minNumberLength) {
            til_mobile.setError(AccountName.trim() + " should be length of " + this.minNumberLength);
            til_mobile.setVisibility(View.VISIBLE);
            etNumber.requestFocus();
            return false;
        } else if (this.minNumberLength == 0 && this.maxNumberLength != 0 && etNumber.getText().length() != this.maxNumberLength) {
            til_mobile.setError(AccountName.trim() + " should be length of " + this.maxNumberLength);
            til_mobile.setVisibility(View.VISIBLE);
            etNumber.requestFocus();
            return false;
        } else if (til_option1.getVisibility() == View.VISIBLE && etOption1.getText().toString().trim().isEmpty()) {
            til_option1.setError(getString(R.string.err_empty_field));
            etOption1.requestFocus();
            return false;
        } else if (til_option2.getVisibility() == View.VISIBLE && etOption2.getText().toString().trim().isEmpty()) {
            til_option2.setError(getString(R.string.err_empty_field));
            etOption2.requestFocus();
            return false;
        } else if (til_option3.getVisibility() == View.VISIBLE && etOption3.getText().toString().trim().isEmpty()) {
            til_option3.setError(getString(R.string.err_empty_field));
            etOption3.requestFocus();
            return false;
        } else if (til_option4.getVisibility() == View.VISIBLE && etOption4.getText().toString().trim().isEmpty()) {
            til_option4.setError(getString(R.string.err_empty_field));
            etOption4.requestFocus();
            return false;
        } else if (ll_customerNum.getVisibility() == View.VISIBLE && et_cust_mobile.getText().toString().length() != 10) {
            til_cust_mobile.setError(getString(R.string.valid_mobile));
            et_cust_mobile.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Parses the amount, treating empty text or a lone "." as 0, since parseDouble would throw on
     * either. It then parses both limits and reports the first failing rule in AmountError.
     * Example with MinAmount "10" and MaxAmount "5000": "5" gives "Amount can't be less then
     * 10.0", "6000" gives "more then 5000.0", "0.00" gives "can't be 0", and "250" passes.
     */
    private boolean validateAmount() {
        double amount, max_amount, min_amount;
        if (!etAmount.getText().toString().trim().isEmpty() && !etAmount.getText().toString().trim().equals(".")) {
            amount = Double.parseDouble(etAmount.getText().toString().trim());
        } else {
            amount = 0.00;
        }
        max_amount = Double.parseDouble(MaxAmount);
        min_amount = Double.parseDouble(MinAmount);

        // Empty text is tested before the zero check, so an empty field gets the "empty" message
        // even though it was parsed as 0.
        if (etAmount.getText().toString().trim().isEmpty()) {
            AmountError.setText("Amount can't be empty");
            AmountError.setVisibility(View.VISIBLE);
            etAmount.requestFocus();
            return false;
        } else if (amount == 0) {
            AmountError.setText("Amount can't be 0");
            AmountError.setVisibility(View.VISIBLE);
            etAmount.requestFocus();
            return false;
        } else if (amount != 0 && min_amount != 0 && amount < min_amount) {
            AmountError.setText("Amount can't be less then " + min_amount);
            AmountError.setVisibility(View.VISIBLE);
            etAmount.requestFocus();
            return false;
        } else if (amount != 0 && max_amount != 0 && amount > max_amount) {
            AmountError.setText("Amount can't be more then " + max_amount);
            AmountError.setVisibility(View.VISIBLE);
            etAmount.requestFocus();
            return false;
        } else if (amount != 0 && min_amount != 0 && max_amount != 0 && !(amount >= min_amount && amount <= max_amount)) {
            AmountError.setText("Amount shold be between " + min_amount + " to " + max_amount);
            AmountError.setVisibility(View.VISIBLE);
            etAmount.requestFocus();
            return false;
        } else {
            // AmountError is hidden only on success, so an earlier error stays on screen until an
            // amount passes.
            AmountError.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Returns true as soon as str starts with any entry in strings, and false when none match or
     * the list is empty. For example ["98","99"] with "9912" returns true at the second entry.
     */
    boolean checkContains(ArrayList<String> strings, String str) {
        boolean flag = false;
        for (String l : strings) {
            if (str.startsWith(l)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Location is requested again each time the screen starts. The activity is registered with
     * GlobalBus only when EventBus.getDefault() reports it as not registered, so that
     * onActivityActivityMessage receives posted messages.
     */
    @Override
    public void onStart() {
        super.onStart();
        UtilMethods.INSTANCE.getlocation(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    /**
     * Unregistering in onDestroy pairs with the registration in onStart and stops events reaching
     * a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
    }

    /**
     * A message of "refreshvalue_Sec" closes the screen through onBackPressed. Otherwise the
     * event's from value decides: "refreshvalue_sucsess" clears every input and re-enables
     * btRecharge, and "refreshvalue_failed" only re-enables it. Separately, a message of
     * "viewbill" puts the event's from text into etAmount. All comparisons ignore case.
     */
    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage event) {
        if (event.getMessage().equalsIgnoreCase("refreshvalue_Sec")) {
            onBackPressed();
        } else if (event.getFrom().equalsIgnoreCase("refreshvalue_sucsess")) {
            etNumber.setText("");
            etAmount.setText("");
            etOption1.setText("");
            etOption2.setText("");
            etOption3.setText("");
            etOption4.setText("");
            et_cust_mobile.setText("");
            btRecharge.setEnabled(true);
        } else if (event.getFrom().equalsIgnoreCase("refreshvalue_failed")) {
            btRecharge.setEnabled(true);
        }
        if (event.getMessage().equalsIgnoreCase("viewbill")) {
            etAmount.setText(event.getFrom());
        }
    }


    /**
     * Both child screens return a chosen amount in the "Amount" extra; it replaces etAmount only
     * when the result is RESULT_OK and the request code matches INTENT_DTH_INFO or
     * INTENT_VIEW_PLAN.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == INTENT_DTH_INFO) {
            etAmount.setText(data.getStringExtra("Amount"));
        }
        if (resultCode == RESULT_OK && requestCode == INTENT_VIEW_PLAN) {
            etAmount.setText(data.getStringExtra("Amount"));
        }
    }
}
