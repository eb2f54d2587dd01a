/*
 * A server reply holding BasicResponse's fields plus the uplines a fund request can go to; Gson
 * leaves the list null if the reply omits it.
 */
package com.melvevia.fintechjhatpatpay.Util;

import com.melvevia.fintechjhatpatpay.Api.Response.BasicResponse;

import java.util.ArrayList;

public class FundreqToResponse extends BasicResponse {
    private ArrayList<FundRequestToUsers> fundRequestToUsers;

    public ArrayList<FundRequestToUsers> getFundRequestToUsers() {
        return fundRequestToUsers;
    }
}
