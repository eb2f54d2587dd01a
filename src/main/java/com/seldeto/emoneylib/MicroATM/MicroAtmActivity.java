/*
 * Runs a mini-ATM transaction screen. The user picks one of four transaction kinds from a
 * dropdown, and enters amount and remarks for the first two. The activity then launches the SDK's
 * MicroAtmLoginScreen and returns the outcome to its own caller through setResult. Positions 0 and
 * 1 (cash withdrawal and deposit) first register through Utility.INSTANCE.InitiateMiniBank, whose
 * returned tid becomes the SDK transaction id, and they report the final status through
 * UpdateMiniBankStatus before finishing. Coordinates are cached on Utility.INSTANCE and shared
 * across calls, and fingpaySubmit runs only once they are known or fetched.
 */
package com.seldeto.emoneylib.MicroATM;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.fingpay.microatmsdk.HistoryScreen;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;
import com.google.android.material.snackbar.Snackbar;
import com.seldeto.emoneylib.DropdownDialog.DropDownDialog;
import com.seldeto.emoneylib.Object.IMiniBRes;
import com.seldeto.emoneylib.Object.SdkDetail;
import com.seldeto.emoneylib.R;
import com.seldeto.emoneylib.Utils.LocationHelper;
import com.seldeto.emoneylib.Utils.RunTimePermissionChecker;
import com.seldeto.emoneylib.Utils.Utility;

import java.util.ArrayList;
import java.util.Date;

public class MicroAtmActivity extends AppCompatActivity {

    TextView transactionType;
    String intentPIN;
    TextView btnTxt;
    private ProgressDialog loader;
    SdkDetail intentSdkDetail;
    int intentSdkType;
    int intentServiceType;
    /**
     * Reset to "0" on every launch and replaced by the InitiateMiniBank response. It is later
     * passed to UpdateMiniBankStatus and returned as RNP_TRANS_ID unless it is empty or the text
     * "null".
     */
    private String tid = "0";
    private LocationHelper mGetLocation;
    private RunTimePermissionChecker mRunTimePermissionCheck;

    private String merchantId;
    private String password;
    private String mobile;

    private EditText amountEt;
    private View amountView;

    private EditText remarksEt;
    private View remarkView;
    /**
     * Request code for the SDK screen; onActivityResult uses it to tell SDK results apart from
     * results meant for the location helper.
     */
    private static final int CODE = 123;

    private View fingPayBtn;
    private View historyBtn;

    private int intentUserID;
    private int intentOutletID;
    private boolean intentIsBalanceOutSide;
    private int intentPartnerID;
    /**
     * Default used only when no SdkDetail extra arrives; otherwise it is overwritten with the
     * partner id from that object.
     */
    public String superMerchentId = "266";


