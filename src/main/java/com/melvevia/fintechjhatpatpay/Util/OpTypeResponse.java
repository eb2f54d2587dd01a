/*
 * Holds the JSON reply that Gson maps by the @SerializedName keys: a status code and message, app
 * and version validity, a DataOpType payload, and feature switches for add money, payment gateway,
 * UPI, UPI QR and DMT. Keys missing from the reply leave the Java defaults of false, 0 or null.
 */
package com.melvevia.fintechjhatpatpay.Util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpTypeResponse {

    @SerializedName("data")
    @Expose
    private DataOpType data;
    /**
     * Both getIsVersionValid() and isVersionValid() return this value. Like statuscode and
     * isUPIQR, it has no setter, so only deserialization fills it.
     */
    @SerializedName("isVersionValid")
    @Expose
    private boolean isVersionValid;
    /**
     * Kept as a String, not a boolean, so callers compare its text rather than test it as a flag.
     * It is null when the key is absent.
     */
    @SerializedName("isAppValid")
    @Expose
    private String isAppValid;
    @SerializedName("statuscode")
    @Expose
    private int statuscode;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("isAddMoneyEnable")
    @Expose
    private boolean isAddMoneyEnable;
    @SerializedName("isPaymentGatway")
    @Expose
    private boolean isPaymentGatway;
    @SerializedName("isUPI")
    @Expose
    private boolean isUPI;
    @SerializedName("isDMTWithPipe")
    @Expose
    private boolean isDMTWithPipe;

    @SerializedName("isUPIQR")
    @Expose
    private boolean isUPIQR;

    public DataOpType getData() {
        return data;
    }

    public void setData(DataOpType data) {
        this.data = data;
    }

    public boolean getIsVersionValid() {
        return isVersionValid;
    }

    public String getIsAppValid() {
        return isAppValid;
    }

    public int getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isAddMoneyEnable() {
        return isAddMoneyEnable;
    }

    public void setAddMoneyEnable(boolean addMoneyEnable) {
        isAddMoneyEnable = addMoneyEnable;
    }

    public void setIsAppValid(String isAppValid) {
        this.isAppValid = isAppValid;
    }

    public boolean isPaymentGatway() {
        return isPaymentGatway;
    }

    public void setPaymentGatway(boolean paymentGatway) {
        isPaymentGatway = paymentGatway;
    }

    public boolean isUPI() {
        return isUPI;
    }

    public void setUPI(boolean UPI) {
        isUPI = UPI;
    }

    public boolean isDMTWithPipe() {
        return isDMTWithPipe;
    }

    public void setDMTWithPipe(boolean DMTWithPipe) {
        isDMTWithPipe = DMTWithPipe;
    }

    public boolean isVersionValid() {
        return isVersionValid;
    }

    public boolean isUPIQR() {
        return isUPIQR;
    }
}
