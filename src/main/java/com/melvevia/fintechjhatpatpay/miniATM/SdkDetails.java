package com.melvevia.fintechjhatpatpay.miniATM;

public class SdkDetails {
    private String apiOutletID;
    private String apiPartnerID;
    private String apiOutletPassword;
    private String apiOutletMob;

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
