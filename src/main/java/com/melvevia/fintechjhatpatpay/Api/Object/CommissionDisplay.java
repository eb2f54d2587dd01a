/*
 * Read-only holder for a commission amount and a boolean type flag, plus an r-prefixed pair of the
 * same shape.
 */
package com.melvevia.fintechjhatpatpay.Api.Object;

public class CommissionDisplay {
    /**
     * There are no setters or constructor, so the fields keep 0.0 and false unless same-package
     * code or reflection fills them.
     */
    double commission;
    boolean commType;
    double rCommission;
    boolean rCommType;

    public double getCommission() {
        return commission;
    }


    public boolean isCommType() {
        return commType;
    }


    public double getrCommission() {
        return rCommission;
    }


    public boolean isrCommType() {
        return rCommType;
    }

}
