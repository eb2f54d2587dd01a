package com.melvevia.fintechjhatpatpay.Api.Object;

/* One row of a report or list the server answers (ledger, fund requests, users, packages, notifications...);
   each list fills the fields it has. */
public class ReportItem {
    public String id, entryDate, name, description, service, account, rightAccount, transactionID, status;
    public String parentName, bankName, mode, mobileNo, roleName, title, message;
    public double amount, debit, credit, balance;
    public int count;
    public boolean isRead;
}
