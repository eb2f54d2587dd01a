/*
 * Four strings fixed by the constructor; only name and number have getters.
 */
package com.melvevia.fintechjhatpatpay.Fragments.dto;

/* An operator's toll-free numbers. */
public class SupportListItem {
    private String name;
    private String image;
    private String number;
    private String remark;

    public SupportListItem(String name, String image, String number, String remark) {
        this.name = name;
        this.image = image;
        this.number = number;
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
