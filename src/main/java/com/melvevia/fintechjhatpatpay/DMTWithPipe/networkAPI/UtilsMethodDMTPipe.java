/*
 * Wraps the money-transfer sender and beneficiary API calls in one enum singleton and keeps two
 * related settings in the app's private SharedPreferences. Each network method reads the saved
 * login JSON and builds a request from its own arguments plus the user, device and session fields.
 * It then enqueues the request through Retrofit, and the callback hides the loader, branches on
 * the body's status code and reports through UtilMethods dialogs or a GlobalBus event. Sender
 * onboarding is a chain: CreateSenderNew opens the OTP dialog, its OK button calls
 * VerifySenderNew, and a successful verify closes the dialog and re-runs GetSenderNew. Non-2xx
 * replies go to apiErrorHandle and transport failures go to apiFailureError.
 */
package com.melvevia.fintechjhatpatpay.DMTWithPipe.networkAPI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.BeneDetailNew;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.DMTPipeResponse;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.GetChargedAmountRequestNew;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.GetSenderRequestNew;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.RequestSendMoneyNew;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.SendMoneyRequestNew;
import com.melvevia.fintechjhatpatpay.Fragments.dto.OperatorList;
import com.melvevia.fintechjhatpatpay.Login.dto.LoginResponse;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.Util.ActivityActivityMessage;
import com.melvevia.fintechjhatpatpay.Util.ApiClient;
import com.melvevia.fintechjhatpatpay.Util.ApplicationConstant;
import com.melvevia.fintechjhatpatpay.Util.GlobalBus;
import com.melvevia.fintechjhatpatpay.Util.Senderobject;
import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An enum with a single constant gives one process-wide instance. Any field declared here is
 * shared by every caller of INSTANCE, on every screen.
 */
public enum  UtilsMethodDMTPipe {
    INSTANCE;

    /**
     * Holds the OTP input of the dialog most recently built by openOTPDialog. The OK handler reads
     * this field when it is clicked, not a local copy, so the submitted text always comes from
     * whichever dialog was inflated last.
     */
    EditText edMobileOtp;
    /**
     * Single-method callback. GetBeneficiaryNew and DeletebeneficiaryNew call onSucess with the
     * parsed response body, and only when the status code is 1 and the callback they were given is
     * non-null.
     */
    public interface ApiCallBack {
        void onSucess(Object response);
    }

    /**
     * Callback variant with a separate error path that receives a message string in place of a
     * response object.
     */
    public interface ApiCallBackTwoMethod {
        void onSucess(Object response);
        void onError(String Error);
    }

    /**
     * Serializes the whole list into one JSON string under a single key, so each call replaces the
     * previously stored list. commit() writes synchronously, so a getDMTOperatorList call that
     * follows sees the new value.
     */
    public void setDMTOperatorList(Context context, ArrayList<OperatorList> operatorLists) {
        SharedPreferences pref = context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(ApplicationConstant.INSTANCE.dmtOperatorListPref, new Gson().toJson(operatorLists));
        editor.commit();
    }

    /**
     * Reverses setDMTOperatorList. When nothing has been saved, the default "" is parsed, and Gson
     * returns null for an empty document, so callers must handle null rather than expect an empty
     * list.
     */
    public ArrayList<OperatorList> getDMTOperatorList(Context context) {
        SharedPreferences pref = context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        String operatorListJson = pref.getString(ApplicationConstant.INSTANCE.dmtOperatorListPref, "");
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds OperatorList objects instead of generic maps.
        Type type = new TypeToken<ArrayList<OperatorList>>() {
        }.getType();
        return new Gson().fromJson(operatorListJson, type);
    }

    /**
     * Stored with a synchronous commit in the same preference file as the operator list.
     */
    public void setIsDMTWithPipe(Context context, boolean isDMTWithPipe) {
        SharedPreferences pref = context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(ApplicationConstant.INSTANCE.isDMTWithPipePref, isDMTWithPipe);
        editor.commit();
    }

    /**
     * Returns false when the flag has never been written.
     */
    public boolean getIsDMTWithPipe(Context context) {
        SharedPreferences pref = context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        return pref.getBoolean(ApplicationConstant.INSTANCE.isDMTWithPipePref, false);
    }





