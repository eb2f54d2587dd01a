package com.melvevia.fintechjhatpatpay.Api.Object;

/* A circle of the circle sheet. */
public class NumberList {
    private String name;

    public String getName() {
        return name;
    }
}
