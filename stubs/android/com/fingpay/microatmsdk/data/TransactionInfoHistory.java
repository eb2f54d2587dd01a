/* Stand-in for the FingPay micro-ATM SDK's data model TransactionInfoHistory: one transaction of the merchant's history. */
package com.fingpay.microatmsdk.data;

public class TransactionInfoHistory {
    public String fpTransId;
    public String txnId;
    public int type;
    public double amount;
    public String cardNumber;
    public boolean status;
    public String time;

    @Override
    public String toString() {
        return time + "  " + (type == 2 ? "Withdrawal" : type == 3 ? "Deposit" : type == 4 ? "Balance" : "Statement")
                + "  " + amount + "  " + cardNumber + "  " + (status ? "Success" : "Failed");
    }
}
