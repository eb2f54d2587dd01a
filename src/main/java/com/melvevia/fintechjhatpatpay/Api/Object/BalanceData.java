/*
 * Holds a balance snapshot that Gson builds from JSON. Each wallet group has an amount, a capping
 * amount and two flags, and the record ends with shared flags and a commission rate. Gson fills
 * the fields directly, so the accessors only read or overwrite parsed values, and no method checks
 * or derives anything.
 */
package com.melvevia.fintechjhatpatpay.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A key missing from the JSON leaves its field at the Java default, 0.0 for doubles and false for
 * booleans, so a zero here cannot be told apart from an absent value.
 */
public class BalanceData {
    @Expose
    @SerializedName("balance")
    private double balance;
    @Expose
    @SerializedName("isBalance")
    private boolean isBalance;
    @Expose
    @SerializedName("isBalanceFund")
    private boolean isBalanceFund;
    /**
     * bCapping is declared with the plain balance group, while the b-prefixed group below pairs
     * bBalance with bbCapping; keep the two apart when editing.
     */
    @Expose
    @SerializedName("bCapping")
    private double bCapping;
    @Expose
    @SerializedName("uBalance")
    private double uBalance;
    @Expose
    @SerializedName("isUBalance")
    private boolean isUBalance;
    @Expose
    @SerializedName("isUBalanceFund")
    private boolean isUBalanceFund;
    @Expose
    @SerializedName("uCapping")
    private double uCapping;
    @Expose
    @SerializedName("bBalance")
    private double bBalance;
    @Expose
    @SerializedName("bbCapping")
    private double bbCapping;
    @Expose
    @SerializedName("isBBalance")
    private boolean isBBalance;
    @Expose
    @SerializedName("isBBalanceFund")
    private boolean isBBalanceFund;
    @Expose
    @SerializedName("cBalance")
    private double cBalance;
    @Expose
    @SerializedName("cCapping")
    private double cCapping;
    @Expose
    @SerializedName("isCBalance")
    private boolean isCBalance;
    @Expose
    @SerializedName("isCBalanceFund")
    private boolean isCBalanceFund;
    /**
     * The key idBalnace and the pacakge keys below are matched letter for letter. Changing their
     * spelling here would stop them matching the JSON and leave these fields at 0.0 or false.
     */
    @Expose
    @SerializedName("idBalnace")
    private double idBalnace;
    @Expose
    @SerializedName("idCapping")
    private double idCapping;
    @Expose
    @SerializedName("isIDBalance")
    private boolean isIDBalance;
    @Expose
    @SerializedName("isIDBalanceFund")
    private boolean isIDBalanceFund;
    @Expose
    @SerializedName("pacakgeBalance")
    private double pacakgeBalance;
    @Expose
    @SerializedName("packageCapping")
    private double packageCapping;
    @Expose
    @SerializedName("isPacakgeBalance")
    private boolean isPacakgeBalance;
    @Expose
    @SerializedName("isPacakgeBalanceFund")
    private boolean isPacakgeBalanceFund;
    @Expose
    @SerializedName("isP")
    private boolean isP;
    @Expose
    @SerializedName("isPN")
    private boolean isPN;
    /**
     * isLowBalance is stored exactly as received; this class never compares a balance against a
     * capping to set it.
     */
    @Expose
    @SerializedName("isLowBalance")
    private boolean isLowBalance;

    @Expose
    @SerializedName("isAdminDefined")
    private boolean isAdminDefined;
    /**
     * commRate is parsed like the other fields, with no range or unit check, so any value in the
     * JSON is kept as is.
     */
    @Expose
    @SerializedName("commRate")
    private double commRate;

    public double getBalance() {
        return balance;
    }

    /**
     * This setter is overloaded with setBalance(boolean) below, and the argument type picks the
     * field. setBalance(5) widens the int to 5.0 and sets the amount, while setBalance(true) sets
     * the isBalance flag.
     */
    public void setBalance(double balance) {
        this.balance = balance;
    }

    /**
     * Getter names such as getbCapping do not affect parsing, because Gson reads and writes the
     * fields themselves rather than calling accessors.
     */
    public double getbCapping() {
        return bCapping;
    }

    public void setbCapping(double bCapping) {
        this.bCapping = bCapping;
    }

    public boolean isBalance() {
        return isBalance;
    }

    public void setBalance(boolean balance) {
        isBalance = balance;
    }

    public boolean isBalanceFund() {
        return isBalanceFund;
    }

    public void setBalanceFund(boolean balanceFund) {
        isBalanceFund = balanceFund;
    }

