/*
 * An operator record with id, name, type, image, toll-free number, the string fields startWith,
 * min, max, length and lengthMax, account labels and five flags. It has no constructor arguments
 * and no setters, so its fields can only be filled by reflection, as a JSON parser does.
 */
package com.melvevia.fintechjhatpatpay.Fragments.dto;

public class OperatorList {
    private String oid;
    private String name;
    private String opType;
    private String image;
    private String tollFree;
    private String startWith;
    /**
     * min, max, length and lengthMax are strings, so callers must parse them before comparing.
     */
    private String min;
    private String max;
    private String length;
    private String lengthMax;
    private String accountName;
    private String accountRemak;
    /**
     * Flags stay false unless filled.
     */
    private boolean isActive;
    private boolean isBilling;
    private boolean isBBPS;
    private boolean isPartial;
    private boolean isAccountNumeric;

    public String getOid() {
        return oid;
    }

    public String getName() {
        return name;
    }

    public String getOpType() {
        return opType;
    }

    public String getImage() {
        return image;
    }

    public String getTollFree() {
        return tollFree;
    }

    public String getStartWith() {
        return startWith;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getLength() {
        return length;
    }

    public String getLengthMax() {
        return lengthMax;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountRemak() {
        return accountRemak;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isBilling() {
        return isBilling;
    }

    public boolean isBBPS() {
        return isBBPS;
    }

    public boolean isPartial() {
        return isPartial;
    }

    public boolean isAccountNumeric() {
        return isAccountNumeric;
    }
}
