/*
 * Gathers in one enum singleton the app's stored state, device values, alert dialogs and every
 * server call. Data moves one way. Login saves the whole login answer as JSON. basicRequest reads
 * that JSON back to stamp user, session and device fields on each request. Each call method then
 * hands its Retrofit call to call(), which closes the loader and routes the answer by statuscode.
 * Success lambdas cache JSON in the shared preferences, pass the body to a callback or post it on
 * GlobalBus. The getters read those caches back, so they give "", false or null until the matching
 * call has succeeded.
 */
package com.melvevia.fintechjhatpatpay.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.melvevia.fintechjhatpatpay.Api.Object.CompanyProfileResponse;
import com.melvevia.fintechjhatpatpay.Api.Object.CustomAllTypeService;
import com.melvevia.fintechjhatpatpay.Api.Request.AepsTransactionRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.BasicRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.EMoneyLoginRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.LoginRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.MobileRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.OnboardingRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.OperatorRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.PanCouponRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.RechargeReportRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.RechargeRequest;
import com.melvevia.fintechjhatpatpay.Api.Response.AppUserListResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;
import com.melvevia.fintechjhatpatpay.Api.Response.NumberListResponse;
import com.melvevia.fintechjhatpatpay.Fragments.dto.OperatorList;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.DMTBankListResponse;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.DMTReceiptRequest;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.dto.DMTReportResponse;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.networkAPI.EndPointInterfaceDMTPipe;
import com.melvevia.fintechjhatpatpay.DMTWithPipe.networkAPI.UtilsMethodDMTPipe;
import com.melvevia.fintechjhatpatpay.Login.dto.LoginResponse;
import com.melvevia.fintechjhatpatpay.R;
import com.melvevia.fintechjhatpatpay.usefull.CustomLoader;
import com.seldeto.emoneylib.Object.MiniBankRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.melvevia.fintechjhatpatpay.Api.Request.FundOrderRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.IdRequest;
import com.melvevia.fintechjhatpatpay.Api.Request.SignupRequest;
import com.melvevia.fintechjhatpatpay.Fragments.dto.UserSignup;
import com.melvevia.fintechjhatpatpay.bankDetails.Adapter.BanksResponseAdapter;
import java.util.ArrayList;

/**
 * Used only as UtilMethods.INSTANCE; an enum with one constant gets exactly one instance from the
 * JVM.
 */
public enum UtilMethods {
    INSTANCE;

    /**
     * Receives the answer on success. What the Object is depends on the method: the LoginResponse
     * from Login, or an Integer count from GetNotifications.
     */
    public interface ApiCallBack {
        void onSucess(Object object);
    }

    /**
     * call() itself only ever invokes onError, with the HTTP status message, the server's msg or
     * the exception's message. onSucess runs only where a method passes it as the success lambda,
     * as FetchBillApi does.
     */
    public interface ApiCallBackTwoMethod {
        void onSucess(Object object);

        void onError(String error);
    }

    /**
     * GetOpTypes fills it with the CustomAllTypeService it built and four switches from the
     * answer; isQr receives the answer's isUPIQR value.
     */
    public interface ActiveServicesCallBack {
        void onSucess(Object object, boolean addMoney, boolean isQr, boolean isDmt, boolean isUpi);
    }

    /* What a call does with a body whose statuscode is 1. */
    interface OnSuccess<T> {
        /**
         * Receives the body already typed as the call's response class, so success lambdas read
         * its fields without casts.
         */
        void onSuccess(T body);
    }

    /* ---------------- stored state ---------------- */

    private SharedPreferences pref(Context context) {
        // Every cached value except the login lives in this one private preferences file; the
        // login has its own file, see setLoginPref.
        return context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
    }

    private void putString(Context context, String key, String value) {
        // commit() writes to disk before it returns, so a value stored in a success lambda can be
        // read by the very next line or screen.
        pref(context).edit().putString(key, value).commit();
    }

    private void putBoolean(Context context, String key, boolean value) {
        pref(context).edit().putBoolean(key, value).commit();
    }

