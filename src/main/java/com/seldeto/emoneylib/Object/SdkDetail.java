package com.seldeto.emoneylib.Object;

import com.melvevia.fintechjhatpatpay.miniATM.SdkDetails;

/* The outlet's keys for the Mini ATM SDK (FingPay merchant id and password, mobile, super merchant id): the app's
   SdkDetails, handed to the library as an extra. */
public class SdkDetail extends SdkDetails {

    public SdkDetail(String apiOutletID, String apiPartnerID, String apiOutletPassword, String apiOutletMob) {
        this.apiOutletID = apiOutletID;
        this.apiPartnerID = apiPartnerID;
        this.apiOutletPassword = apiOutletPassword;
        this.apiOutletMob = apiOutletMob;
    }
}
