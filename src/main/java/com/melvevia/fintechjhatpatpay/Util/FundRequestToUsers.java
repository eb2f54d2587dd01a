package com.melvevia.fintechjhatpatpay.Util;

/* An upline a fund request can be sent to. */
public class FundRequestToUsers {
    private Integer parentID;
    private String parentName;

    public Integer getParentID() {
        return parentID;
    }

    public String getParentName() {
        return parentName;
    }
}
