/*
 * A single response class shared by the money-transfer calls, so each call fills only its own
 * fields and the rest keep null or false.
 */
package com.melvevia.fintechjhatpatpay.DMTWithPipe.dto;

import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;

import java.util.ArrayList;

/* The answer of every money-transfer call: the sender and its limits, beneficiaries, charge, or the transfer group. */
public class DMTPipeResponse extends BasicResponse {
    /**
     * False when not filled, so a missing flag reads as the sender existing.
     */
    private boolean isSenderNotExists;
    private String senderName;
    /**
     * The balance and both limits are text; parse them before comparing with an amount, e.g.
     * "25000" becomes 25000.
     */
    private String senderBalance;
    private String sid;
    private String availbleLimit;
    private String remainingLimit;
    private String beneName;
    private String chargedAmount;
    /**
     * The same kind of id that DMTReceiptRequest and DMTReportResponse.Transfer hold in groupID.
     */
    private String groupID;
    /**
     * A list of BeneDetailNew, null when not filled.
     */
    private ArrayList<BeneDetailNew> beneficiaries;

    public boolean isSenderNotExists() {
        return isSenderNotExists;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderBalance() {
        return senderBalance;
    }

    public String getSid() {
        return sid;
    }

    public String getAvailbleLimit() {
        return availbleLimit;
    }

    public String getRemainingLimit() {
        return remainingLimit;
    }

    public String getBeneName() {
        return beneName;
    }

    public String getChargedAmount() {
        return chargedAmount;
    }

    public String getGroupID() {
        return groupID;
    }

    public ArrayList<BeneDetailNew> getBeneficiaries() {
        return beneficiaries;
    }
}
