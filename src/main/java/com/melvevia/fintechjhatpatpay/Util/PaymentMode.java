/*
 * Describes one payment mode from a Gson-parsed reply. It carries the mode's ids and name, its
 * bank and mode ids, and flags for which inputs the mode needs: account holder, cheque number,
 * card number, mobile number, branch or UPI ID. It also says whether the transaction id is filled
 * automatically.
 */
package com.melvevia.fintechjhatpatpay.Util;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentMode {
    /**
     * Boxed Integer, so it stays null rather than 0 when the key is missing.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("mode")
    @Expose
    private String mode;

    /**
     * A String id, unlike the numeric id, bankID and modeID.
     */
    @SerializedName("cid")
    @Expose
    private String cid;
    /**
     * This field, modeID, isBranchRequired and isUPIID are public primitives. They can be read or
     * written directly as well as through their accessors, and a missing key leaves them at 0 or
     * false.
     */
    @SerializedName("bankID")
    @Expose
    public int bankID;
    @SerializedName("modeID")
    @Expose
    public int modeID;
    /**
     * These Boolean flags are boxed and stay null when the reply lacks the key. Callers that unbox
     * them to boolean must check for null first, or they get a NullPointerException.
     */
    @SerializedName("isTransactionIdAuto")
    @Expose
    private Boolean isTransactionIdAuto;
    @SerializedName("isAccountHolderRequired")
    @Expose
    private Boolean isAccountHolderRequired;
    @SerializedName("isChequeNoRequired")
    @Expose
    private Boolean isChequeNoRequired;
    @SerializedName("isCardNumberRequired")
    @Expose
    private Boolean isCardNumberRequired;
    @SerializedName("isMobileNoRequired")
    @Expose
    private Boolean isMobileNoRequired;
    /**
     * Primitive, unlike the Boolean flags above, so an absent key reads as false rather than null.
     */
    @SerializedName("isBranchRequired")
    @Expose
    public boolean isBranchRequired;
    @SerializedName("isUPIID")
    @Expose
    public boolean isUPIID;

    public int getBankID() {
        return bankID;
    }

    public void setBankID(int bankID) {
        this.bankID = bankID;
    }

    public boolean isBranchRequired() {
        return isBranchRequired;
    }

    public void setBranchRequired(boolean branchRequired) {
        isBranchRequired = branchRequired;
    }

    public boolean isUPIID() {
        return isUPIID;
    }

    public void setUPIID(boolean UPIID) {
        isUPIID = UPIID;
    }

    public int getModeID() {
        return modeID;
    }

    public void setModeID(int modeID) {
        this.modeID = modeID;
    }

    /**
     * No args constructor for use in serialization
     */
    public PaymentMode() {
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Boolean getIsTransactionIdAuto() {
        return isTransactionIdAuto;
    }

    public void setIsTransactionIdAuto(Boolean isTransactionIdAuto) {
        this.isTransactionIdAuto = isTransactionIdAuto;
    }

    public Boolean getIsAccountHolderRequired() {
        return isAccountHolderRequired;
    }

    public void setIsAccountHolderRequired(Boolean isAccountHolderRequired) {
        this.isAccountHolderRequired = isAccountHolderRequired;
    }

    public Boolean getIsChequeNoRequired() {
        return isChequeNoRequired;
    }

    public void setIsChequeNoRequired(Boolean isChequeNoRequired) {
        this.isChequeNoRequired = isChequeNoRequired;
    }

    public Boolean getIsCardNumberRequired() {
        return isCardNumberRequired;
    }

    public void setIsCardNumberRequired(Boolean isCardNumberRequired) {
        this.isCardNumberRequired = isCardNumberRequired;
    }

    public Boolean getIsMobileNoRequired() {
        return isMobileNoRequired;
    }

    public void setIsMobileNoRequired(Boolean isMobileNoRequired) {
        this.isMobileNoRequired = isMobileNoRequired;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
