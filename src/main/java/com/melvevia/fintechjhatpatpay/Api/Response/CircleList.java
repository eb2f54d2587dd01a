package com.melvevia.fintechjhatpatpay.Api.Response;

public class CircleList {
    private int id;
    private String circle;

    public int getId() {
        return id;
    }

    public String getCircle() {
        return circle;
    }
}
