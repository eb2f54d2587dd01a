/*
 * Holds one AEPS transaction's fields, read through getters only. The class has no constructor or
 * setters, so nothing in it writes these fields, and unset ones keep Java defaults: null, 0 or
 * 0.0.
 */
package com.melvevia.fintechjhatpatpay.Aeps.dto;

import com.seldeto.emoneylib.Object.MiniStatements;

import java.util.ArrayList;

/* One AEPS transaction as the server reports it: type 4 balance enquiry, 2 cash withdrawal, 7 mini statement. */
public class AepsTransaction {
    /**
     * The class comment lists the codes 4, 2 and 7. transType is a separate text field, and
     * nothing here keeps the two in agreement.
     */
    private int type;
    private String transType;
    private String tid;
    private String rrn;
    private String stan;
    private String bankName;
    private String aadhaar;
    private String mobileNo;
    private String time;
    private String bcName;
    private String bcCode;
    private String bankMessage;
    /**
     * Amount and balance are doubles, so rupee values carry binary floating-point rounding; format
     * them before showing or comparing.
     */
    private double amount;
    private double balance;
    /**
     * The field has no initializer, so it stays null when not filled; check it before iterating.
     */
    private ArrayList<MiniStatements> miniStatement;

    public int getType() {
        return type;
    }

    public String getTransType() {
        return transType;
    }

    public String getTid() {
        return tid;
    }

    public String getRrn() {
        return rrn;
    }

    public String getStan() {
        return stan;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAadhaar() {
        return aadhaar;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getTime() {
        return time;
    }

    public String getBcName() {
        return bcName;
    }

    public String getBcCode() {
        return bcCode;
    }

    public String getBankMessage() {
        return bankMessage;
    }

    public double getAmount() {
        return amount;
    }

    public double getBalance() {
        return balance;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller also change this
     * object.
     */
    public ArrayList<MiniStatements> getMiniStatement() {
        return miniStatement;
    }
}
