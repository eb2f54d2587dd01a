/*
 * Carries the recharge report's filters on top of the common user, session and device fields.
 * UtilMethods.RechargeReport fills every field, and each is sent as given.
 */
package com.melvevia.fintechjhatpatpay.Api.Request;

/* The filters of the recharge report. */
public class RechargeReportRequest extends BasicRequest {
    public String status, fromDate, toDate, transactionID, accountNo, childMobile, isExport;
    /**
     * Sent as a plain boolean, so it always has a value, false unless the caller asks for recent
     * rows.
     */
    public boolean isRecent;
    /**
     * Comes from RechargeReport's int top argument.
     */
    public int topRows;

    public RechargeReportRequest(BasicRequest r, String status, String fromDate, String toDate, String transactionID, String accountNo, String childMobile, boolean isRecent, int topRows, String isExport) {
        super(r);
        this.status = status;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.transactionID = transactionID;
        this.accountNo = accountNo;
        this.childMobile = childMobile;
        this.isRecent = isRecent;
        this.topRows = topRows;
        this.isExport = isExport;
    }
}
