/*
 * A Serializable holder of an outlet's SDK details: outlet id, partner id, outlet password and
 * mobile. It has no setters; subclasses or same-package code write the protected fields.
 */
package com.melvevia.fintechjhatpatpay.miniATM;

import java.io.Serializable;

public class SdkDetails implements Serializable {
    protected String apiOutletID;
    protected String apiPartnerID;
    protected String apiOutletPassword;
    protected String apiOutletMob;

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
