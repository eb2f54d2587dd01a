/*
 * One support entry fixed at construction: a type code, the value text and resource ids, of which
 * SupportDataListAdapter shows the value with its icon.
 */
package com.melvevia.fintechjhatpatpay.Fragments.dto;

public class SupportDataItem {
    private int supportType;
    private String value;
    private int icon;
    private int arrowIcon;

    public SupportDataItem(int supportType, String value, int icon, int arrowIcon) {
        this.supportType = supportType;
        this.value = value;
        this.icon = icon;
        this.arrowIcon = arrowIcon;
    }

    public int getSupportType() {
        return supportType;
    }

    public String getValue() {
        return value;
    }

    public int getIcon() {
        return icon;
    }
}
