package com.melvevia.fintechjhatpatpay.Api.Object;

/* A cash-back slab: recharging this denomination earns comm (rupees when amtType, else percent). */
public class IncentiveDetails {
    private String denomination;
    private String comm;
    private boolean amtType;

    public String getDenomination() {
        return denomination;
    }

    public String getComm() {
        return comm;
    }

    public boolean isAmtType() {
        return amtType;
    }
}
