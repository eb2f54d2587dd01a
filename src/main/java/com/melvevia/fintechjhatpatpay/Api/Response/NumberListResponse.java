/*
 * Number-lookup master data under data: operators, circles and number series. Each NumSeries ties
 * a series to an operator through oid and to a circle through circleID, which callers look up in
 * the operator and circle lists. CircleList.id is a String while circleID is an int, so matching
 * needs a conversion, e.g. 5 against "5".
 */
package com.melvevia.fintechjhatpatpay.Api.Response;

import com.melvevia.fintechjhatpatpay.Fragments.dto.OperatorList;

import java.util.ArrayList;

public class NumberListResponse extends BasicResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Each list is null when not filled, and each getter returns the stored list itself.
     */
    public static class Data {
        private ArrayList<OperatorList> operators;
        private ArrayList<CircleList> cirlces;
        private ArrayList<NumSeries> numSeries;

        public ArrayList<OperatorList> getOperators() {
            return operators;
        }

        public ArrayList<CircleList> getCirlces() {
            return cirlces;
        }

        public ArrayList<NumSeries> getNumSeries() {
            return numSeries;
        }
    }

    /* A number series: the first digits of a mobile number name its operator and circle. */
    public static class NumSeries {
        /**
         * Kept as text, so leading digits, including zeros, survive unchanged.
         */
        private String series;
        /**
         * Primitive ints, so both are 0 when not filled.
         */
        private int oid;
        private int circleID;

        public String getSeries() {
            return series;
        }

        public int getOid() {
            return oid;
        }

        public int getCircleID() {
            return circleID;
        }
    }
}
