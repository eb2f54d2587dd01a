/*
 * Adds data to the status. data's only field is the list of OperatorOptional inputs, and both data
 * and the list may be null.
 */
package com.melvevia.fintechjhatpatpay.Api.Response;

import com.melvevia.fintechjhatpatpay.Api.Object.OperatorOptional;

import java.util.List;

/* The extra (BBPS optional) fields a biller asks for. */
public class OperatorOptionalResponse extends BasicResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<OperatorOptional> operatorOptionals;

        public List<OperatorOptional> getOperatorOptionals() {
            return operatorOptionals;
        }
    }
}