    View txnTypeChooserView;
    private DropDownDialog mDropDownDialog;
    ArrayList<String> arrayListType = new ArrayList<>();
    /**
     * Index into arrayListType. It starts at 0, so picking position 0 from the dropdown first runs
     * none of the label or visibility updates, because the position equals the current one.
     */
    int selectedTypePos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ma);

        setTitle("Mini ATM");

        mDropDownDialog = new DropDownDialog(this);
        mRunTimePermissionCheck = new RunTimePermissionChecker();

        // intent data
        intentSdkType = getIntent().getIntExtra("SDKType", 0);
        intentSdkDetail = (SdkDetail) getIntent().getSerializableExtra("SDKDetails");
        intentPIN = getIntent().getExtras().getString("PIN", "0");
        intentUserID = getIntent().getExtras().getInt("USER_ID", 0);
        intentOutletID = getIntent().getExtras().getInt("OUTLET_ID", 0);
        intentIsBalanceOutSide = getIntent().getExtras().getBoolean("IS_BALANCE_OUTSIDE", false);
        intentPartnerID = getIntent().getExtras().getInt("PARTNER_ID", 0);
        intentServiceType = getIntent().getExtras().getInt("SERVICE_TYPE", 0);

        // Without SdkDetail, merchantId and password stay unset, and fingpaySubmit reports an
        // error through its isValidString checks instead of launching the SDK.
        if (intentSdkDetail != null) {
            merchantId = intentSdkDetail.getApiOutletID();
            password = intentSdkDetail.getApiOutletPassword();
            mobile = intentSdkDetail.getApiOutletMob();
            superMerchentId = intentSdkDetail.getApiPartnerID();
        }

        // The same dialog is handed to LocationHelper and to the Utility network calls. It is
        // non-cancellable, so the user cannot dismiss it while a request runs.
        loader = new ProgressDialog(this);
        loader.setMessage("Loading, Please wait...");
        loader.setCancelable(false);

        amountEt = findViewById(R.id.et_amount);
        transactionType = findViewById(R.id.transactionType);
        remarksEt = findViewById(R.id.et_remarks);

        //txnTypeChooser
        txnTypeChooserView = findViewById(R.id.txnTypeChooserView);

        amountView = findViewById(R.id.amountView);
        remarkView = findViewById(R.id.remarkView);

        btnTxt = findViewById(R.id.btnTxt);

        fingPayBtn = findViewById(R.id.btn_fingpay);
        historyBtn = findViewById(R.id.btn_history);

        //OnClick
        fingPayBtn.setOnClickListener(view -> launchFingpay());
        historyBtn.setOnClickListener(view -> historyFingpay());

        // Get Location
        mGetLocation = new LocationHelper(MicroAtmActivity.this, loader);
        // A zero in either cached coordinate is treated as unknown, so a location is prefetched
        // here and getLocation can later submit without waiting.
        if (Utility.INSTANCE.getLattitude == 0 || Utility.INSTANCE.getLongitude == 0) {
            mGetLocation.startLocationUpdatesIfSettingEnable((latitude, longitude) -> {
                Utility.INSTANCE.getLattitude = latitude;
                Utility.INSTANCE.getLongitude = longitude;
            });
        }

        // Transaction Type List
        arrayListType.add("Cash Withdrawal");
        arrayListType.add("Cash Deposit");
        arrayListType.add("Balance Enquiry");
        arrayListType.add("Mini Statement");


        //TypeChooser
        txnTypeChooserView.setOnClickListener(view -> mDropDownDialog.showDropDownPopup(view, selectedTypePos, arrayListType, (selectedTypePos, typeName, extra) -> {
            // The callback parameter shadows the field, hence the qualified field access.
            // Reselecting the current position changes nothing.
            if (MicroAtmActivity.this.selectedTypePos != selectedTypePos) {
                transactionType.setText("" + typeName);
                MicroAtmActivity.this.selectedTypePos = selectedTypePos;

                btnTxt.setText("Continue to " + typeName.toLowerCase());

                // Only positions 0 and 1 need amount and remarks. For example, choosing Balance
                // Enquiry (position 2) hides both fields and the button reads "Continue to balance
                // enquiry".
                if (MicroAtmActivity.this.selectedTypePos == 0 || MicroAtmActivity.this.selectedTypePos == 1) {
                    amountView.setVisibility(View.VISIBLE);
                    remarkView.setVisibility(View.VISIBLE);
                } else {
                    amountView.setVisibility(View.GONE);
                    remarkView.setVisibility(View.GONE);
                }
            }
        }));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // request phone state and location permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checked on every resume. If any of the three permissions is missing, the checker
            // requests them, and the answer arrives in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            )
                mRunTimePermissionCheck.checkPhonePermission(MicroAtmActivity.this);
        }
    }

    void launchFingpay() {
        /* validations */
        tid = "0";

        // Requires both a chosen position and a non-empty label in transactionType.
        if (selectedTypePos != -1 && !transactionType.getText().toString().isEmpty()) {
            if (selectedTypePos == 0 && amountEt.getText().toString().isEmpty()) {
                amountEt.setError("Please enter amount.");
                amountEt.requestFocus();
            } else if (selectedTypePos == 1 && amountEt.getText().toString().isEmpty()) {
                amountEt.setError("Please enter amount.");
                amountEt.requestFocus();
            } else {

                // Amount-bearing kinds get their transaction id from InitiateMiniBank, which calls
                // getLocation itself. Other kinds go straight to getLocation with an id made of a
                // fixed prefix plus the current epoch milliseconds.
                if (selectedTypePos == 0 || selectedTypePos == 1) {

                    InitiateMiniBank();

                } else {

                    getLocation("fingpay" + new Date().getTime());

                }

            }
        } else {
            showSnackbar(findViewById(R.id.mainView), "Please select any type", Color.RED);
        }
    }

    void getLocation(String txnId) {
        // With cached coordinates the submit happens at once. Otherwise location updates are
        // requested and the callback caches the result and then submits. The helper is recreated
        // if it has been cleared.
        if (Utility.INSTANCE.getLattitude == 0 || Utility.INSTANCE.getLongitude == 0) {
            if (mGetLocation != null) {
                mGetLocation.startLocationUpdates((latitude, longitude) -> {
                    Utility.INSTANCE.getLattitude = latitude;
                    Utility.INSTANCE.getLongitude = longitude;
                    fingpaySubmit(txnId, latitude, longitude);
                });
            } else {
                mGetLocation = new LocationHelper(this, loader);
                mGetLocation.startLocationUpdates((latitude, longitude) -> {
                    Utility.INSTANCE.getLattitude = latitude;
                    Utility.INSTANCE.getLongitude = longitude;
                    fingpaySubmit(txnId, latitude, longitude);
                });
            }
        } else {
            fingpaySubmit(txnId, Utility.INSTANCE.getLattitude, Utility.INSTANCE.getLongitude);
        }
    }

    void fingpaySubmit(String txnId, double lattitude, double longitude) {
        // The merchant id is checked before the password. Either failure is reported through
        // setResultData with code 201, and the SDK is not launched.
        if (Utility.INSTANCE.isValidString(merchantId)) {
            if (Utility.INSTANCE.isValidString(password)) {
                Intent intent = new Intent(this, MicroAtmLoginScreen.class);
                intent.putExtra("MERCHANT_USERID", merchantId);
                intent.putExtra("MERCHANT_PASSWORD", password);
                intent.putExtra("AMOUNT", amountEt.getText().toString());
                intent.putExtra("REMARKS", remarksEt.getText().toString());
                intent.putExtra("MOBILE_NUMBER", mobile);
                intent.putExtra("AMOUNT_EDITABLE", false);
                // For positions 0 and 1 this is the tid from InitiateMiniBank; for the others it
                // is the timestamp-based id from launchFingpay.
                intent.putExtra("TXN_ID", "" + txnId);
                intent.putExtra("SUPER_MERCHANTID", superMerchentId);
                intent.putExtra("IMEI", Utility.INSTANCE.getDeviceId(this));
                intent.putExtra("LATITUDE", lattitude);
                intent.putExtra("LONGITUDE", longitude);

                // Maps the dropdown position to the SDK TYPE code: 0→2, 1→3, 2→4, 3→7.
                // onActivityResult reads TYPE back and treats 2 and 3 as the amount-bearing kinds.
                // The amount is rechecked because this method can run later, from a location
                // callback.
                switch (selectedTypePos) {
                    case 0:
                        if (amountEt.getText().toString().isEmpty()) {
                            amountEt.setError("Please enter amount.");
                            amountEt.requestFocus();
                            return;
                        }
                        intent.putExtra("TYPE", 2);
                        break;
                    case 1:
                        if (amountEt.getText().toString().isEmpty()) {
                            amountEt.setError("Please enter amount.");
                            amountEt.requestFocus();
                            return;
                        }
                        intent.putExtra("TYPE", 3);
                        break;
                    case 2:
                        intent.putExtra("TYPE", 4);
                        break;
                    case 3:
                        intent.putExtra("TYPE", 7);
                        break;
                    case 4:
                        intent.putExtra("TYPE", 9);
                        break;
                    case 5:
                        intent.putExtra("TYPE", 10);
                        break;
                    case 6:
                        intent.putExtra("TYPE", 8);
                        break;
                    default:
                        break;
                }

                intent.putExtra("MICROATM_MANUFACTURER", 2);

                // The outcome comes back in onActivityResult under CODE.
                startActivityForResult(intent, CODE);

            } else {
                Utility.INSTANCE.setResultData(MicroAtmActivity.this, false, "Password Error", "Password is wrong", 201);
            }
        } else {
            Utility.INSTANCE.setResultData(MicroAtmActivity.this, false, "Merchant Id Error", "Invalid Merchant Id", 201);
        }
    }

    void historyFingpay() {
        // Opens the history screen with the same credentials and no transaction data. finish()
        // closes this activity, so Back does not return to it.
        Intent intent = new Intent(this, HistoryScreen.class);
        intent.putExtra("MERCHANT_USERID", merchantId);
        intent.putExtra("MERCHANT_PASSWORD", password);
        intent.putExtra("SUPER_MERCHANTID", superMerchentId);
        intent.putExtra("IMEI", Utility.INSTANCE.getDeviceId(this));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is passed to the location helper.
        if (requestCode == CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {

                    boolean transactionStatus = data.getBooleanExtra("TRANS_STATUS", false);
                    String message = data.getStringExtra("MESSAGE");
                    String rrn = data.getStringExtra("RRN");
                    // TYPE defaults to 2, so a result without it is handled as an amount-bearing
                    // transaction and goes through UpdateMiniBankStatus.
                    int type = data.getIntExtra("TYPE", 2);
                    String cardName = data.getStringExtra("CARD_NAME");
                    String bankName = data.getStringExtra("BANK_NAME");

                    // Status 2 is sent for success and 3 for failure; UpdateMiniBankStatus turns 2
                    // into ERROR_CODE 0 and any other status into 203.
                    if (type == 2 || type == 3) {
                        if (transactionStatus) {
                            UpdateMiniBankStatus(cardName, bankName, data, rrn, intentOutletID, 2, message);
                        } else {
                            UpdateMiniBankStatus(cardName, bankName, data, rrn, intentOutletID, 3, message);
                        }
                    } else {
                        Intent intent = new Intent();
                        // Other kinds finish directly. For example, a failed result with MESSAGE
                        // "Timeout" gives ERROR_CODE 203 and ERROR_MSG "Error - Timeout", and
                        // every SDK extra is copied in as well.
                        intent.putExtra("ERROR_CODE", transactionStatus ? 0 : 203);
                        intent.putExtra("ERROR_MSG", transactionStatus ? message + "" : "Error - " + message);
                        intent.putExtras(data);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // An OK result with no data still closes an amount-bearing transaction with
                    // failure status 3, so its registered tid gets a final status.
                    if (selectedTypePos == 0 || selectedTypePos == 1) {
                        UpdateMiniBankStatus("", "", data, "", intentOutletID, 3, "Data not found");
                    } else {
                        Utility.INSTANCE.setResultData(MicroAtmActivity.this, false, "SDK Data Error", "SDK Data not available", 210);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                if (selectedTypePos == 0 || selectedTypePos == 1) {
                    UpdateMiniBankStatus("", "", data, "", intentOutletID, 3, "Canceled");
                } else {
                    Utility.INSTANCE.setResultData(MicroAtmActivity.this, false, "Canceled", "You have canceled", 210);
                }
            }
        } else {
            if (mGetLocation != null)
                mGetLocation.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the checker's own request code goes to the checker. Its success callback is empty,
        // so a grant triggers nothing further. Other codes go to the location helper.
        if (requestCode == mRunTimePermissionCheck.REQUEST_PERMISSIONS) {
            mRunTimePermissionCheck.onRequestPermissionsResult(MicroAtmActivity.this, requestCode, permissions, grantResults, new RunTimePermissionChecker.RequestSucess() {

                @Override
                public void sucess(String id) {

                }
            });
        } else {
            if (mGetLocation != null)
                mGetLocation.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onPause() {
        // The location helper is paused before the activity itself.
        if (mGetLocation != null)
            mGetLocation.onPause();
        super.onPause();
    }

    //            Mini Bank
    public void InitiateMiniBank() {
        try {
            loader.show();
            // The service code is the service type with "01" appended, so SERVICE_TYPE 5 becomes
            // "501". The SDK type is sent as text and the amount is trimmed. A response with data
            // supplies tid and continues to getLocation. Otherwise the screen ends with code 202
            // and the response message.
            Utility.INSTANCE.InitiateMiniBank(this, intentUserID, intentPIN, intentOutletID,
                    intentPartnerID, intentServiceType + "01", intentSdkType + "",
                    amountEt.getText().toString().trim(), loader, response -> {

                        IMiniBRes res = (IMiniBRes) response;

                        if (res.getData() != null) {
                            tid = res.getData().getTid();

                            getLocation(tid);
                        } else {
                            Utility.INSTANCE.setResultData(MicroAtmActivity.this, false, "" + res.getMsg(),
                                    "Api Response Error", 202);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // update mini bank status
    public void UpdateMiniBankStatus(String cardType, String bankName, Intent data, String rrn,
                                     int outletId, int status, String message) {
        try {
            loader.show();
            // Sends the final status against the stored tid. The callback builds the result for
            // this activity's caller and finishes, whatever the reported status.
            Utility.INSTANCE.UpdateMiniBankStatus(this, cardType, bankName, loader, rrn, status, message,
                    outletId, tid, response -> {
                        Intent intent = new Intent();
                        // For example, status 3 with message "Canceled" gives ERROR_CODE 203 and
                        // ERROR_MSG "Failed - Canceled", while status 2 gives 0 and the message
                        // unchanged.
                        intent.putExtra("ERROR_CODE", status == 2 ? 0 : 203);
                        intent.putExtra("ERROR_MSG", status == 2 ? message : "Failed - " + message);
                        intent.putExtra("TXN_STATUS", status);
                        // RNP_TRANS_ID starts as tid and is replaced below by the response's
                        // transaction id when that is non-empty.
                        if (tid != null && !tid.isEmpty() && !tid.equalsIgnoreCase("null"))
                            intent.putExtra("RNP_TRANS_ID", tid);

                        IMiniBRes res = (IMiniBRes) response;
                        if (res.getData() != null) {
                            intent.putExtra("TRANS_TIME", res.getData().getTransactionTime());
                            intent.putExtra("RNP_LIVE_ID", res.getData().getLiveID());
                            if (res.getData().getTransactionID() != null
                                    && !res.getData().getTransactionID().isEmpty())
                                intent.putExtra("RNP_TRANS_ID", res.getData().getTransactionID());
                        }

                        // SDK extras are merged in when the SDK returned data. Otherwise MESSAGE
                        // carries the status message passed to this method.
                        if (data != null) {
                            intent.putExtras(data);
                        } else {
                            intent.putExtra("MESSAGE", "" + message);
                        }
                        // RESULT_OK is used for success and failure alike; callers tell them apart
                        // by ERROR_CODE and TXN_STATUS.
                        setResult(RESULT_OK, intent);
                        finish();
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a long snackbar with the given background color and up to five lines of text.
     * Concatenating with "" turns a null message into the text "null".
     */
    public void showSnackbar(View view, String message, int color) {
        Snackbar snackbar = Snackbar
                .make(view, "" + message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        sbView.setBackgroundColor(color);
        TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
        textView.setMaxLines(5);  // show multiple line
        TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_AppCompat_Body2);
        snackbar.show();
    }
}
