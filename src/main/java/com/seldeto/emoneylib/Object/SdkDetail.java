package com.seldeto.emoneylib.Object;

import java.io.Serializable;

/* The outlet's keys for the Mini ATM SDK (FingPay merchant id and password, mobile, super merchant id). */
public class SdkDetail implements Serializable {
    private final String apiOutletID;
    private final String apiPartnerID;
    private final String apiOutletPassword;
    private final String apiOutletMob;

    public SdkDetail(String apiOutletID, String apiPartnerID, String apiOutletPassword, String apiOutletMob) {
        this.apiOutletID = apiOutletID;
        this.apiPartnerID = apiPartnerID;
        this.apiOutletPassword = apiOutletPassword;
        this.apiOutletMob = apiOutletMob;
    }

    public String getApiOutletID() {
        return apiOutletID;
    }

    public String getApiPartnerID() {
        return apiPartnerID;
    }

    public String getApiOutletPassword() {
        return apiOutletPassword;
    }

    public String getApiOutletMob() {
        return apiOutletMob;
    }
}
