/*
 * Holds a video's title and url, read from the JSON keys "title" and "url". @Expose marks both
 * fields for a Gson that maps only exposed fields.
 */
package com.melvevia.fintechjhatpatpay.Api.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoList {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
