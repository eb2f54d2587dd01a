/*
 * Carries a user signup payload for Gson serialization. @SerializedName maps each field to its
 * server JSON key, and @Expose marks it for inclusion when Gson is set to honour that annotation.
 * Every value is a String, set only through the constructor, and there are no getters or setters.
 */
package com.melvevia.fintechjhatpatpay.Fragments.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSignup {
    @Expose
    @SerializedName("Address")
    private String address;
    @Expose
    @SerializedName("MobileNo")
    private String mobileNo;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("OutletName")
    private String outletName;
    @Expose
    @SerializedName("EmailID")
    private String emailID;
    @Expose
    @SerializedName("RoleID")
    private String roleID;
    @Expose
    @SerializedName("Role")
    private String role;
    @Expose
    @SerializedName("ReferalID")
    private String referalID;
    @Expose
    @SerializedName("SlabID")
    private String slabID;
    @Expose
    @SerializedName("Prefix")
    private String prefix;
    @Expose
    @SerializedName("OutletID")
    private String outletID;
    @Expose
    @SerializedName("Pincode")
    private String pincode;
    @Expose
    @SerializedName("WID")
    private String wID;

    /**
     * All thirteen parameters are Strings, so swapping two arguments still compiles but sends
     * values under the wrong keys. Null arguments are stored as given, and Gson leaves null fields
     * out by default unless serializeNulls is enabled.
     */
    public UserSignup(String address, String mobileNo, String name, String outletName, String emailID, String roleID, String role, String referalID, String slabID, String prefix, String outletID, String pincode, String wID) {
        this.address = address;
        this.mobileNo = mobileNo;
        this.name = name;
        this.outletName = outletName;
        this.emailID = emailID;
        this.roleID = roleID;
        this.role = role;
        this.referalID = referalID;
        this.slabID = slabID;
        this.prefix = prefix;
        this.outletID = outletID;
        this.pincode = pincode;
        this.wID = wID;
    }
}
