/*
 * Gson-mapped pair of a banner's file name and resource URL.
 */
package com.melvevia.fintechjhatpatpay.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banners {
    /**
     * The fields are public, so callers can read them without the getters, and each stays null
     * when its key is missing.
     */
    @Expose
    @SerializedName("fileName")
    public String fileName;
    @Expose
    @SerializedName("resourceUrl")
    public String resourceUrl;

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getFileName() {
        return fileName;
    }
}
