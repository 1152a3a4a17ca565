package com.daldelin.videodownloadmanager.api;

import androidx.annotation.Keep;

import lb.b_2;

/**
 * Keep preserves field names for serialization. The b_2 keys must match the API response.
 */
@Keep
public class Resp {

    @b_2("title")
    private String title;
    @b_2("thumbnailUrl")
    private String thumbnailUrl;
    @b_2("links")
    private Links links;
    @b_2("duration")
    private String duration;
    /**
     * Boxed Boolean, so success is null when the key is absent. Callers must not unbox it
     * unchecked.
     */
    @b_2("success")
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
     * The duration accessors are named duration() rather than in getter style.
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
