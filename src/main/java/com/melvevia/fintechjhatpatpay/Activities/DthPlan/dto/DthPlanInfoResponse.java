/*
 * Models a DTH plan lookup on top of BasicResponse, with three plan sources that the caller checks
 * through their getters. data and dataPA share the Data shape, a list of Plan records. dataRP
 * wraps its list under response, beside a Records that holds a description.
 */
package com.melvevia.fintechjhatpatpay.Activities.DthPlan.dto;

import com.melvevia.fintechjhatpatpay.Activities.NewBrowsePlan.dto.ResponsePlan.Plan;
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
        private ArrayList<Plan> records;

        public ArrayList<Plan> getRecords() {
            return records;
        }
    }

    /**
     * DataRP and Records are Serializable so a DataRP can travel as an Intent extra, which is how
     * DthPlanInfoActivity reads "responseRP".
     */
    public static class DataRP implements Serializable {
        private ArrayList<Plan> response;
        private Records records;

        public ArrayList<Plan> getResponse() {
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
}