    public double getuBalance() {
        return uBalance;
    }

    public void setuBalance(double uBalance) {
        this.uBalance = uBalance;
    }

    public double getuCapping() {
        return uCapping;
    }

    public void setuCapping(double uCapping) {
        this.uCapping = uCapping;
    }

    public boolean isUBalance() {
        return isUBalance;
    }

    public void setUBalance(boolean UBalance) {
        isUBalance = UBalance;
    }

    public boolean isUBalanceFund() {
        return isUBalanceFund;
    }

    public void setUBalanceFund(boolean UBalanceFund) {
        isUBalanceFund = UBalanceFund;
    }

    public double getbBalance() {
        return bBalance;
    }

    public void setbBalance(double bBalance) {
        this.bBalance = bBalance;
    }

    public double getBbCapping() {
        return bbCapping;
    }

    public void setBbCapping(double bbCapping) {
        this.bbCapping = bbCapping;
    }

    public boolean isBBalance() {
        return isBBalance;
    }

    public void setBBalance(boolean BBalance) {
        isBBalance = BBalance;
    }

    public boolean isBBalanceFund() {
        return isBBalanceFund;
    }

    public void setBBalanceFund(boolean BBalanceFund) {
        isBBalanceFund = BBalanceFund;
    }

    public double getcBalance() {
        return cBalance;
    }

    public void setcBalance(double cBalance) {
        this.cBalance = cBalance;
    }

    public double getcCapping() {
        return cCapping;
    }

    public void setcCapping(double cCapping) {
        this.cCapping = cCapping;
    }

    public boolean isCBalance() {
        return isCBalance;
    }

    public void setCBalance(boolean CBalance) {
        isCBalance = CBalance;
    }

    public boolean isCBalanceFund() {
        return isCBalanceFund;
    }

    public void setCBalanceFund(boolean CBalanceFund) {
        isCBalanceFund = CBalanceFund;
    }

    public double getIdBalnace() {
        return idBalnace;
    }

    public void setIdBalnace(double idBalnace) {
        this.idBalnace = idBalnace;
    }

    public double getIdCapping() {
        return idCapping;
    }

    public void setIdCapping(double idCapping) {
        this.idCapping = idCapping;
    }

    public boolean isIDBalance() {
        return isIDBalance;
    }

    public void setIDBalance(boolean IDBalance) {
        isIDBalance = IDBalance;
    }

    public boolean isIDBalanceFund() {
        return isIDBalanceFund;
    }

    public void setIDBalanceFund(boolean IDBalanceFund) {
        isIDBalanceFund = IDBalanceFund;
    }

    public double getPacakgeBalance() {
        return pacakgeBalance;
    }

    public void setPacakgeBalance(double pacakgeBalance) {
        this.pacakgeBalance = pacakgeBalance;
    }

    public double getPackageCapping() {
        return packageCapping;
    }

    public void setPackageCapping(double packageCapping) {
        this.packageCapping = packageCapping;
    }

    public boolean isPacakgeBalance() {
        return isPacakgeBalance;
    }

    /**
     * This follows the same overload pattern as setBalance. A boolean argument sets
     * isPacakgeBalance, and a numeric one resolves to setPacakgeBalance(double) and the
     * pacakgeBalance amount.
     */
    public void setPacakgeBalance(boolean pacakgeBalance) {
        isPacakgeBalance = pacakgeBalance;
    }

    public boolean isPacakgeBalanceFund() {
        return isPacakgeBalanceFund;
    }

    public void setPacakgeBalanceFund(boolean pacakgeBalanceFund) {
        isPacakgeBalanceFund = pacakgeBalanceFund;
    }

    /**
     * isP and isPN drop their is prefix in the setters setP and setPN, but Gson still maps them by
     * the keys isP and isPN.
     */
    public boolean isP() {
        return isP;
    }

    public void setP(boolean p) {
        isP = p;
    }

    public boolean isPN() {
        return isPN;
    }

    public void setPN(boolean PN) {
        isPN = PN;
    }

    public boolean isLowBalance() {
        return isLowBalance;
    }

    public void setLowBalance(boolean lowBalance) {
        isLowBalance = lowBalance;
    }

    public boolean isAdminDefined() {
        return isAdminDefined;
    }

    public void setAdminDefined(boolean adminDefined) {
        isAdminDefined = adminDefined;
    }

    public double getCommRate() {
        return commRate;
    }

    public void setCommRate(double commRate) {
        this.commRate = commRate;
    }
}
