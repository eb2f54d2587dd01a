package com.melvevia.fintechjhatpatpay.Util;

/* A bank account of an upline (or of the company), to deposit a fund request into. */
public class Bank {
    private Integer id;
    private String bankName;
    private String accountHolder;
    private String accountNo;
    private String branchName;
    private String ifscCode;

    public Integer getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountHolder() {
        return accountHolder;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getIfscCode() {
        return ifscCode;
    }
}
