/*
 * Base of the response types: a status code, a message and a version flag.
 */
package com.melvevia.fintechjhatpatpay.Api.Response;

public class BasicResponse {
    /**
     * A boxed Integer that may be null; compare it with equals, since unboxing null throws.
     */
    private Integer statuscode;
    private String msg;
    /**
     * Starts true, so a missing flag reads as a valid version.
     */
    private boolean isVersionValid = true;
    private String isAppValid;

    public Integer getStatuscode() {
        return statuscode;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isVersionValid() {
        return isVersionValid;
    }
}
