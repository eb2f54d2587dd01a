/*
 * Pairs a wallet's name with its amount, both as text. There are no setters, so an instance is
 * fixed once the constructor has run.
 */
package com.melvevia.fintechjhatpatpay.Api.Object;

public class BalanceType {
    private String walletName;
    private String amount;

    public BalanceType(String walletName, String amount) {
        this.walletName = walletName;
        this.amount = amount;
    }

    public String getWalletName() {
        return walletName;
    }

    public String getAmount() {
        return amount;
    }
}
