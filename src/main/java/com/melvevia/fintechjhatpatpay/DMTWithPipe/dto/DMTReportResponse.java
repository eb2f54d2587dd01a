/*
 * Adds to the status a list of Transfer rows, each of which renders itself as text through
 * toString.
 */
package com.melvevia.fintechjhatpatpay.DMTWithPipe.dto;

import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;

import java.util.ArrayList;

/* Money transfers: those of one transfer group (receipt) or all of the user's (report). */
public class DMTReportResponse extends BasicResponse {
    private ArrayList<Transfer> transfers;

    public ArrayList<Transfer> getTransfers() {
        return transfers;
    }

    public static class Transfer {
        private String tid;
        private String groupID;
        private String entryDate;
        private String senderMobile;
        private String beneName;
        private String accountNo;
        private String ifsc;
        /**
         * Amount and charge are doubles, so they print with a decimal point, e.g. 500 prints as
         * 500.0.
         */
        private double amount;
        private double charge;
        private String status;
        private String liveID;

        @Override
        public String toString() {
            // Builds a three-line summary. The bank reference appears only when liveID is
            // non-null, while other null fields print as "null". Example: amount 500.0 and charge
            // 5.0 give "Amount 500.0, charge 5.0".
            return "TID " + tid + " (" + entryDate + ")\nSender " + senderMobile + " to " + beneName + ", A/c " + accountNo + " " + ifsc
                    + "\nAmount " + amount + ", charge " + charge + ", " + status + (liveID == null ? "" : ", Bank Ref " + liveID);
        }
    }
}
