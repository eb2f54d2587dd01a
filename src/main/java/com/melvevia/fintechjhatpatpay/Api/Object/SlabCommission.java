package com.melvevia.fintechjhatpatpay.Api.Object;

/* The commission of the user's slab on one operator. */
public class SlabCommission extends CommissionDisplay {
    public String operator;
}
