/*
 * Read-only holder for a payment gateway entry: an id, a pg string and a pgType number, exposed
 * only through getters.
 */
package com.melvevia.fintechjhatpatpay.addMoney.modelClass;

public class PaymentGatewayType {
    int id;
    String pg;
    int pgType;

    public int getId() {
        return id;
    }

    public String getPg() {
        return pg;
    }

    public int getPgType() {
        return pgType;
    }
}
