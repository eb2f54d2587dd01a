package com.seldeto.emoneylib.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.melvevia.fintechjhatpatpay.Util.UtilMethods;
import com.seldeto.emoneylib.Object.IMiniBRes;
import com.seldeto.emoneylib.Object.MiniBankRequest;

/* The emoneylib's helpers: the location of the last fix, the result it returns, and its Mini ATM calls to the backend. */
public enum Utility {
    INSTANCE;

    public double getLattitude;
    public double getLongitude;

    public boolean isValidString(String s) {
        return s != null && !s.trim().isEmpty() && !s.equalsIgnoreCase("null");
    }

    public String getDeviceId(Context context) {
        return UtilMethods.INSTANCE.getIMEI(context);
    }

    /* Ends the screen with a result that is not a transaction: ERROR_CODE, ERROR_MSG (the title) and MESSAGE. */
    public void setResultData(Activity activity, boolean status, String title, String message, int code) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("TRANS_STATUS", status)
                .putExtra("ERROR_CODE", code).putExtra("ERROR_MSG", title).putExtra("MESSAGE", message));
        activity.finish();
    }

    /* Records a withdrawal or deposit before the SDK runs it; the answer carries its tid (no data when refused). */
    public void InitiateMiniBank(Activity activity, int userId, String pin, int outletId, int partnerId, String opType,
                                 String sdkType, String amount, ProgressDialog loader, UtilMethods.ApiCallBack callBack) {
        MiniBankRequest request = new MiniBankRequest(UtilMethods.INSTANCE.basicRequest(activity));
        request.apiUserID = userId;
        request.pin = pin;
        request.outletID = outletId;
        request.partnerID = partnerId;
        request.opType = opType;
        request.sdkType = sdkType;
        request.amount = amount;
        UtilMethods.INSTANCE.MiniBank(activity, request, true, answer(loader, callBack));
    }

    /* Reports the SDK's outcome of the recorded transaction tid: status 2 success, 3 failed. */
    public void UpdateMiniBankStatus(Activity activity, String cardNumber, String bankName, ProgressDialog loader, String rrn,
                                     int status, String message, int outletId, String tid, UtilMethods.ApiCallBack callBack) {
        MiniBankRequest request = new MiniBankRequest(UtilMethods.INSTANCE.basicRequest(activity));
        request.cardNumber = cardNumber;
        request.bankName = bankName;
        request.rrn = rrn;
        request.status = status;
        request.message = message;
        request.outletID = outletId;
        request.tid = tid;
        UtilMethods.INSTANCE.MiniBank(activity, request, false, answer(loader, callBack));
    }

    private UtilMethods.ApiCallBackTwoMethod answer(ProgressDialog loader, UtilMethods.ApiCallBack callBack) {
        return new UtilMethods.ApiCallBackTwoMethod() {
            @Override
            public void onSucess(Object object) {
                if (loader.isShowing()) loader.dismiss();
                callBack.onSucess(object);
            }

            @Override
            public void onError(String error) {
                if (loader.isShowing()) loader.dismiss();
                callBack.onSucess(new IMiniBRes(error));
            }
        };
    }
}
