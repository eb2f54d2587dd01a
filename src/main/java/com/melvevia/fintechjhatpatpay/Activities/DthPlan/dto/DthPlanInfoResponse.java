package com.melvevia.fintechjhatpatpay.Activities.DthPlan.dto;

import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;

import java.io.Serializable;
import java.util.ArrayList;

/* DTH plans (data, dataRP, dataPA: the plan sources the server may answer with) and the heavy refresh answer. */
public class DthPlanInfoResponse extends BasicResponse {
    private Data data;
    private DataRP dataRP;
    private Data dataPA;

    public Data getData() {
        return data;
    }

    public DataRP getDataRP() {
        return dataRP;
    }

    public Data getDataPA() {
        return dataPA;
    }

    public static class Data {
        private ArrayList<DthPlan> records;

        public ArrayList<DthPlan> getRecords() {
            return records;
        }
    }

    public static class DataRP implements Serializable {
        private ArrayList<DthPlan> response;
        private Records records;

        public ArrayList<DthPlan> getResponse() {
            return response;
        }

        public Records getRecords() {
            return records;
        }
    }

    public static class Records implements Serializable {
        private String desc;

        public String getDesc() {
            return desc;
        }
    }

    public static class DthPlan implements Serializable {
        private String rs;
        private String validity;
        private String desc;

        public String getRs() {
            return rs;
        }

        public String getValidity() {
            return validity;
        }

        public String getDesc() {
            return desc;
        }
    }
}
