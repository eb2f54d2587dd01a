/*
 * Holds a DTH subscriber lookup answer as plain fields with getters: a text status code, a
 * message, and the subscriber data in one of two shapes. Data carries a list of records, while
 * DataPA carries an int status with a single record. Both, and DTHInfoRecord, are Serializable, so
 * they can be put in an Intent extra, as DthConsumerInfoScreen reads them from "response".
 */
package com.melvevia.fintechjhatpatpay.Activities.DthCustomerInfo.dto;

import java.io.Serializable;
import java.util.ArrayList;

/* A DTH subscriber's details; the server answers its statuscode as text here. */
public class DTHInfoResponse {
    /**
     * This is a String, unlike the int status inside DataPA, so callers must compare it as text.
     */
    private String statuscode;
    private String msg;
    private Data data;
    private DataPA dataPA;

    public String getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public DataPA getDataPA() {
        return dataPA;
    }

    public static class Data implements Serializable {
        private ArrayList<DTHInfoRecord> records;

        public ArrayList<DTHInfoRecord> getRecords() {
            return records;
        }
    }

    public static class DataPA implements Serializable {
        private int status;
        private DTHInfoRecord data;

        public int getStatus() {
            return status;
        }

        public DTHInfoRecord getData() {
            return data;
        }
    }

    public static class DTHInfoRecord implements Serializable {
        private String customerName;
        private String planName;
        /**
         * Balance, monthly recharge and next recharge date are text as received; nothing here
         * parses them.
         */
        private String balance;
        private String monthlyRecharge;
        private String nextRechargeDate;

        public String getCustomerName() {
            return customerName;
        }

        public String getPlanName() {
            return planName;
        }

        public String getBalance() {
            return balance;
        }

        public String getMonthlyRecharge() {
            return monthlyRecharge;
        }

        public String getNextRechargeDate() {
            return nextRechargeDate;
        }
    }
}
