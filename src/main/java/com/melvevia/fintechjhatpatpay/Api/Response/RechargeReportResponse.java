package com.melvevia.fintechjhatpatpay.Api.Response;

import com.melvevia.fintechjhatpatpay.Api.Object.RechargeStatus;

import java.util.ArrayList;

/* The user's recharges and bill payments, newest first. */
public class RechargeReportResponse extends BasicResponse {
    private ArrayList<RechargeStatus> rechargeReport;

    public ArrayList<RechargeStatus> getRechargeReport() {
        return rechargeReport;
    }
}
