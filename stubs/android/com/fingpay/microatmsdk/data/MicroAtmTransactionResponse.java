/* Stand-in for the FingPay micro-ATM SDK's data model MicroAtmTransactionResponse: the FingPay server's answer to a card transaction. */
package com.fingpay.microatmsdk.data;

public class MicroAtmTransactionResponse {
    public boolean status;
    public String message;
    public double transAmount;
    public double balanceAmount;
    public String rrn;
    public String bankName;
    public String cardType;
    public String cardNumber;
    public String terminalId;
    public String fpTransId;
}
