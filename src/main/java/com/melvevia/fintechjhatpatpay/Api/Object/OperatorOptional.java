/*
 * One optional input a biller asks for: an int kind, a display name and a remark.
 */
package com.melvevia.fintechjhatpatpay.Api.Object;

public class OperatorOptional {
    /**
     * A primitive int, so it is 0 when not filled.
     */
    private int optionalType;
    private String displayName;
    private String remark;

    public int getOptionalType() {
        return optionalType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRemark() {
        return remark;
    }
}
