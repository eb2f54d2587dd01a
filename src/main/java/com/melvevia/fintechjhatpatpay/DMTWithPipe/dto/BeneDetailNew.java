/*
 * One class serves both directions: three constructors build request payloads, and getters read
 * entries of the beneficiary list. No constructor sets bankName or isVerified, which are only read
 * through getters.
 */
package com.melvevia.fintechjhatpatpay.DMTWithPipe.dto;

/* A beneficiary of a sender: sent in requests, and each entry of the beneficiary list. */
public class BeneDetailNew {
    private String beneID;
    private String senderMobile;
    private String accountNo;
    private String ifsc;
    private String beneName;
    private String mobileNo;
    private String bankID;
    private String bankName;
    private String email;
    /**
     * A primitive int, 0 unless the third constructor sets it.
     */
    private int transMode;
    /**
     * False unless something outside the constructors fills it.
     */
    private boolean isVerified;

    /**
     * Sets only beneID; every other field stays null, 0 or false.
     */
    public BeneDetailNew(String beneID) {
        this.beneID = beneID;
    }

    /**
     * Delegates to the one-argument constructor for beneID, then sets the sender and contact
     * fields; bankID, email and transMode stay unset.
     */
    public BeneDetailNew(String senderMobile, String beneID, String accountNo, String ifsc, String beneName, String mobileNo) {
        this(beneID);
        this.senderMobile = senderMobile;
        this.accountNo = accountNo;
        this.ifsc = ifsc;
        this.beneName = beneName;
        this.mobileNo = mobileNo;
    }

    /**
     * Sets no beneID, which stays null. It is the only constructor that sets bankID, email and
     * transMode.
     */
    public BeneDetailNew(String bankID, String accountNo, String ifsc, String beneName, String mobileNo, String email, int transMode) {
        this.bankID = bankID;
        this.accountNo = accountNo;
        this.ifsc = ifsc;
        this.beneName = beneName;
        this.mobileNo = mobileNo;
        this.email = email;
        this.transMode = transMode;
    }

    public String getBeneID() {
        return beneID;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getBeneName() {
        return beneName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getBankID() {
        return bankID;
    }

    public String getBankName() {
        return bankName;
    }

    public boolean isVerified() {
        return isVerified;
    }
}
