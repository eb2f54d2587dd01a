/* Stand-in for the FingPay micro-ATM SDK's data model MerchantMasterData: the FingPay server's answer to a merchant sign-in. */
package com.fingpay.microatmsdk.data;

public class MerchantMasterData {
    public boolean status;
    public String message;
    public String merchantName;
}
