/*
 * Gson model for the top-level API reply, holding the title, thumbnail URL, duration text, a
 * success flag and the nested links object parsed into Links.
 */
package com.daldelin.videodownloadmanager.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Keep preserves field names for serialization. The SerializedName keys must match the API response.
 */
@Keep
public class Resp {

    @SerializedName("title")
    private String title;
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    @SerializedName("links")
    private Links links;
    @SerializedName("duration")
    private String duration;
    /**
     * A boxed Boolean, so a reply missing this key yields null rather than false, and unboxing
     * that null throws.
     */
    @SerializedName("success")
    private Boolean success;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public Links getLinks() {
        return links;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    /**
     * These accessor names differ from the get/set pattern; Gson still fills the field directly by
     * its serialized name.
     */
    public String duration() {
        return duration;
    }

    public void duration(String duration) {
        this.duration = duration;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
