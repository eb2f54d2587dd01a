/*
 * A circle's id and name as text, one entry of NumberListResponse's circle list.
 */
package com.melvevia.fintechjhatpatpay.Api.Response;

public class CircleList {
    private String id;
    private String circle;

    public String getId() {
        return id;
    }

    public String getCircle() {
        return circle;
    }
}