    public void setLoginPref(Context context, String loginJson) {
        // Keeps the whole login answer as JSON in its own preferences file. basicRequest and
        // loginData parse it back on every use instead of holding a copy.
        context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE).edit()
                .putString(ApplicationConstant.INSTANCE.LoginPref, loginJson).commit();
    }

    public String getLoginPref(Context context) {
        // Returns "" before any login. Gson's fromJson turns "" into null, and both basicRequest
        // and loginData check for that null.
        return context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE)
                .getString(ApplicationConstant.INSTANCE.LoginPref, "");
    }

    public void setDashboardStatus(Context context, boolean onDashboard) {
        // Stored rather than held in a field, so other screens can read it back through
        // isOnDashboard; SupportFragment stores false when it opens.
        putBoolean(context, ApplicationConstant.INSTANCE.dashboardStatusPref, onDashboard);
    }

    public boolean isOnDashboard(Context context) {
        return pref(context).getBoolean(ApplicationConstant.INSTANCE.dashboardStatusPref, false);
    }

    public String GetOperatortypes(Context context) {
        // Returns the JSON of the CustomAllTypeService that GetOpTypes built, or "" before that
        // call has succeeded.
        return pref(context).getString(ApplicationConstant.INSTANCE.operatorTypesPref, "");
    }

    public String getActiveServiceResponse(Context context) {
        // Returns the JSON of the full active-service answer, written by GetOpTypes and parsed by
        // CheckActiveOperator.
        return pref(context).getString(ApplicationConstant.INSTANCE.activeServicePref, "");
    }

    public boolean isAddMoneyEnable(Context context) {
        // This switch, like the payment-gateway and UPI switches below, is written only by
        // GetOpTypes and reads false until that call has succeeded.
        return pref(context).getBoolean(ApplicationConstant.INSTANCE.addMoneyEnablePref, false);
    }

    public boolean isPaymentGatwayEnable(Context context) {
        return pref(context).getBoolean(ApplicationConstant.INSTANCE.paymentGatwayPref, false);
    }

    public boolean isUPIEnable(Context context) {
        return pref(context).getBoolean(ApplicationConstant.INSTANCE.upiEnablePref, false);
    }

    public boolean isDMTWithPipe(Context context) {
        // The DMT switch is kept by UtilsMethodDMTPipe, which GetOpTypes also sets.
        return UtilsMethodDMTPipe.INSTANCE.getIsDMTWithPipe(context);
    }

    public String getWalletType(Context context) {
        return pref(context).getString(ApplicationConstant.INSTANCE.walletTypePref, "");
    }

    public CompanyProfileResponse getCompanyProfileDetails(Context context) {
        // Null until getCompanyProfile has succeeded once, because Gson parses the default "" to
        // null; SupportFragment relies on that null to choose between the cache and a fetch.
        return new Gson().fromJson(pref(context).getString(ApplicationConstant.INSTANCE.companyProfilePref, ""), CompanyProfileResponse.class);
    }

    public String getNumberList(Context context) {
        // Returns the JSON of the last NumberList answer. While it is "", CheckNumberList fetches
        // the list.
        return pref(context).getString(ApplicationConstant.INSTANCE.numberListPref, "");
    }

    public boolean CheckActiveOperator(Context context, int serviceId) {
        // Answers from the cached GetOpTypes answer, not from the server, and gives false when
        // nothing is cached or the list is missing.
        OpTypeResponse response = new Gson().fromJson(getActiveServiceResponse(context), OpTypeResponse.class);
        if (response == null || response.getData() == null || response.getData().getAssignedOpTypes() == null) {
            return false;
        }
        // The first entry with the matching service id decides, and both its flags must be true.
        // For example, isActive true with isServiceActive false gives false; an id absent from the
        // list also gives false.
        for (AssignedOpType opType : response.getData().getAssignedOpTypes()) {
            if (opType.getServiceID() == serviceId) {
                return opType.getIsActive() && opType.getIsServiceActive();
            }
        }
        return false;
    }

    /* ---------------- device ---------------- */

    public boolean isNetworkAvialable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // False when there is no connectivity service, no active network, or that network is not
        // connected.
        return info != null && info.isConnected();
    }

    public String getIMEI(Context context) {
        // Returns the Settings.Secure ANDROID_ID, which is what LoginRequest and basicRequest
        // receive from this method; "" when the platform returns null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public String getSerialNo(Context context) {
        // Returns Build.FINGERPRINT, the build's fingerprint string, which LoginRequest and
        // basicRequest receive from this method; "" when null.
        return Build.FINGERPRINT != null ? Build.FINGERPRINT : "";
    }

    /* ---------------- dialogs ---------------- */

    private void dialog(Context context, String title, String msg) {
        // Every message in this class ends here: a titled alert with one OK button whose null
        // listener only closes it. The callers pass an Activity or a context that can show a
        // dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(R.string.ok, null).show();
    }

    /**
     * The wrappers below differ only in the title they pick, either from string resources or from
     * the caller.
     */
    public void Error(Context context, String msg) {
        dialog(context, context.getString(R.string.error), msg);
    }

    public void ErrorWithTitle(Activity activity, String title, String msg) {
        dialog(activity, title, msg);
    }

    public void NetworkError(Context context, String title, String msg) {
        dialog(context, title, msg);
    }

    public void NetworkError(Activity activity) {
        dialog(activity, activity.getString(R.string.err_msg_network_title), activity.getString(R.string.err_msg_network));
    }

    public void Successful(Context context, String msg) {
        dialog(context, context.getString(R.string.success), msg);
    }

    public void Successfulok(String msg, Activity activity) {
        dialog(activity, activity.getString(R.string.success), msg);
    }

    public void Processing(Activity activity, String msg) {
        dialog(activity, activity.getString(R.string.pending), msg);
    }

    public void Failed(Context context, String msg) {
        dialog(context, context.getString(R.string.failed), msg);
    }

    public void dialogOk(Activity activity, String title, String msg, int type) {
        dialog(activity, title, msg);
    }

    public void displayingOnFailuireMessage(Context context, String msg) {
        Error(context, msg);
    }

    public void versionDialog(Activity activity) {
        // Shown when the server answers statuscode -1 and marks the app version invalid; see
        // call() and GetOpTypes.
        dialog(activity, activity.getString(R.string.update_title), activity.getString(R.string.update_msg));
    }

    public void AppPopup(Activity activity) {
        // The popup text arrives in the answer's news field, and no loader is used. Nothing is
        // shown when the text is null or empty.
        call(activity, null, api().GetAppPopup(basicRequest(activity)), response -> {
            if (response.getNews() != null && !response.getNews().isEmpty())
                dialog(activity, activity.getString(R.string.app_name), response.getNews());
        });
    }

    /* The HTTP and network error dialogs are UtilsMethodDMTPipe's. */
    public void apiErrorHandle(Activity activity, int code, String message) {
        // Both handlers delegate to UtilsMethodDMTPipe, so every caller in this class shows the
        // HTTP and failure dialogs through the same code.
        UtilsMethodDMTPipe.INSTANCE.apiErrorHandle(activity, code, message);
    }

    public void apiFailureError(Activity activity, Throwable throwable) {
        UtilsMethodDMTPipe.INSTANCE.apiFailureError(activity, throwable);
    }

    /* ---------------- server calls ---------------- */

    EndPointInterface api() {
        // Builds a new EndPointInterface proxy from ApiClient's Retrofit client on every use.
        return ApiClient.getClient().create(EndPointInterface.class);
    }

    /* The fields every request carries, from the stored login. */
    public BasicRequest basicRequest(Context context) {
        // With no stored login, Gson yields null and the user, login type, session id and session
        // all go as "", so the request is still sent. Numbers become strings by concatenation; for
        // example, user id 1024 becomes "1024".
        LoginResponse login = new Gson().fromJson(getLoginPref(context), LoginResponse.class);
        LoginResponse.Data data = login != null ? login.getData() : null;
        return new BasicRequest(data == null ? "" : "" + data.getUserID(), data == null ? "" : "" + data.getLoginTypeID(),
                ApplicationConstant.INSTANCE.APP_ID, getIMEI(context), "", ApplicationConstant.INSTANCE.Version, getSerialNo(context),
                data == null ? "" : data.getSessionID(), data == null ? "" : data.getSession());
    }

    private void dismiss(CustomLoader loader) {
        // Accepts null because many calls run without a loader, and skips a loader that is no
        // longer showing.
        if (loader != null && loader.isShowing()) {
            loader.dismiss();
        }
    }

    /* Runs a call the way every call here runs: the loader goes, statuscode 1 is handed on, -1 shows the
       version dialog or the server's message, HTTP and network failures their errors. */
    <T extends BasicResponse> void call(Activity activity, CustomLoader loader, Call<T> call, OnSuccess<T> onSuccess) {
        // The single-callback form. With no onError, failures end in dialogs only, and nothing is
        // reported back to the caller.
        call(activity, loader, call, onSuccess, null);
    }

    <T extends BasicResponse> void call(Activity activity, CustomLoader loader, Call<T> call, OnSuccess<T> onSuccess, ApiCallBackTwoMethod onError) {
        // Retrofit runs the request off the main thread and delivers onResponse and onFailure on
        // the main thread on Android, so the dialog and view work in these handlers is allowed.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // The loader is closed first on every outcome, so no branch below can leave it
                // spinning.
                dismiss(loader);
                // A non-2xx HTTP status never reaches the body checks: the shared HTTP error
                // dialog shows, and onError gets the status message.
                if (!response.isSuccessful()) {
                    apiErrorHandle(activity, response.code(), response.message());
                    if (onError != null) onError.onError(response.message());
                    return;
                }
                T body = response.body();
                // An empty body, or one without a statuscode, is reported only to onError; with no
                // onError it passes without any dialog.
                if (body == null || body.getStatuscode() == null) {
                    if (onError != null) onError.onError(activity.getString(R.string.some_thing_error));
                    return;
                }
                // Statuscode 1 is the only success. A -1 shows the update dialog only when the
                // body also marks the version invalid. A -1 with a valid version, or any other
                // code such as 2, falls to the last branch.
                if (body.getStatuscode() == 1) {
                    onSuccess.onSuccess(body);
                } else if (body.getStatuscode() == -1 && !body.isVersionValid()) {
                    versionDialog(activity);
                    if (onError != null) onError.onError("" + body.getMsg());
                } else {
                    // With an onError the caller owns the message; without one, the server's msg
                    // is shown in an error dialog.
                    if (onError != null) onError.onError("" + body.getMsg());
                    else Error(activity, "" + body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                dismiss(loader);
                // When no answer arrives at all, the shared failure dialog shows, and onError
                // still gets the exception's message.
                apiFailureError(activity, t);
                if (onError != null) onError.onError("" + t.getMessage());
            }
        });
    }

    public void Login(Activity activity, String userId, String password, CustomLoader loader, ApiCallBack callBack) {
        // Built by hand rather than through basicRequest, because basicRequest reads the very
        // login this call is about to store.
        LoginRequest request = new LoginRequest(userId, password, ApplicationConstant.INSTANCE.APP_ID, getIMEI(activity),
                ApplicationConstant.INSTANCE.Version, getSerialNo(activity));
        call(activity, loader, api().Login(request), response -> {
            // Stored before the callback runs, so anything the callback starts already sees the
            // new user and session through basicRequest. Only a statuscode-1 answer reaches this
            // point, so a refused login keeps the previously stored login.
            setLoginPref(activity, new Gson().toJson(response));
            if (callBack != null) callBack.onSucess(response);
        });
    }

    /**
     * Does its own dispatch instead of using call(). An empty body is ignored, there is no error
     * callback, and the version check reads getIsVersionValid.
     */
    public void GetOpTypes(Activity activity, CustomLoader loader, ActiveServicesCallBack callBack, Object unused) {
        api().GetActiveService(basicRequest(activity)).enqueue(new Callback<OpTypeResponse>() {
            @Override
            public void onResponse(Call<OpTypeResponse> call, Response<OpTypeResponse> response) {
                dismiss(loader);
                if (!response.isSuccessful()) {
                    apiErrorHandle(activity, response.code(), response.message());
                    return;
                }
                OpTypeResponse body = response.body();
                if (body == null) return;
                // Success also needs data; statuscode 1 with no data falls through to the error
                // dialog.
                if (body.getStatuscode() == 1 && body.getData() != null) {
                    DataOpType data = body.getData();
                    boolean addMoney = body.isAddMoneyEnable(), scanAndPay = body.isUPIQR();
                    // Needs a stored login, because its role id picks the report entries.
                    // setReportOpTypes changes data inside body, so the activeService JSON written
                    // below already carries those entries. Writing the JSON before this step would
                    // store it without them.
                    LoginResponse login = new Gson().fromJson(getLoginPref(activity), LoginResponse.class);
                    data.setReportOpTypes(data.getRetailerReportSerive(addMoney, scanAndPay, login.getData().getRoleID()));
                    // The dashboard lists are derived here from the two switches and kept as JSON
                    // for GetOperatortypes, so screens can rebuild their tiles without another
                    // call.
                    CustomAllTypeService allTypeService = new CustomAllTypeService(
                            data.customizeDashBoardRetailerDataList(addMoney, scanAndPay),
                            data.getDashBoardOtherService(addMoney, scanAndPay),
                            data.getDashBoardOtherService(addMoney, scanAndPay),
                            data.getFosDashBoardList());
                    Gson gson = new Gson();
                    // Every cache is written before the callback runs, so a callback that reads
                    // CheckActiveOperator or isUPIEnable already sees this answer.
                    putString(activity, ApplicationConstant.INSTANCE.activeServicePref, gson.toJson(body));
                    putString(activity, ApplicationConstant.INSTANCE.operatorTypesPref, gson.toJson(allTypeService));
                    putBoolean(activity, ApplicationConstant.INSTANCE.addMoneyEnablePref, addMoney);
                    putBoolean(activity, ApplicationConstant.INSTANCE.paymentGatwayPref, body.isPaymentGatway());
                    putBoolean(activity, ApplicationConstant.INSTANCE.upiEnablePref, body.isUPI());
                    UtilsMethodDMTPipe.INSTANCE.setIsDMTWithPipe(activity, body.isDMTWithPipe());
                    if (callBack != null)
                        callBack.onSucess(allTypeService, addMoney, scanAndPay, body.isDMTWithPipe(), body.isUPI());
                } else if (body.getStatuscode() == -1 && !body.getIsVersionValid()) {
                    versionDialog(activity);
                } else {
                    Error(activity, "" + body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<OpTypeResponse> call, Throwable t) {
                dismiss(loader);
                apiFailureError(activity, t);
            }
        });
    }

    public void BalancecheckNew(Activity activity, CustomLoader loader, CustomAlertDialog customAlertDialog, ChangePassUtils changePassUtils, ApiCallBack callBack) {
        // Caches the balance answer as JSON under balancePref before handing it on.
        call(activity, loader, api().GetBalance(basicRequest(activity)), response -> {
            putString(activity, ApplicationConstant.INSTANCE.balancePref, new Gson().toJson(response));
            if (callBack != null) callBack.onSucess(response);
        });
    }

    public void NumberList(Activity activity, CustomLoader loader, int type) {
        call(activity, loader, api().NumberList(basicRequest(activity)), response -> {
            // The whole list is cached for fetchOperator and fetchShortCode. Only operators whose
            // opType is exactly the string "14" are then passed to UtilsMethodDMTPipe as its
            // operator list.
            putString(activity, ApplicationConstant.INSTANCE.numberListPref, new Gson().toJson(response));
            ArrayList<OperatorList> dmtOperators = new ArrayList<>();
            for (OperatorList operator : response.getData().getOperators())
                if ("14".equals(operator.getOpType())) dmtOperators.add(operator);
            UtilsMethodDMTPipe.INSTANCE.setDMTOperatorList(activity, dmtOperators);
        });
    }

    public void CheckNumberList(Activity activity, CustomLoader loader, boolean check) {
        // Fetches only when nothing is cached; once a list is stored, this method never refreshes
        // it.
        if (getNumberList(activity).isEmpty()) {
            NumberList(activity, loader, 1);
        }
    }

    public void getCompanyProfile(Activity activity, CustomLoader loader, ApiCallBack callBack) {
        // Cached before the callback runs, so getCompanyProfileDetails finds it on the next screen
        // as well.
        call(activity, loader, api().GetCompanyProfile(basicRequest(activity)), response -> {
            putString(activity, ApplicationConstant.INSTANCE.companyProfilePref, new Gson().toJson(response));
            if (callBack != null) callBack.onSucess(response);
        });
    }

    public void GetNotifications(Activity activity, ApiCallBack callBack) {
        call(activity, null, api().GetNotifications(basicRequest(activity)), response -> {
            // Hands on only the count, as an Integer, with 0 when the server omitted it; no loader
            // is shown.
            if (callBack != null)
                callBack.onSucess(response.getNotificationCount() != null ? response.getNotificationCount() : 0);
        });
    }

    public void WalletType(Activity activity, CustomLoader loader, ApiCallBack callBack) {
        call(activity, loader, api().GetWalletType(basicRequest(activity)), response -> {
            // Caches the wallet types as JSON for getWalletType before the callback runs.
            putString(activity, ApplicationConstant.INSTANCE.walletTypePref, new Gson().toJson(response));
            if (callBack != null) callBack.onSucess(response);
        });
    }

    public void MyCommission(Activity activity, CustomLoader loader, ApiCallBack callBack) {
        call(activity, loader, api().GetCommission(basicRequest(activity)), response -> {
            // Caches the commission answer as JSON under commissionPref before the callback runs.
            putString(activity, ApplicationConstant.INSTANCE.commissionPref, new Gson().toJson(response));
            if (callBack != null) callBack.onSucess(response);
        });
    }

    public void NewsApi(Activity activity, boolean isLoader, WebView webView) {
        call(activity, null, api().GetNews(basicRequest(activity)), response -> {
            // The news text is wrapped in a marquee element and loaded into the WebView as HTML.
            // Nothing loads when the WebView or the news is null.
            if (webView != null && response.getNews() != null)
                webView.loadData("<marquee>" + response.getNews() + "</marquee>", "text/html", "UTF-8");
        });
    }

    public void BannerApi(Activity activity, CustomLoader loader, ApiCallBack callBack) {
        // Passes the answer through without caching; the caller reads getBanners from it.
        call(activity, loader, api().GetBanners(basicRequest(activity)), response -> {
            if (callBack != null) callBack.onSucess(response);
        });
    }

    public void GetCallMeUserReq(Activity activity, String mobile, CustomLoader loader) {
        // Success only shows the server's message, and nothing is returned to the caller.
        call(activity, loader, api().CallMeUserReq(new MobileRequest(basicRequest(activity), mobile)),
                response -> Successful(activity, response.getMsg()));
    }

    /* The outlet's onboarding for the service of an operator: its SDK and the keys that SDK needs. */
    public void CallOnboarding(Activity activity, String otp, CustomLoader loader, String opId, ApiCallBack callBack) {
        // The otp and operator id go into an OnboardingRequest with the common fields, and the
        // OnboardingResponse is handed on untouched.
        call(activity, loader, api().CallOnboarding(new OnboardingRequest(basicRequest(activity), opId, otp)), response -> {
            if (callBack != null) callBack.onSucess(response);
        });
    }

    /* ---------------- recharge ---------------- */

    /* The recharge switches the server sends with the login. */
    private LoginResponse.Data loginData(Context context) {
        LoginResponse login = new Gson().fromJson(getLoginPref(context), LoginResponse.class);
        // Falls back to a blank Data when no login is stored, so the flag getters below return
        // Data's defaults instead of failing on null.
        return login != null && login.getData() != null ? login.getData() : new LoginResponse.Data();
    }

    public boolean getROfferPref(Context context) {
        // Each getter parses the stored login JSON again, so a new login takes effect on the next
        // call.
        return loginData(context).isRoffer();
    }

    public boolean getIsLookUpFromAPI(Context context) {
        return loginData(context).isLookUpFromAPI();
    }

    public boolean getDoubleFactorPref(Context context) {
        return loginData(context).isDoubleFactor();
    }

    public boolean getHeavyRefreshPref(Context context) {
        return loginData(context).isHeavyRefresh();
    }

    public boolean getDTHInfoPref(Context context) {
        return loginData(context).isDTHInfo();
    }

    public boolean getIsDTHInfoAutoCall(Context context) {
        return loginData(context).isDTHInfoCall();
    }

    /* "oid,circleId" of the number series the first digits fall in, from the stored number list; "" when none. */
    public String fetchOperator(Context context, String firstDigits) {
        NumberListResponse list = new Gson().fromJson(getNumberList(context), NumberListResponse.class);
        // Scans the number series in order and returns the first whose series text equals
        // firstDigits exactly. For example, a stored series "9876" with oid 5 and circleID 12
        // makes fetchOperator(ctx, "9876") return "5,12", while "98765" matches nothing and gives
        // "".
        if (list != null && list.getData() != null && list.getData().getNumSeries() != null)
            for (NumberListResponse.NumSeries series : list.getData().getNumSeries())
                if (series.getSeries().equals(firstDigits)) return series.getOid() + "," + series.getCircleID();
        return "";
    }

    /* The operator's code the plan screens use: its id in the stored number list. */
    public String fetchShortCode(Context context, String operatorName) {
        NumberListResponse list = new Gson().fromJson(getNumberList(context), NumberListResponse.class);
        // Compares names ignoring case and returns the first match's oid. It returns "" when no
        // list is cached or no name matches.
        if (list != null && list.getData() != null)
            for (OperatorList operator : list.getData().getOperators())
                if (operator.getName().equalsIgnoreCase(operatorName)) return operator.getOid();
        return "";
    }

    public void getlocation(Activity activity) {
        new GetLocation(activity);
    }

    public boolean isVpnConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // False without a connectivity service or without capabilities for the active network;
        // true only when that network uses a VPN transport.
        NetworkCapabilities caps = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public void getHLRLookUp(Activity activity, String number, CustomLoader loader, ApiCallBack callBack) {
        // callBack::onSucess is bound at once, so callBack must not be null here, nor in ROffer,
        // IncentiveDetail, RechargeReport or List. The HLRLookUp body is passed on as it is.
        call(activity, loader, api().HLRLookUp(new OperatorRequest(basicRequest(activity), "", number, "")), callBack::onSucess);
    }

    public void ROffer(Activity activity, String opId, String number, CustomLoader loader, ApiCallBack callBack) {
        // Sends the operator and the number with no circle; the RofferResponse goes to the
        // callback.
        call(activity, loader, api().ROffer(new OperatorRequest(basicRequest(activity), opId, number, "")), callBack::onSucess);
    }

    public void ViewPlan(Activity activity, String opId, String circleId, CustomLoader loader, ApiCallBack callBack) {
        // Plans need only the operator and the circle, so the account number goes empty.
        call(activity, loader, api().ViewPlan(new OperatorRequest(basicRequest(activity), opId, "", circleId)), response -> {
            if (callBack != null) callBack.onSucess(response);
        });
    }

    public void IncentiveDetail(Activity activity, String opId, CustomLoader loader, ApiCallBack callBack) {
        // Only the operator id is sent; the slabs arrive in the answer's incentiveDetails list.
        call(activity, loader, api().IncentiveDetail(new OperatorRequest(basicRequest(activity), opId, "", "")), callBack::onSucess);
    }

    /* A recharge or bill payment: the server's answer is shown as success or failure, then handed on. */
    public void Recharge(Activity activity, int opId, String number, String amount, String o1, String o2, String o3, String o4,
                         String customerNo, String refId, String latLong, String pin, CustomLoader loader, ApiCallBackTwoMethod callBack) {
        // opId becomes a string by concatenation; o1 to o4, the customer number, reference,
        // location and pin are passed through as given.
        RechargeRequest request = new RechargeRequest(basicRequest(activity), "" + opId, number, amount, o1, o2, o3, o4,
                customerNo, refId, latLong, pin);
        // The success dialog opens before the callback runs, and callBack must not be null.
        call(activity, loader, api().Recharge(request), response -> {
            Successful(activity, response.getMsg());
            callBack.onSucess(response);
        }, new ApiCallBackTwoMethod() {
            // call() only uses this object's onError; success goes through the lambda above.
            @Override
            public void onSucess(Object object) {
            }

            @Override
            public void onError(String error) {
                // Every kind of failure ends here: server refusals, HTTP status messages and
                // exception messages all get the failed dialog and then reach callBack.onError.
                Failed(activity, error);
                callBack.onError(error);
            }
        });
    }

    public void FetchBillApi(Activity activity, String opId, String number, String o1, String o2, String o3, String o4, String latLong,
                             String outletType, CustomLoader loader, ApiCallBackTwoMethod callBack) {
        // Sends "" for amount, customer number, reference id and pin; only the operator, number,
        // o1 to o4 and location carry values.
        RechargeRequest request = new RechargeRequest(basicRequest(activity), opId, number, "", o1, o2, o3, o4, "", "", latLong, "");
        // The caller's onSucess receives the FetchBillResponse, and its onError receives every
        // failure, so no refusal dialog is shown here.
        call(activity, loader, api().FetchBill(request), callBack::onSucess, callBack);
    }

    public void RechargeReport(Activity activity, String topRows, String status, String fromDate, String toDate, String transactionId,
                               String accountNo, String childMobile, boolean isRecent, int top, String isExport, CustomLoader loader, ApiCallBack callBack) {
        // The int top becomes the request's topRows; the filters and isExport are sent as given.
        call(activity, loader, api().RechargeReport(new RechargeReportRequest(basicRequest(activity), status, fromDate, toDate, transactionId,
                accountNo, childMobile, isRecent, top, isExport)), callBack::onSucess);
    }

    /* ---------------- Mini ATM ---------------- */

    /* Records a Mini ATM transaction (initiate) or reports its final status; the answer or the refusal goes to the callback. */
    public void MiniBank(Activity activity, MiniBankRequest request, boolean initiate, ApiCallBackTwoMethod callBack) {
        // The same request object goes to either endpoint; initiate picks which one.
        call(activity, null, initiate ? api().InitiateMiniBank(request) : api().UpdateMiniBankStatus(request), callBack::onSucess, callBack);
    }

    /* ---------------- wallet, fund requests, reports and users ---------------- */

    public IdRequest idRequest(Context context, String id, String date, String uid, String amount, String status) {
        // Wraps the common fields around one id and its optional date, user, amount and status;
        // callers pass null for those they do not need.
        return new IdRequest(basicRequest(context), id, date, uid, amount, status);
    }

    /* The uplines to request funds from, handed to PaymentRequest as "SelectedRole". */
    public void GetFundRequestTo(Activity activity, CustomLoader loader) {
        // Posts the answer as JSON tagged "SelectedRole" on GlobalBus, so only subscribers
        // registered at that moment receive it.
        call(activity, loader, api().FundRequestTo(basicRequest(activity)),
                response -> GlobalBus.getBus().post(new FragmentActivityMessage(new Gson().toJson(response), "SelectedRole")));
    }

    /* An upline's banks and the payment modes, handed to PaymentRequest as "SelectedBank". */
    public void GetBankAndPaymentMode(Activity activity, String parentId, CustomLoader loader) {
        // The upline's id goes in the IdRequest's id and the other values are null; the answer is
        // posted tagged "SelectedBank".
        call(activity, loader, api().GetBankAndPaymentMode(idRequest(activity, parentId, null, null, null, null)),
                response -> GlobalBus.getBus().post(new FragmentActivityMessage(new Gson().toJson(response), "SelectedBank")));
    }

    /* An upline's banks shown in the list, or the "no bank found" line. */
    public void GetBankAndPaymentModeMore(Context context, String parentId, RecyclerView recyclerView, AppCompatTextView noBankFound) {
        // context is cast to Activity for call(), so it must be one. A null or empty bank list
        // shows the no-bank view and binds an empty adapter rather than null.
        call((Activity) context, null, api().GetBankAndPaymentMode(idRequest(context, parentId, null, null, null, null)), response -> {
            boolean none = response.getBanks() == null || response.getBanks().isEmpty();
            noBankFound.setVisibility(none ? View.VISIBLE : View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(new BanksResponseAdapter(none ? new ArrayList<>() : response.getBanks(), context));
        });
    }

    /* Sends a fund request; on success the form is cleared ("refreshvalue"). done runs either way. */
    public void FundRequest(Activity activity, CustomLoader loader, FundOrderRequest request, ApiCallBack done) {
        // On success the message shows, "refreshvalue" is posted for the form, and then done
        // receives the answer.
        call(activity, loader, api().AppFundOrder(request), response -> {
            Successful(activity, response.getMsg());
            GlobalBus.getBus().post(new FragmentActivityMessage("", "refreshvalue"));
            done.onSucess(response);
        }, new ApiCallBackTwoMethod() {
            @Override
            public void onSucess(Object object) {
            }

            @Override
            public void onError(String error) {
                // On any failure done receives null, so done must treat null as the failed case.
                Error(activity, error);
                done.onSucess(null);
            }
        });
    }

    /* A report or list (LedgerReport, FundReqReport, AppUserList...), or a call about one of its rows: the ListResponse. */
    public void List(Activity activity, CustomLoader loader, String call, IdRequest request, ApiCallBack callBack) {
        // The call name becomes the path segment, so "LedgerReport" posts to App/LedgerReport;
        // every such answer is read as a ListResponse.
        call(activity, loader, api().List(call, request), callBack::onSucess);
    }

    public void CreateUser(Activity activity, CustomLoader loader, UserSignup signup, ApiCallBack callBack) {
        // The UserSignup travels inside a SignupRequest with the common fields; on success the
        // message shows, and then callBack, which must not be null, runs.
        call(activity, loader, api().AppUserCreate(new SignupRequest(basicRequest(activity), signup)), response -> {
            Successful(activity, response.getMsg());
            callBack.onSucess(response);
        });
    }

    /* ---------------- money transfer (DMT) ---------------- */

    EndPointInterfaceDMTPipe dmtApi() {
        // The DMT endpoints come from the same ApiClient client, through their own interface.
        return ApiClient.getClient().create(EndPointInterfaceDMTPipe.class);
    }

    public void setSenderNumber(Activity activity, String mobile, String senderName, String senderBalance, String senderJson) {
        // Stored under literal keys in the shared preferences file rather than under
        // ApplicationConstant keys; only the mobile and the sender JSON are written.
        putString(activity, "dmtSenderNumberPref", mobile);
        putString(activity, "dmtSenderPref", senderJson);
    }

    public void setBeneficiaryList(Activity activity, String beneficiaryJson) {
        // The beneficiary list is kept as the raw JSON the caller passes.
        putString(activity, "dmtBeneficiaryListPref", beneficiaryJson);
    }

    /* The banks a beneficiary can be added in, stored for the add-beneficiary form. */
    public void GetBanklist(Activity activity, CustomLoader loader, ApiCallBack callBack) {
        call(activity, loader, dmtApi().GetDMTBankList(basicRequest(activity)), response -> {
            // Cached under "dmtBankListPref" so that getDMTBankList can read it back.
            putString(activity, "dmtBankListPref", new Gson().toJson(response));
            if (callBack != null) callBack.onSucess(response);
        });
    }

    public DMTBankListResponse getDMTBankList(Context context) {
        // Null before GetBanklist has succeeded, because Gson parses the default "" to null.
        return new Gson().fromJson(pref(context).getString("dmtBankListPref", ""), DMTBankListResponse.class);
    }

    /* The receipt of a transfer group: each transfer of the group with its status. */
    public void GetDMTReceipt(Activity activity, String groupID, String type, CustomLoader loader) {
        call(activity, loader, dmtApi().GetDMTReceipt(new DMTReceiptRequest(basicRequest(activity), groupID, type)), response -> {
            // Joins each transfer's toString with a blank line between them and trims the trailing
            // blank lines; two transfers A and B give "A\n\nB".
            StringBuilder receipt = new StringBuilder();
            for (DMTReportResponse.Transfer transfer : response.getTransfers()) receipt.append(transfer).append("\n\n");
            new AlertDialog.Builder(activity).setTitle(R.string.dmt_receipt).setMessage(receipt.toString().trim())
                    .setPositiveButton(R.string.ok, null).show();
        });
    }

    public void DMTReport(Activity activity, CustomLoader loader, ApiCallBack callBack) {
        // The DMTReportResponse goes to the callback unchanged.
        call(activity, loader, dmtApi().DMTReport(basicRequest(activity)), callBack::onSucess);
    }

    /* ---------------- AEPS and PAN ---------------- */

    /* The banks an AEPS transaction can go to. */
    public void GetAEPSBanks(Activity activity, CustomLoader loader, ApiCallBack callBack) {
        // The AepsBankResponse goes to the callback unchanged.
        call(activity, loader, api().GetAEPSBanks(basicRequest(activity)), response -> callBack.onSucess(response));
    }

    /* An AEPS transaction (type 4 balance enquiry, 2 cash withdrawal, 7 mini statement) with the captured PID data. */
    public void AepsTransaction(Activity activity, CustomLoader loader, int type, String aadhaarNo, String mobileNo, String bankIIN,
                                String amount, String pidData, ApiCallBack callBack) {
        // Type, Aadhaar number, mobile, bank IIN, amount and pidData go unchanged into
        // AepsTransactionRequest; the answer for every type goes to the callback.
        call(activity, loader, api().AEPSTransaction(new AepsTransactionRequest(
                basicRequest(activity), type, aadhaarNo, mobileNo, bankIIN, amount, pidData)), response -> callBack.onSucess(response));
    }

    /* The emoney library's partner login of the outlet for a service. */
    public void EMoneyLogin(Activity activity, CustomLoader loader, int apiUserID, int outletID, int partnerID, String pin, int serviceType,
                            ApiCallBackTwoMethod callBack) {
        // Both halves of callBack are used: success receives the BasicResponse and every failure
        // its message, so no refusal dialog shows here.
        call(activity, loader, api().EMoneyLogin(new EMoneyLoginRequest(
                basicRequest(activity), apiUserID, outletID, partnerID, pin, serviceType)), response -> callBack.onSucess(response), callBack);
    }

    public void AEPSReport(Activity activity, CustomLoader loader, ApiCallBack callBack) {
        // Answers the same AepsTransactionResponse type that a single transaction does.
        call(activity, loader, api().AEPSReport(basicRequest(activity)), response -> callBack.onSucess(response));
    }

    /* The PAN service agent's request for coupons: the server debits their price from the wallet. */
    public void PanCouponRequest(Activity activity, CustomLoader loader, String panid, int count) {
        // Only the success message is shown; panid and count go unchanged into the
        // PanCouponRequest.
        call(activity, loader, api().PanCouponRequest(new PanCouponRequest(basicRequest(activity), panid, count)),
                response -> Successful(activity, response.getMsg()));
    }
}
