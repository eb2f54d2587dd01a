/*
 * Adds to the server status a nested BBPSResponse holding the bill's refID, amount, customer name,
 * bill number, due date and editable flag.
 */
package com.melvevia.fintechjhatpatpay.Api.Response;

/* A fetched bill. */
public class FetchBillResponse extends BasicResponse {
    private BBPSResponse bBPSResponse;

    /**
     * The getter keeps the field's lowercase b; it returns null when no bill is filled.
     */
    public BBPSResponse getbBPSResponse() {
        return bBPSResponse;
    }

    public static class BBPSResponse {
        private String refID;
        /**
         * The amount and due date are text, so parse them before arithmetic or date comparison.
         */
        private String amount;
        private String customerName;
        private String billNumber;
        private String dueDate;
        /**
         * A primitive boolean, so it is false when not filled, which reads as not editable.
         */
        private boolean iseditable;

        public String getRefID() {
            return refID;
        }

        public String getAmount() {
            return amount;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getBillNumber() {
            return billNumber;
        }

        public String getDueDate() {
            return dueDate;
        }

        public boolean getIseditable() {
            return iseditable;
        }
    }
}
