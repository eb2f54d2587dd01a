/*
 * Holds the server's R-offer answer for one number: the common status fields plus a list of
 * offers. Each offer is an amount string rs and its description, and UtilMethods.ROffer hands the
 * whole answer to its callback.
 */
package com.melvevia.fintechjhatpatpay.Activities.ROffer.dto;

import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;

import java.io.Serializable;
import java.util.ArrayList;

/* The operator's special offers for one number. */
public class RofferResponse extends BasicResponse implements Serializable {
    private ArrayList<ROfferObject> records;

    public ArrayList<ROfferObject> getRecords() {
        return records;
    }

    public static class ROfferObject implements Serializable {
        private String rs;
        private String desc;

        public String getRs() {
            return rs;
        }

        public String getDesc() {
            return desc;
        }
    }
}
