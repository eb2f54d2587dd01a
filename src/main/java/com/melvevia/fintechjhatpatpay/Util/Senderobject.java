package com.melvevia.fintechjhatpatpay.Util;

/* The money-transfer sender a DMT request is about: its mobile, the OTP that confirms it, or its registration. */
public class Senderobject {
    public String mobileNo;
    public String otp;
    public String firstName;
    public String lastName;
    public String pincode;
    public String address;
    public String state;
    public String dob;

    public Senderobject(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public Senderobject(String mobileNo, String otp) {
        this.mobileNo = mobileNo;
        this.otp = otp;
    }

    public Senderobject(String mobileNo, String firstName, String lastName, String pincode, String address, String state, String dob) {
        this.mobileNo = mobileNo;
        this.firstName = firstName;
        this.lastName = lastName;
        this.pincode = pincode;
        this.address = address;
        this.state = state;
        this.dob = dob;
    }
}
