/*
 * Adds the WalletType list to the status; the getter returns the stored list, which is null if
 * absent.
 */
package com.melvevia.fintechjhatpatpay.Api.Response;

import com.melvevia.fintechjhatpatpay.Api.Object.WalletType;

import java.util.List;

public class WalletTypeResponse extends BasicResponse {
    private List<WalletType> walletTypes;

    public List<WalletType> getWalletTypes() {
        return walletTypes;
    }
}
