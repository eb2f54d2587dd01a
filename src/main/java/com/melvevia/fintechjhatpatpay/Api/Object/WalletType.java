/*
 * A wallet type's id and name. The id is a boxed Integer, so it may be null.
 */
package com.melvevia.fintechjhatpatpay.Api.Object;

public class WalletType {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