    /**
     * Looks up a sender by mobile number. On status 1 with an existing sender, it caches the
     * sender, starts the bank list load and posts a "GetSender" event. When the server reports
     * that the sender does not exist, it posts "CallgetSenderSender" with an empty payload
     * instead.
     */
    public void GetSenderNew(Activity activity, String oid, String mobileNumber, final CustomLoader loader) {
        try {


            // Any exception raised here or while building the request, such as a null getData()
            // result, is caught by the outer handler. That handler hides the loader and shows the
            // exception message.
            String login = UtilMethods.INSTANCE.getLoginPref(activity);
            LoginResponse loginResponse = new Gson().fromJson(login, LoginResponse.class);

            EndPointInterfaceDMTPipe api = ApiClient.getClient().create(EndPointInterfaceDMTPipe.class);
            // The user ID and login type are turned into strings by concatenation. The IMEI,
            // serial number, session ID and session come from the device and the login record,
            // just as in every other request built in this class.
            GetSenderRequestNew request = new GetSenderRequestNew(oid, new Senderobject(mobileNumber), "" + loginResponse.getData().getUserID(), "" + loginResponse.getData().getLoginTypeID(), ApplicationConstant.INSTANCE.APP_ID, UtilMethods.INSTANCE.getIMEI(activity), "", ApplicationConstant.INSTANCE.Version, UtilMethods.INSTANCE.getSerialNo(activity), loginResponse.getData().getSessionID(), loginResponse.getData().getSession());
            Call<DMTPipeResponse> call = api.GetSenderNew(request);

            // enqueue returns immediately, so the outer try block covers only building and
            // enqueuing the call. It does not cover anything thrown later inside onResponse or
            // onFailure.
            call.enqueue(new Callback<DMTPipeResponse>() {
                @Override
                public void onResponse(Call<DMTPipeResponse> call, Response<DMTPipeResponse> response) {

                    // The loader is closed before any branching, so it goes away whatever the
                    // outcome. The isShowing guard skips the dismiss when the loader is already
                    // closed.
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    if (response.isSuccessful()) {
                        // Only status 1 and -1 are acted on. For a null body, a null status code
                        // or any other code, the loader closes and nothing else is shown or
                        // posted.
                        if (response.body() != null && response.body().getStatuscode() != null) {
                            if (response.body().getStatuscode() == 1) {

                                // A status of 1 alone does not mean the sender is registered. The
                                // isSenderNotExists flag decides between caching the sender and
                                // signalling that registration is needed.
                                if (!response.body().isSenderNotExists()) {

                                    // The full response body is also stored as JSON, next to the
                                    // number, name and balance passed separately.
                                    UtilMethods.INSTANCE.setSenderNumber(activity, mobileNumber, response.body().getSenderName(), response.body().getSenderBalance(), new Gson().toJson(response.body()));
                                    // The bank list request is started with the same loader
                                    // object, which has already been dismissed above.
                                    UtilMethods.INSTANCE.GetBanklist(activity, loader, null);
                                    // The payload joins five values with commas in a fixed order:
                                    // mobile, sender name, sid, available limit and remaining
                                    // limit. A receiver that splits on commas would see extra
                                    // fields if the sender name itself contains a comma.
                                    ActivityActivityMessage bankListMsgData = new ActivityActivityMessage(mobileNumber + "," + response.body().getSenderName() + "," + response.body().getSid() + "," + response.body().getAvailbleLimit() + "," + response.body().getRemainingLimit(), "GetSender");
                                    GlobalBus.getBus().post(bankListMsgData);

                                } else {
                                    // The empty payload carries no data; the event tag alone tells
                                    // subscribers that the number is not registered.
                                    ActivityActivityMessage bankListMsgData = new ActivityActivityMessage("", "CallgetSenderSender");
                                    GlobalBus.getBus().post(bankListMsgData);
                                }


                            } else if (response.body().getStatuscode() == -1) {
                                // Status -1 covers both a rejected app version and ordinary
                                // errors. A false isVersionValid shows the version dialog, and
                                // otherwise the server's message is shown.
                                if (!response.body().isVersionValid()) {
                                    UtilMethods.INSTANCE.versionDialog(activity);
                                } else {
                                    UtilMethods.INSTANCE.Error(activity, "" + response.body().getMsg());
                                }
                            }
                        }
                    } else {
                        // Reached for any HTTP status outside the successful range; the code and
                        // reason phrase are passed on for titling.
                        apiErrorHandle(activity, response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<DMTPipeResponse> call, Throwable t) {
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    // Reached when no HTTP response arrived at all, for example on a timeout or a
                    // lost connection.
                    apiFailureError(activity, t);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            if (loader.isShowing()) {
                loader.dismiss();
            }
            UtilMethods.INSTANCE.Error(activity, e.getMessage());
        }
    }

    /**
     * Registers a new sender, carrying the profile fields in a Senderobject. Status 1 does not
     * finish registration; it opens the OTP dialog with the same oid and mobile number, so the
     * later verify call targets this sender.
     */
    public void CreateSenderNew(Activity activity, String oid, String mobileNumber, String firstName, String lastName, String pincode, String address, String state, String dob, final CustomLoader loader) {
        try {

            String login = UtilMethods.INSTANCE.getLoginPref(activity);

            LoginResponse loginResponse = new Gson().fromJson(login, LoginResponse.class);
            Senderobject senderobject = new Senderobject(mobileNumber, firstName, lastName, pincode, address, state, dob);

            EndPointInterfaceDMTPipe api = ApiClient.getClient().create(EndPointInterfaceDMTPipe.class);
            GetSenderRequestNew request = new GetSenderRequestNew(oid, senderobject, "" + loginResponse.getData().getUserID(), "" + loginResponse.getData().getLoginTypeID(), ApplicationConstant.INSTANCE.APP_ID, UtilMethods.INSTANCE.getIMEI(activity), "", ApplicationConstant.INSTANCE.Version, UtilMethods.INSTANCE.getSerialNo(activity), loginResponse.getData().getSessionID(), loginResponse.getData().getSession());
            Call<DMTPipeResponse> call = api.CreateSenderNew(request);

            call.enqueue(new Callback<DMTPipeResponse>() {
                @Override
                public void onResponse(Call<DMTPipeResponse> call, Response<DMTPipeResponse> response) {

                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getStatuscode() != null) {
                            if (response.body().getStatuscode() == 1) {
                                // The dialog passes oid and mobileNumber to VerifySenderNew when
                                // OK is pressed. The activity must still be alive when this
                                // response arrives, because the dialog is built on it.
                                openOTPDialog(activity,loader,"verifySenderNEW",oid, mobileNumber);

                            } else if (response.body().getStatuscode() == -1) {
                                if (!response.body().isVersionValid()) {
                                    UtilMethods.INSTANCE.versionDialog(activity);
                                } else {
                                    UtilMethods.INSTANCE.Error(activity, "" + response.body().getMsg());
                                }
                            }
                        }
                    } else {
                        apiErrorHandle(activity, response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<DMTPipeResponse> call, Throwable t) {
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    apiFailureError(activity, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (loader.isShowing()) loader.dismiss();
            UtilMethods.INSTANCE.Error(activity, e.getMessage());
        }
    }

    /**
     * Submits the OTP typed into the dialog. On status 1 it closes the dialog, shows the server
     * message and calls GetSenderNew with the same oid and number, which loads the now-verified
     * sender and posts its "GetSender" event.
     */
    public void VerifySenderNew(Activity activity, String oid, String mobileNumber, String otp, final CustomLoader loader, Dialog dialog) {
        try {


            String login = UtilMethods.INSTANCE.getLoginPref(activity);

            LoginResponse loginResponse = new Gson().fromJson(login, LoginResponse.class);

            EndPointInterfaceDMTPipe api = ApiClient.getClient().create(EndPointInterfaceDMTPipe.class);
            GetSenderRequestNew request = new GetSenderRequestNew(oid, new Senderobject(mobileNumber, otp), "" + loginResponse.getData().getUserID(), "" + loginResponse.getData().getLoginTypeID(), ApplicationConstant.INSTANCE.APP_ID, UtilMethods.INSTANCE.getIMEI(activity), "", ApplicationConstant.INSTANCE.Version, UtilMethods.INSTANCE.getSerialNo(activity), loginResponse.getData().getSessionID(), loginResponse.getData().getSession());
            Call<DMTPipeResponse> call = api.VerifySenderNew(request);

            call.enqueue(new Callback<DMTPipeResponse>() {
                @Override
                public void onResponse(Call<DMTPipeResponse> call, Response<DMTPipeResponse> response) {

                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getStatuscode() != null) {
                            if (response.body().getStatuscode() == 1) {
                                // The dialog is dismissed only here. After a -1 status, an HTTP
                                // error or a failure it stays open with OK still enabled, so
                                // another OTP can be submitted.
                                dialog.dismiss();
                                UtilMethods.INSTANCE.Successful(activity, "" + response.body().getMsg());
                                // Reuses the already dismissed loader. GetSenderNew does not show
                                // the loader itself; it only dismisses it if showing.
                                GetSenderNew(activity, oid, mobileNumber, loader);
                            } else if (response.body().getStatuscode() == -1) {
                                if (!response.body().isVersionValid()) {
                                    UtilMethods.INSTANCE.versionDialog(activity);
                                } else {
                                    UtilMethods.INSTANCE.Error(activity, "" + response.body().getMsg());
                                }
                            }
                        }
                    } else {
                        apiErrorHandle(activity, response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<DMTPipeResponse> call, Throwable t) {
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    apiFailureError(activity, t);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            if (loader.isShowing()) loader.dismiss();
            UtilMethods.INSTANCE.Error(activity, e.getMessage());
        }
    }

    /**
     * Fetches the beneficiaries for the sender, passing countryCode as the only Senderobject
     * value. On status 1 it stores the whole body via setBeneficiaryList before invoking the
     * callback, so the stored copy is updated even when mApiCallBack is null.
     */
    public void GetBeneficiaryNew(Activity activity, String oid, String countryCode, final CustomLoader loader, ApiCallBack mApiCallBack) {
        try {
            String login = UtilMethods.INSTANCE.getLoginPref(activity);
            LoginResponse loginResponse = new Gson().fromJson(login, LoginResponse.class);

            EndPointInterfaceDMTPipe api = ApiClient.getClient().create(EndPointInterfaceDMTPipe.class);
            GetSenderRequestNew request = new GetSenderRequestNew(oid, new Senderobject(countryCode), "" + loginResponse.getData().getUserID(), "" + loginResponse.getData().getLoginTypeID(), ApplicationConstant.INSTANCE.APP_ID, UtilMethods.INSTANCE.getIMEI(activity), "", ApplicationConstant.INSTANCE.Version, UtilMethods.INSTANCE.getSerialNo(activity), loginResponse.getData().getSessionID(), loginResponse.getData().getSession());
            Call<DMTPipeResponse> call = api.GetBeneficiaryNew(request);

            call.enqueue(new Callback<DMTPipeResponse>() {
                @Override
                public void onResponse(Call<DMTPipeResponse> call, Response<DMTPipeResponse> response) {

                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getStatuscode() != null) {
                            if (response.body().getStatuscode() == 1) {
                                // Saved as one JSON string, so each successful fetch overwrites
                                // the previous list.
                                UtilMethods.INSTANCE.setBeneficiaryList(activity,new Gson().toJson(response.body()));
                                if (mApiCallBack != null) {
                                    mApiCallBack.onSucess(response.body());
                                }
                            } else if (response.body().getStatuscode() == -1) {
                                if (!response.body().isVersionValid()) {
                                    UtilMethods.INSTANCE.versionDialog(activity);
                                } else {
                                    UtilMethods.INSTANCE.Error(activity, "" + response.body().getMsg());
                                }
                            }
                        }
                    } else {
                        apiErrorHandle(activity, response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<DMTPipeResponse> call, Throwable t) {
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    apiFailureError(activity, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (loader.isShowing()) loader.dismiss();
            UtilMethods.INSTANCE.Error(activity, e.getMessage());
        }
    }

    /**
     * Asks the server to verify a beneficiary's bank account. The request carries both a
     * Senderobject and a BeneDetailNew built from the account, IFSC, ID, name and mobile
     * arguments.
     */
    public void VerifyAccountNew(Activity activity, String oid, String countryCode, String beneAccount, String ifsc, String beneId, String beneName, String benemobile, final CustomLoader loader) {
        try {

            String login = UtilMethods.INSTANCE.getLoginPref(activity);
            LoginResponse loginResponse = new Gson().fromJson(login, LoginResponse.class);

            EndPointInterfaceDMTPipe api = ApiClient.getClient().create(EndPointInterfaceDMTPipe.class);
            GetSenderRequestNew request = new GetSenderRequestNew(oid,new Senderobject(countryCode), new BeneDetailNew(countryCode,beneId,beneAccount,ifsc,beneName,benemobile), "" + loginResponse.getData().getUserID(), "" + loginResponse.getData().getLoginTypeID(), ApplicationConstant.INSTANCE.APP_ID,UtilMethods.INSTANCE.getIMEI(activity), "", ApplicationConstant.INSTANCE.Version,UtilMethods.INSTANCE.getSerialNo(activity), loginResponse.getData().getSessionID(), loginResponse.getData().getSession());

            Call<DMTPipeResponse> call = api.VerifyAccountNew(request);

            call.enqueue(new Callback<DMTPipeResponse>() {
                @Override
                public void onResponse(Call<DMTPipeResponse> call, Response<DMTPipeResponse> response) {

                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getStatuscode() != null) {
                            // Status 1 means the check is still pending and shows a processing
                            // dialog only; no event is posted.
                            if (response.body().getStatuscode() == 1) {
                                UtilMethods.INSTANCE.Processing(activity, "" + response.body().getMsg());
                            }
                            // A separate if rather than else-if, but a status code holds one
                            // value, so at most one of these branches runs. Example: code 2 skips
                            // the processing dialog, shows the fixed success text and posts
                            // "AccountVerified" with the server's beneName.
                            if (response.body().getStatuscode() == 2) {
                                UtilMethods.INSTANCE.Successful(activity, "Verifications successfully done.");
                                ActivityActivityMessage message = new ActivityActivityMessage(response.body().getBeneName(), "AccountVerified");
                                GlobalBus.getBus().post(message);
                            } else if (response.body().getStatuscode() == 3 || response.body().getStatuscode() == -1) {
                                UtilMethods.INSTANCE.Error(activity, "" + response.body().getMsg());
                            }
                        }
                    } else {
                        apiErrorHandle(activity, response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<DMTPipeResponse> call, Throwable t) {
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    apiFailureError(activity, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (loader.isShowing()) loader.dismiss();
            UtilMethods.INSTANCE.Error(activity, e.getMessage());
        }
    }

    /**
     * Adds a beneficiary, sending the bank and contact details together with the referenceId and
     * OTP in the request. The success dialog appears on resultActivity, while version and error
     * dialogs appear on activity.
     */
    public void AddBeneficiaryNew(Activity activity, String oid, String referenceId, String otp, String countryCode, String bankID, String beneAccount, String ifsc, String beneName, String benemobile, String email, final CustomLoader loader, Activity resultActivity) {
        try {

            String login = UtilMethods.INSTANCE.getLoginPref(activity);
            LoginResponse loginResponse = new Gson().fromJson(login, LoginResponse.class);

            EndPointInterfaceDMTPipe api = ApiClient.getClient().create(EndPointInterfaceDMTPipe.class);
            GetSenderRequestNew request = new GetSenderRequestNew(oid,new Senderobject(countryCode), new BeneDetailNew(bankID,beneAccount,ifsc,beneName,benemobile,email,2), referenceId, otp,
                    "" + loginResponse.getData().getUserID(), "" + loginResponse.getData().getLoginTypeID(), ApplicationConstant.INSTANCE.APP_ID, UtilMethods.INSTANCE.getIMEI(activity), "", ApplicationConstant.INSTANCE.Version,
                    UtilMethods.INSTANCE.getSerialNo(activity), loginResponse.getData().getSessionID(), loginResponse.getData().getSession());
            Call<DMTPipeResponse> call = api.AddBeneficiaryNew(request);

            call.enqueue(new Callback<DMTPipeResponse>() {
                @Override
                public void onResponse(Call<DMTPipeResponse> call, Response<DMTPipeResponse> response) {

                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getStatuscode() != null) {
                            if (response.body().getStatuscode() == 1) {
                                // Successfulok takes the message and the result activity, unlike
                                // Successful, which takes the activity first.
                                UtilMethods.INSTANCE.Successfulok("" + response.body().getMsg(), resultActivity);
                                // The "beneAdded" event carries an empty payload; its tag alone
                                // signals the addition.
                                ActivityActivityMessage bankListMsgData = new ActivityActivityMessage("", "beneAdded");
                                GlobalBus.getBus().post(bankListMsgData);
                            } else if (response.body().getStatuscode() == -1) {
                                if (!response.body().isVersionValid()) {
                                    UtilMethods.INSTANCE.versionDialog(activity);
                                } else {
                                    UtilMethods.INSTANCE.Error(activity, "" + response.body().getMsg());
                                }
                            }
                        }
                    } else {
                        apiErrorHandle(activity, response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<DMTPipeResponse> call, Throwable t) {
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    apiFailureError(activity, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (loader.isShowing()) loader.dismiss();
            UtilMethods.INSTANCE.Error(activity, e.getMessage());
        }
    }


    /**
     * Quotes the fee for a transfer amount. The request carries only oid and amount along with the
     * login and device fields. On status 1 it posts a "SendMoney" event whose payload is the fee
     * and the total, joined by a comma.
     */
    public void GetChargedAmountNew(Activity activity, String oid, String amount, String countryCode, String beneAccount, String beneId, String ifsc, String name, String mode, String availBalanceNew, final CustomLoader loader, Activity resultActivity) {
        try {

            String login = UtilMethods.INSTANCE.getLoginPref(activity);
            LoginResponse loginResponse = new Gson().fromJson(login, LoginResponse.class);

            EndPointInterfaceDMTPipe api = ApiClient.getClient().create(EndPointInterfaceDMTPipe.class);
            GetChargedAmountRequestNew request = new GetChargedAmountRequestNew(oid,amount, "" + loginResponse.getData().getUserID(), "" + loginResponse.getData().getLoginTypeID(), ApplicationConstant.INSTANCE.APP_ID, UtilMethods.INSTANCE.getIMEI(activity), "", ApplicationConstant.INSTANCE.Version, UtilMethods.INSTANCE.getSerialNo(activity), loginResponse.getData().getSessionID(), loginResponse.getData().getSession());
            Call<DMTPipeResponse> call = api.GetChargedAmountNew(request);

            call.enqueue(new Callback<DMTPipeResponse>() {
                @Override
                public void onResponse(Call<DMTPipeResponse> call, Response<DMTPipeResponse> response) {

                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getStatuscode() != null) {
                            if (response.body().getStatuscode() == 1) {
                                // parseDouble throws on a non-numeric string. That exception would
                                // be raised inside this callback, outside the method's try block.
                                double enterAmount = Double.parseDouble(amount);
                                double chargedAmount = Double.parseDouble(response.body().getChargedAmount());

                                // Worked example: amount "500" with a charged amount of "10" gives
                                // enterAmount 500.0 and chargedAmount 10.0, so msg is
                                // "10.0,510.0". Joining doubles this way always prints a decimal
                                // part, even for whole numbers.
                                String msg = chargedAmount + "," + (enterAmount + chargedAmount);
                                ActivityActivityMessage bankListMsgData = new ActivityActivityMessage(msg, "SendMoney");
                                GlobalBus.getBus().post(bankListMsgData);
                            } else if (response.body().getStatuscode() == -1) {
                                if (!response.body().isVersionValid()) {
                                    UtilMethods.INSTANCE.versionDialog(activity);
                                } else {
                                    UtilMethods.INSTANCE.Error(activity, "" + response.body().getMsg());
                                }
                            }
                        }
                    } else {
                        apiErrorHandle(activity, response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<DMTPipeResponse> call, Throwable t) {
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    apiFailureError(activity, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (loader.isShowing()) loader.dismiss();
            UtilMethods.INSTANCE.Error(activity, e.getMessage());
        }
    }

    /**
     * Submits the transfer itself. Status 2 is completed, 1 is processing, 3 is failed, and -1 is
     * either a version rejection or an error.
     */
    public void SendMoneyNew(Activity activity, String oid, String referenceId, String countryCode, String beneAccount, String ifsc, String beneName, String benemobile, String amount, String bankID, String message, String latitude, String longitude, final CustomLoader loader, Activity resultActivity, TextView mTvConfirm) {
        try {

            // The confirm view is disabled before the request is built. It is re-enabled in
            // onResponse, in onFailure and in the catch block, so it stays off only while a call
            // is pending.
            mTvConfirm.setEnabled(false);

            String login = UtilMethods.INSTANCE.getLoginPref(activity);
            LoginResponse loginResponse = new Gson().fromJson(login, LoginResponse.class);

            EndPointInterfaceDMTPipe api = ApiClient.getClient().create(EndPointInterfaceDMTPipe.class);
            SendMoneyRequestNew request = new SendMoneyRequestNew(oid, new RequestSendMoneyNew(oid, oid, countryCode, beneAccount, ifsc, beneName, benemobile, amount, bankID, message, latitude, longitude), referenceId, "" + loginResponse.getData().getUserID(), "" + loginResponse.getData().getLoginTypeID(), ApplicationConstant.INSTANCE.APP_ID, UtilMethods.INSTANCE.getIMEI(activity), "", ApplicationConstant.INSTANCE.Version, UtilMethods.INSTANCE.getSerialNo(activity), loginResponse.getData().getSessionID(), loginResponse.getData().getSession());
            Call<DMTPipeResponse> call = api.SendMoneyNew(request);

            call.enqueue(new Callback<DMTPipeResponse>() {
                @Override
                public void onResponse(Call<DMTPipeResponse> call, Response<DMTPipeResponse> response) {
                    // Re-enabled before any branching, so every response path, including HTTP
                    // errors, frees the button again.
                    mTvConfirm.setEnabled(true);
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getStatuscode() != null) {
                            if (response.body().getStatuscode() == 2) {

                                // A non-empty GroupID leads to a receipt fetched through
                                // GetDMTReceipt on resultActivity, with the "All" filter and the
                                // same loader. A null or empty GroupID falls back to a plain
                                // success message on resultActivity.
                                if (response.body().getGroupID() != null && !response.body().getGroupID().isEmpty())
                                    UtilMethods.INSTANCE.GetDMTReceipt(resultActivity, response.body().getGroupID(), "All", loader);
                                else
                                    UtilMethods.INSTANCE.Successfulok(response.body().getMsg(), resultActivity);
                            } else if (response.body().getStatuscode() == 1) {
                                // Status 1 is treated as not yet final, so only a processing
                                // dialog is shown and no receipt is fetched.
                                UtilMethods.INSTANCE.Processing(activity, "" + response.body().getMsg());
                            } else if (response.body().getStatuscode() == -1) {
                                if (!response.body().isVersionValid()) {
                                    UtilMethods.INSTANCE.versionDialog(activity);
                                } else {
                                    UtilMethods.INSTANCE.Error(activity, "" + response.body().getMsg());
                                }
                            } else if (response.body().getStatuscode() == 3) {
                                // Status 3 shows the server message without checking
                                // isVersionValid.
                                UtilMethods.INSTANCE.Error(activity, "" + response.body().getMsg());
                            }
                        }
                    } else {
                        apiErrorHandle(activity, response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<DMTPipeResponse> call, Throwable t) {
                    mTvConfirm.setEnabled(true);
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    // Only this method guards apiFailureError. An IllegalStateException thrown
                    // while showing the failure is caught, and its message is shown in a plain
                    // error dialog instead.
                    try {
                        apiFailureError(activity, t);
                    } catch (IllegalStateException e) {
                        UtilMethods.INSTANCE.Error(activity, e.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // The catch path re-enables the button too, because the callbacks never run when
            // building or enqueuing the request throws.
            mTvConfirm.setEnabled(true);
            if (loader.isShowing()) loader.dismiss();
            UtilMethods.INSTANCE.Error(activity, e.getMessage());
        }
    }

    /**
     * Deletes a beneficiary, identified by beneId and authorised by the referenceId and OTP. On
     * status 1 it shows the server message, then passes the body to the callback when one is
     * given.
     */
    public void DeletebeneficiaryNew(Activity activity, String oid, String referenceId, String otp, String countryCode, String beneId, final CustomLoader loader, ApiCallBack mApiCallBack) {
        try {

            String login = UtilMethods.INSTANCE.getLoginPref(activity);
            LoginResponse loginResponse = new Gson().fromJson(login, LoginResponse.class);

            EndPointInterfaceDMTPipe api = ApiClient.getClient().create(EndPointInterfaceDMTPipe.class);
            GetSenderRequestNew request = new GetSenderRequestNew(oid,new Senderobject(countryCode), new BeneDetailNew(beneId), referenceId, otp, "" + loginResponse.getData().getUserID(), "" + loginResponse.getData().getLoginTypeID(), ApplicationConstant.INSTANCE.APP_ID, UtilMethods.INSTANCE.getIMEI(activity), "", ApplicationConstant.INSTANCE.Version, UtilMethods.INSTANCE.getSerialNo(activity), loginResponse.getData().getSessionID(), loginResponse.getData().getSession());
            Call<DMTPipeResponse> call = api.DeleteBeneficiaryNew(request);

            call.enqueue(new Callback<DMTPipeResponse>() {
                @Override
                public void onResponse(Call<DMTPipeResponse> call, Response<DMTPipeResponse> response) {

                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    if (response.isSuccessful()) {

                        if (response.body() != null && response.body().getStatuscode() != null) {
                            if (response.body().getStatuscode() == 1) {
                                UtilMethods.INSTANCE.Successful(activity, "" + response.body().getMsg());
                                if (mApiCallBack != null) {
                                    mApiCallBack.onSucess(response.body());
                                }
                            } else if (response.body().getStatuscode() == -1) {
                                if (!response.body().isVersionValid()) {
                                    UtilMethods.INSTANCE.versionDialog(activity);
                                } else {
                                    UtilMethods.INSTANCE.Error(activity, "" + response.body().getMsg());
                                }
                            }
                        }
                    } else {
                        apiErrorHandle(activity, response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<DMTPipeResponse> call, Throwable t) {
                    if (loader.isShowing()) {
                        loader.dismiss();
                    }
                    apiFailureError(activity, t);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (loader.isShowing()) loader.dismiss();
            UtilMethods.INSTANCE.Error(activity, e.getMessage());
        }
    }


    /**
     * Builds and shows the modal OTP dialog. The context is cast to Activity when OK is pressed,
     * so it must be an Activity, otherwise a ClassCastException is thrown in the click handler.
     * The verifyType argument is accepted but not read here.
     */
    private void openOTPDialog(Context context, final CustomLoader loader, String verifyType, String oId, String mobilenumber) {

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent is passed because the view is handed to the Dialog afterwards through
        // setContentView.
        final View promptsView = li.inflate(R.layout.verifyotp, null);
        edMobileOtp = promptsView.findViewById(R.id.ed_mobile_otp);

        TextInputLayout tilMobileOtp = promptsView.findViewById(R.id.til_mobile_otp);
        Button btnOk = promptsView.findViewById(R.id.okButton);
        Button btnCancel = promptsView.findViewById(R.id.cancelButton);

        final Dialog dialog = new Dialog(context);

        // A non-cancelable dialog ignores the back key and outside taps. It closes only through
        // the Cancel button or a successful VerifySenderNew call.
        dialog.setCancelable(false);
        dialog.setContentView(promptsView);
        // Clears the window's default background so that only the layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The OK button is left enabled throughout, so several taps while a request is pending
        // each start their own VerifySenderNew call.
        btnOk.setEnabled(true);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty input sets the OTP error on the TextInputLayout and sends nothing. Any
                // non-empty text clears that error and proceeds, with no length or digit check.
                if (!edMobileOtp.getText().toString().isEmpty()) {
                    tilMobileOtp.setErrorEnabled(false);

                    // The network check runs before the loader is shown. Without a connection, a
                    // network error dialog appears and the OTP dialog stays open.
                    if (UtilMethods.INSTANCE.isNetworkAvialable(context)) {
                        loader.show();
                        // The loader is made non-cancelable so it cannot be closed by the user.
                        // The VerifySenderNew callbacks dismiss it when the call ends.
                        loader.setCancelable(false);
                        loader.setCanceledOnTouchOutside(false);
                        VerifySenderNew((Activity) context, oId, mobilenumber, edMobileOtp.getText().toString(), loader, dialog);

                    } else {
                        UtilMethods.INSTANCE.NetworkError(context, context.getResources().getString(R.string.err_msg_network_title), context.getResources().getString(R.string.err_msg_network));
                    }

                } else {
                    tilMobileOtp.setError(context.getString(R.string.err_msg_otp));
                }

            }
        });
        dialog.show();
    }

    /**
     * Maps an HTTP status to the title of an error dialog whose body is the reason phrase. The
     * order of checks matters: 401 and 404 are tested before the general 4xx range. For example,
     * 403 gives "CLIENT ERROR 403", 503 gives "SERVER ERROR 503", and 302 or 600 gives
     * "FATAL/UNKNOWN ERROR".
     */
    public void apiErrorHandle(Activity activity, int code, String message) {
        if (code == 401) {
            UtilMethods.INSTANCE.ErrorWithTitle(activity, "UNAUTHENTICATED " + code, "" + message);
        } else if (code == 404) {
            UtilMethods.INSTANCE.ErrorWithTitle(activity, "API ERROR " + code, "" + message);
        } else if (code >= 400 && code < 500) {
            UtilMethods.INSTANCE.ErrorWithTitle(activity, "CLIENT ERROR " + code, "" + message);
        } else if (code >= 500 && code < 600) {
            UtilMethods.INSTANCE.ErrorWithTitle(activity, "SERVER ERROR " + code, "" + message);
        } else {
            UtilMethods.INSTANCE.ErrorWithTitle(activity, "FATAL/UNKNOWN ERROR " + code, "" + message);
        }
    }

    public void apiFailureError(Activity activity, Throwable throwable) {
        // SocketTimeoutException is a subclass of IOException, so this timeout test must come
        // before the IOException test. Otherwise socket timeouts would show the generic network
        // error.
        if ((throwable instanceof SocketTimeoutException) || (throwable instanceof TimeoutException)) {
            UtilMethods.INSTANCE.ErrorWithTitle(activity, "TIME OUT ERROR", "" + throwable.getMessage());
        } else if ((throwable instanceof UnknownHostException) || (throwable instanceof IOException)) {
            UtilMethods.INSTANCE.NetworkError(activity);
        } else if (throwable.getMessage() != null && !throwable.getMessage().isEmpty()) {
            UtilMethods.INSTANCE.ErrorWithTitle(activity, "FATAL ERROR", "" + throwable.getMessage());
        } else {
            UtilMethods.INSTANCE.Error(activity, activity.getResources().getString(R.string.some_thing_error));
        }
    }

}
