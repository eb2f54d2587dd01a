package com.seldeto.emoneylib.Object;

import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;

/* The backend's answer for a Mini ATM transaction it records. */
public class IMiniBRes extends BasicResponse {
    private Data data;
    private transient String error;

    public IMiniBRes() {
    }

    /* A refusal or failure of the call itself: no data, its message. */
    public IMiniBRes(String error) {
        this.error = error;
    }

    @Override
    public String getMsg() {
        return error != null ? error : super.getMsg();
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String tid;
        private String transactionID;
        private String transactionTime;
        private String liveID;

        public String getTid() {
            return tid;
        }

        public String getTransactionID() {
            return transactionID;
        }

        public String getTransactionTime() {
            return transactionTime;
        }

        public String getLiveID() {
            return liveID;
        }
    }
}
