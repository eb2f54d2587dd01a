/*
 * A BasicResponse carrying a list of Plan, each with amount, validity and description as text.
 * Plan is Serializable, so plan lists can be passed in Intent extras, as DthPlanInfoActivity does.
 */
package com.melvevia.fintechjhatpatpay.Activities.NewBrowsePlan.dto;

import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;

import java.io.Serializable;
import java.util.ArrayList;

/* The plans of an operator in a circle. */
public class ResponsePlan extends BasicResponse {
    private ArrayList<Plan> plans;

    public ArrayList<Plan> getPlans() {
        return plans;
    }

    public static class Plan implements Serializable {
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
