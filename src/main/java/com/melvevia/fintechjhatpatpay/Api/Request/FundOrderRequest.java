package com.melvevia.fintechjhatpatpay.Api.Request;

/* A fund request to an upline: which wallet, to whom, into which of its banks, by which mode, and the deposit's details. */
public class FundOrderRequest extends BasicRequest {
    public String walletTypeID, requestedTo, bankID, paymentModeID, amount, transactionID, accountHolder, accountNo, chequeNo, cardNo, mobileNo;

    public FundOrderRequest(BasicRequest r, String walletTypeID, String requestedTo, String bankID, String paymentModeID, String amount,
                            String transactionID, String accountHolder, String accountNo, String chequeNo, String cardNo, String mobileNo) {
        super(r);
        this.walletTypeID = walletTypeID;
        this.requestedTo = requestedTo;
        this.bankID = bankID;
        this.paymentModeID = paymentModeID;
        this.amount = amount;
        this.transactionID = transactionID;
        this.accountHolder = accountHolder;
        this.accountNo = accountNo;
        this.chequeNo = chequeNo;
        this.cardNo = cardNo;
        this.mobileNo = mobileNo;
    }
}
