/*
 * Builds a fund request form and sends it as one FundOrderRequest. On start it begins a
 * GetFundRequestTo call and reads cached wallet types. It then fills its role, bank and payment
 * mode spinners from JSON carried in FragmentActivityMessage events on the global bus, which
 * onStart registers and onDestroy unregisters. The spinner listeners set RequestedTo, BankID and
 * PaymentModeID, prefill account fields and show or hide the optional rows. On submit, onClick
 * validates the visible required fields, turns the chosen wallet name into an id and calls
 * FundRequest, keeping the submit button disabled until that call's callback runs.
 */
package com.melvevia.fintechjhatpatpay.Activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.Api.Object.WalletType;
import com.melvevia.fintechjhatpatpay.Api.Request.FundOrderRequest;
import com.melvevia.fintechjhatpatpay.Api.Response.WalletTypeResponse;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.Bank;
import com.melvevia.fintechjhatpatpay.Util.CustomFilterDialogUtils.CustomFilterDialog;
import com.melvevia.fintechjhatpatpay.Util.FragmentActivityMessage;
import com.melvevia.fintechjhatpatpay.Util.FundRequestToUsers;
import com.melvevia.fintechjhatpatpay.Util.FundreqToResponse;
import com.melvevia.fintechjhatpatpay.Util.GetBankAndPaymentModeResponse;
import com.melvevia.fintechjhatpatpay.Util.GlobalBus;
import com.melvevia.fintechjhatpatpay.Util.PaymentMode;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PaymentRequest extends AppCompatActivity implements View.OnClickListener {
    /**
     * Form inputs are sent as text in the FundOrderRequest; number is also prefilled with the
     * chosen bank's account number and txtAccountID with its account holder.
     */
    EditText txtTransactionID, txtAccountID, ChecknumberID, txtCardNo, txtMobileNo, txttranferAmount, number;
    Spinner bankRole, banklist, paymentMode;
    RadioButton prepaid, utility;
    Button btnPaymentSubmit;
    /**
     * The prepaid and utility radio buttons toggle walletType between "1" and "2", while the
     * submit sends walletTypeID. The role, payment mode and bank spinner listeners fill
     * RequestedTo, PaymentModeID and BankID; the last two stay null until a selection is made.
     */
    String walletType = "1", RequestedTo = "", PaymentModeID, BankID;
    /**
     * Wallet type names in list order, shown in the chooser dialog; empty until gettingWalletType
     * parses a non-empty list.
     */
    private String[] walletTypesArray = new String[0];
    /**
     * The selected payment mode's flags show or hide the five ll_ rows, and validationForm checks
     * the transaction id only while ll_tranLable is visible.
     */
    LinearLayout ll_tranLable, ll_AcHolder, ll_cheque, ll_cardNo, ll_Moblie, WalletType;
    CustomLoader loader;
    AppCompatTextView walletTypeChooser;
    LinearLayout walletTypeView;
    /**
     * Held so that a tap on the chooser builds no second dialog while this one is still showing.
     */
    private AlertDialog singleChoiceDialog;
    /**
     * Index picked in the open dialog, updated on each item tap and passed to the callback when
     * Select is pressed.
     */
    private int selectedIndex;
    String walletTypeID = "1";
    /**
     * Maps each wallet type name to its id for the submit; with duplicate names the last id read
     * wins.
     */
    private HashMap<String, Integer> walletTypesMap = new HashMap<>();
    /**
     * Used as the initial chooser text when non-empty; otherwise the first wallet type name is
     * shown.
     */
    String filterWalletType = "";


    /**
     * gettingWalletType must run after getIds because it uses walletTypeView and
     * walletTypeChooser. HitApi runs first and builds its own loader, and getIds then assigns a
     * new CustomLoader to the field, which the submit path shows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_requestnew);
        HitApi();
        getIds();

        gettingWalletType();

        walletTypeChooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int existingSelection = 0;
                if (walletTypeChooser.getText().toString().length() == 0) {
                    existingSelection = 0;
                } else {
                    // The dialog opens on the chooser's current name; text that is not in
                    // walletTypesArray gives -1 from indexOf, and the dialog then opens with no
                    // item checked.
                    existingSelection = Arrays.asList(walletTypesArray).indexOf(walletTypeChooser.getText().toString());
                }
                showSingleChoiceAlert(walletTypesArray, existingSelection, "Wallet Type", "Choose Wallet Type", new CustomFilterDialog.SingleChoiceDialogCallBack() {
                    @Override
                    public void onPositiveClick(int selectedIndex) {
                        // Rejects -1, which arrives when the dialog opened with nothing checked
                        // and Select was pressed without a tap, so the chooser text stays as it
                        // was.
                        if (selectedIndex >= 0 && selectedIndex < walletTypesArray.length) {
                            walletTypeChooser.setText(walletTypesArray[selectedIndex]);
                        }

                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            }
        });
    }

    /**
     * Fills walletTypesArray and walletTypesMap from the JSON returned by
     * UtilMethods.getWalletType, starting a fetch first when that value is null or empty.
     */
    private void gettingWalletType() {


        if (UtilMethods.INSTANCE.getWalletType(this) == null || UtilMethods.INSTANCE.getWalletType(this).isEmpty()) {
            walletTypeView.setVisibility(View.GONE);
            // The view stays hidden while WalletType runs; its callback shows the view and calls
            // this method again so the stored value is read once more.
            UtilMethods.INSTANCE.WalletType(PaymentRequest.this, null, o -> { walletTypeView.setVisibility(View.VISIBLE); gettingWalletType(); });
        } else {
            WalletTypeResponse walletTypeResponse = new Gson().fromJson(UtilMethods.INSTANCE.getWalletType(this), WalletTypeResponse.class);
            if (walletTypeResponse == null || walletTypeResponse.getWalletTypes() == null || walletTypeResponse.getWalletTypes().size() <= 0) {
                walletTypeView.setVisibility(View.GONE);
                // A value that parses to no wallet types starts a fetch with no callback, so on
                // this screen the view stays hidden and the array and map stay as they were.
                UtilMethods.INSTANCE.WalletType(PaymentRequest.this, null, null);
            } else {


                // Array and map are built in one pass over the same list, so for types A with id 1
                // and B with id 2 the array is [A, B] and the map sends A to 1 and B to 2.
                walletTypesArray = new String[walletTypeResponse.getWalletTypes().size()];
                for (int i = 0; i < walletTypeResponse.getWalletTypes().size(); i++) {
                    walletTypesMap.put(walletTypeResponse.getWalletTypes().get(i).getName(), walletTypeResponse.getWalletTypes().get(i).getId());
                    walletTypesArray[i] = walletTypeResponse.getWalletTypes().get(i).getName();

                }

                if (filterWalletType == null || filterWalletType.isEmpty()) {

                    // Reached only when the list holds at least one type, so index 0 exists.
                    walletTypeChooser.setText(walletTypesArray[0]);
                } else {
                    walletTypeChooser.setText(filterWalletType);
                }

            }
        }


    }

    /**
     * Shows a single-choice dialog over strings and reports through the callback. Select passes
     * the last tapped index, or defaultSelection if no item was tapped, and Cancel calls
     * onNegativeClick; both dismiss the dialog first.
     */
    public void showSingleChoiceAlert(String[] strings, int defaultSelection, String title, String errorMsg, final CustomFilterDialog.SingleChoiceDialogCallBack singleChoiceDialogCallBack) {
        selectedIndex = defaultSelection;


        // While the previous dialog is still on screen no new one is built, so repeated taps leave
        // a single dialog open.
        if (singleChoiceDialog != null && singleChoiceDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        // With no items the list is empty, so errorMsg is shown as grey message text in its place.
        if (strings.length == 0) {
            builder.setMessage(Html.fromHtml("<font color='#646464'>" + errorMsg + "</font>"));
        }

        builder.setSingleChoiceItems(strings, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int selected) {


                selectedIndex = selected;

            }
        });
        builder.setPositiveButton("Select", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
                if (singleChoiceDialogCallBack != null) {
                    singleChoiceDialogCallBack.onPositiveClick(selectedIndex);
                }

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface di, int i) {
                di.dismiss();
                if (singleChoiceDialogCallBack != null) {
                    singleChoiceDialogCallBack.onNegativeClick();
                }
            }
        });
        singleChoiceDialog = builder.create();
        singleChoiceDialog.show();
    }

    /**
     * With no network it shows only the error dialog; otherwise it shows a loader that cannot be
     * cancelled by back or outside taps and hands it to GetFundRequestTo.
     */
    private void HitApi() {
        if (UtilMethods.INSTANCE.isNetworkAvialable(PaymentRequest.this)) {
            loader = new CustomLoader(PaymentRequest.this, android.R.style.Theme_Translucent_NoTitleBar);
            loader.show();
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);
            UtilMethods.INSTANCE.GetFundRequestTo(PaymentRequest.this, loader);
        } else {

            UtilMethods.INSTANCE.dialogOk(PaymentRequest.this, getResources().getString(R.string.network_error_title), getResources().getString(R.string.network_error_message), 2);
        }
    }

    /**
     * Binds the toolbar and every view field; the back arrow calls onBackPressed, and SetListener
     * runs last so the views it uses are already bound.
     */
    private void getIds() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Payment Request");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        loader = new CustomLoader(PaymentRequest.this, android.R.style.Theme_Translucent_NoTitleBar);
        txtTransactionID = (EditText) findViewById(R.id.txtTransactionID);
        txtAccountID = (EditText) findViewById(R.id.txtAccountID);
        ChecknumberID = (EditText) findViewById(R.id.ChecknumberID);
        txtCardNo = (EditText) findViewById(R.id.txtCardNo);
        txtMobileNo = (EditText) findViewById(R.id.txtMobileNo);
        txttranferAmount = (EditText) findViewById(R.id.txttranferAmount);
        // Puts the rupee icon at the start of the amount field.
        txttranferAmount.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(PaymentRequest.this, R.drawable.ic_rupee_indian), null, null, null);
        number = (EditText) findViewById(R.id.number);
        bankRole = (Spinner) findViewById(R.id.bankRole);
        banklist = (Spinner) findViewById(R.id.banklist);
        paymentMode = (Spinner) findViewById(R.id.paymentMode);
        prepaid = (RadioButton) findViewById(R.id.prepaid);
        utility = (RadioButton) findViewById(R.id.utility);
        WalletType = (LinearLayout) findViewById(R.id.walletType);
        ll_tranLable = (LinearLayout) findViewById(R.id.ll_tranLable);
        ll_AcHolder = (LinearLayout) findViewById(R.id.ll_AcHolder);
        ll_cheque = (LinearLayout) findViewById(R.id.ll_cheque);
        ll_cardNo = (LinearLayout) findViewById(R.id.ll_cardNo);
        ll_Moblie = (LinearLayout) findViewById(R.id.ll_Moblie);
        btnPaymentSubmit = (Button) findViewById(R.id.btnPaymentSubmit);
        walletTypeChooser = (AppCompatTextView) findViewById(R.id.walletTypeChooser);
        walletTypeView = (LinearLayout) findViewById(R.id.walletTypeView);


        SetListener();


    }

    /**
     * Routes the two radio buttons and the submit button to onClick; the spinners get their
     * listeners only when event data arrives.
     */
    private void SetListener() {
        prepaid.setOnClickListener(this);
        utility.setOnClickListener(this);
        btnPaymentSubmit.setOnClickListener(this);
    }

    /**
     * Keeps the radio pair mutually exclusive by setting both checks by hand, and handles the
     * submit button.
     */
    @Override
    public void onClick(View view) {

        if (view == prepaid) {
            prepaid.setChecked(true);
            walletType = "1";
            utility.setChecked(false);
        }
        if (view == utility) {
            prepaid.setChecked(false);
            walletType = "2";
            utility.setChecked(true);
        }

        if (view == btnPaymentSubmit) {
            int validationError = validationForm("");
            // validationForm returns the number of failed fields; any failure stops the submit
            // here, with the error messages already set on those fields.
            if (validationError != 0) return;
            // The wallet id comes from the chooser text: with the map A to 1, B to 2 and the
            // chooser showing B, walletTypeID is "2". Text that is not a key, such as an empty
            // chooser, falls back to "1".
            Integer walletId = walletTypesMap.get(walletTypeChooser.getText().toString());
            walletTypeID = walletId == null ? "1" : String.valueOf(walletId);

            if (UtilMethods.INSTANCE.isNetworkAvialable(PaymentRequest.this)) {
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                // The request takes RequestedTo, BankID and PaymentModeID from the spinner
                // selections and the rest from the fields. The button is disabled right after the
                // call is made, and the callback passed here re-enables it.
                UtilMethods.INSTANCE.FundRequest(PaymentRequest.this, loader, new FundOrderRequest(UtilMethods.INSTANCE.basicRequest(PaymentRequest.this),
                        walletTypeID, RequestedTo, BankID, PaymentModeID, txttranferAmount.getText().toString(), txtTransactionID.getText().toString(),
                        txtAccountID.getText().toString(), number.getText().toString(), ChecknumberID.getText().toString(),
                        txtCardNo.getText().toString(), txtMobileNo.getText().toString()), o -> btnPaymentSubmit.setEnabled(true));
                btnPaymentSubmit.setEnabled(false);
            } else {

                UtilMethods.INSTANCE.NetworkError(PaymentRequest.this, getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
            }
        }
    }

    /**
     * Checks number, amount and, only while its row is visible, the transaction id, marking each
     * empty or whitespace-only field with an error. Each failure calls requestFocus, so focus ends
     * on the last failing field in this order. With number and amount both empty, for example, the
     * count is 2 and the amount field gets focus.
     */
    private int validationForm(String alertMessage) {
        int error = 0;
        if (number.getText() == null || number.getText().toString().trim().length() <= 0) {
            number.setError("Please enter valid number!!");
            number.requestFocus();
            error++;
        }
        if (txttranferAmount.getText() == null || txttranferAmount.getText().toString().trim().length() <= 0) {
            txttranferAmount.setError("Please enter valid amount!!");
            txttranferAmount.requestFocus();
            error++;
        }
        if (ll_tranLable.getVisibility() == View.VISIBLE) {
            if (txtTransactionID.getText() == null || txtTransactionID.getText().toString().trim().length() <= 0) {
                txtTransactionID.setError("Please enter valid info!!");
                txtTransactionID.requestFocus();
                error++;
            }
        }

        return error;
    }


    /**
     * Picks a branch by the message's from key, matched ignoring case. "bankSelected" is skipped
     * entirely, and any key other than SelectedRole, refreshvalue and SelectedBank does nothing.
     */
    @Subscribe
    public void onActivityActivityMessage(FragmentActivityMessage message) {

        if (!message.getFrom().equalsIgnoreCase("bankSelected")) {
            if (message.getFrom().equalsIgnoreCase("SelectedRole")) {
                // A one-element array lets the listener below write to it; RequestedTo is set to
                // the same value.
                final String[] ParentId = {""};
                final Gson gson = new Gson();
                FundreqToResponse fundreqToResponse = gson.fromJson(message.getMessage(), FundreqToResponse.class);
                // parentName and parentID are filled in the same order, so one spinner position
                // indexes both.
                ArrayList<FundRequestToUsers> fundRequestToUsers = fundreqToResponse.getFundRequestToUsers();
                ArrayList<String> parentName = new ArrayList<>();
                ArrayList<String> parentID = new ArrayList<>();


                for (int i = 0; i < fundRequestToUsers.size(); i++) {
                    parentName.add(fundRequestToUsers.get(i).getParentName());
                    parentID.add(String.valueOf(fundRequestToUsers.get(i).getParentID()));
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(PaymentRequest.this, android.R.layout.simple_spinner_item, parentName);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                bankRole.setAdapter(dataAdapter);

                // Each selection sets RequestedTo to that parent's id and calls
                // GetBankAndPaymentMode with it.
                bankRole.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        ParentId[0] = parentID.get(position);
                        RequestedTo = ParentId[0];
                        UtilMethods.INSTANCE.GetBankAndPaymentMode(PaymentRequest.this, RequestedTo, null);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


            } else if (message.getFrom().equalsIgnoreCase("refreshvalue")) {
                // Clears the account number, transaction id and amount, and leaves the other
                // fields and spinner selections as they are.
                number.setText("");
                txtTransactionID.setText("");
                txttranferAmount.setText("");
            } else if (message.getFrom().equalsIgnoreCase("SelectedBank")) {
                final String[] bankId = {""};
                final String[] bankModetype = {""};
                Gson gson = new Gson();
                GetBankAndPaymentModeResponse getBankAndPaymentMode = gson.fromJson(message.getMessage(), GetBankAndPaymentModeResponse.class);
                List<Bank> banks = getBankAndPaymentMode.getBanks();
                List<PaymentMode> paymentModes = getBankAndPaymentMode.getPaymentModes();
                ArrayList<String> bankname = new ArrayList<>();
                ArrayList<String> BankidID = new ArrayList<>();

                ArrayList<String> ListPaymentMode = new ArrayList<>();
                ArrayList<String> PaymentModebutton = new ArrayList<>();

                // Each entry packs id, account holder and account number, joined by "_"
                for (int i = 0; i < banks.size(); i++) {
                    bankname.add(banks.get(i).getBankName());
                    BankidID.add(banks.get(i).getId() + "_" + banks.get(i).getAccountHolder() + "_" + banks.get(i).getAccountNo());
                }
                // Each entry packs the mode's field flags and its id, joined by "_"
                for (int i = 0; i < paymentModes.size(); i++) {
                    ListPaymentMode.add(paymentModes.get(i).getMode());
                    PaymentModebutton.add(paymentModes.get(i).getIsTransactionIdAuto() + "_" + paymentModes.get(i).getIsAccountHolderRequired() + "_" + paymentModes.get(i).getIsCardNumberRequired() + "_" + paymentModes.get(i).getIsChequeNoRequired() + "_" + paymentModes.get(i).getIsMobileNoRequired() + "_" + paymentModes.get(i).getId());

                }
                // The bank names and the packed BankidID entries share positions, so the selected
                // position finds its packed entry.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(PaymentRequest.this, android.R.layout.simple_spinner_item, bankname);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                banklist.setAdapter(dataAdapter);

                banklist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        bankId[0] = BankidID.get(position);
                        // A limit of -1 keeps trailing empty parts, so "12_Holder_" still splits
                        // into three: BankID "12", account holder "Holder" and an empty account
                        // number.
                        String[] stringArray = bankId[0].split("_", -1);
                        BankID = stringArray[0];
                        txtAccountID.setText("" + stringArray[1]);
                        number.setText("" + stringArray[2]);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                ArrayAdapter<String> ListpaymentMode = new ArrayAdapter<String>(PaymentRequest.this, android.R.layout.simple_spinner_item, ListPaymentMode);
                ListpaymentMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                paymentMode.setAdapter(ListpaymentMode);
                paymentMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The entry always ends with the mode id, so the default split, which
                        // drops only trailing empty parts, yields six parts, for example for
                        // "false_true_false_false_true_7".
                        bankModetype[0] = PaymentModebutton.get(position);
                        // Splitting the string
                        String[] stringArray = bankModetype[0].split("_");

                        // An automatic-transaction-id flag of "false" means the user must type the
                        // id, so its row is shown. The other four rows show on any value but
                        // "false". For "false_true_false_false_true_7" the transaction, account
                        // holder and mobile rows show, the card and cheque rows hide, and
                        // PaymentModeID becomes "7".
                        if (stringArray[0].equals("false")) {
                            ll_tranLable.setVisibility(View.VISIBLE);
                        } else {
                            ll_tranLable.setVisibility(View.GONE);
                        }
                        if (stringArray[1].equals("false")) {
                            ll_AcHolder.setVisibility(View.GONE);
                        } else {
                            ll_AcHolder.setVisibility(View.VISIBLE);
                        }
                        if (stringArray[2].equals("false")) {
                            ll_cardNo.setVisibility(View.GONE);
                        } else {
                            ll_cardNo.setVisibility(View.VISIBLE);
                        }
                        if (stringArray[3].equals("false")) {
                            ll_cheque.setVisibility(View.GONE);
                        } else {
                            ll_cheque.setVisibility(View.VISIBLE);
                        }
                        if (stringArray[4].equals("false")) {
                            ll_Moblie.setVisibility(View.GONE);
                        } else {
                            ll_Moblie.setVisibility(View.VISIBLE);
                        }

                        PaymentModeID = "" + stringArray[5];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


            }
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only here, so messages still reach the activity while it is stopped but not
        // yet destroyed.
        GlobalBus.getBus().unregister(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration with GlobalBus.getBus() is skipped when EventBus.getDefault() already lists
        // this activity. onStart runs on every return to the screen, while onDestroy unregisters
        // only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }
}
