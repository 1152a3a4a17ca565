/*
 * Gson data model for the links block of a download API response, with one group of fields for
 * each variant: SD, HD, audio and an extra other stream that also carries a quality label. Each
 * variant has a URL, a size in bytes and a size in megabytes as text, and every value stays null
 * when its JSON key is absent.
 */
package com.daldelin.videodownloadmanager.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Keep stops shrinkers from renaming the fields. The SerializedName annotations map each field to its JSON
 * key.
 */
@Keep
public class Links {
    /**
     * Byte sizes are boxed Integer, so an absent key stays null rather than 0; megabyte sizes are
     * kept as text exactly as the server sends them.
     */
    @SerializedName("sd_url")
    private String sdUrl;
    @SerializedName("sd_size_bytes")
    private Integer sdSizeBytes;
    @SerializedName("sd_size_mbs")
    private String sdSizeMbs;
    @SerializedName("hd_url")
    private String hdUrl;
    @SerializedName("hd_size_bytes")
    private Integer hdSizeBytes;
    @SerializedName("hd_size_mbs")
    private String hdSizeMbs;
    @SerializedName("audio_url")
    private String audioUrl;
    @SerializedName("audio_size_bytes")
    private Integer audioSizeBytes;
    @SerializedName("audio_size_mbs")
    private String audioSizeMbs;
    /**
     * Only this variant carries a quality label; for SD, HD and audio, the key itself names the
     * kind of stream.
     */
    @SerializedName("other_url")
    private String otherUrl;
    @SerializedName("other_quality")
    private String otherQuality;
    @SerializedName("other_size_bytes")
    private Integer otherSizeBytes;
    @SerializedName("other_size_mbs")
    private String otherSizeMbs;
    /**
     * Declared as Object, so Gson maps whatever JSON value arrives to a generic type: a JSON
     * boolean becomes Boolean, a number becomes Double and text becomes String.
     */
    @SerializedName("audio_audioAvailable")
    private Object audioAudioAvailable;
    @SerializedName("audio_videoAvailable")
    private Object audioVideoAvailable;

    /**
     * The getters and setters only read and write the fields; Gson fills the fields directly by
     * reflection, not through these methods.
     */
    public String getSdUrl() {
        return sdUrl;
    }

    public void setSdUrl(String sdUrl) {
        this.sdUrl = sdUrl;
    }

    public Integer getSdSizeBytes() {
        return sdSizeBytes;
    }

    public void setSdSizeBytes(Integer sdSizeBytes) {
        this.sdSizeBytes = sdSizeBytes;
    }

    public String getSdSizeMbs() {
        return sdSizeMbs;
    }

    public void setSdSizeMbs(String sdSizeMbs) {
        this.sdSizeMbs = sdSizeMbs;
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    public Integer getHdSizeBytes() {
        return hdSizeBytes;
    }

    public void setHdSizeBytes(Integer hdSizeBytes) {
        this.hdSizeBytes = hdSizeBytes;
    }

    public String getHdSizeMbs() {
        return hdSizeMbs;
    }

    public void setHdSizeMbs(String hdSizeMbs) {
        this.hdSizeMbs = hdSizeMbs;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public Integer getAudioSizeBytes() {
        return audioSizeBytes;
    }

    public void setAudioSizeBytes(Integer audioSizeBytes) {
        this.audioSizeBytes = audioSizeBytes;
    }

    public String getAudioSizeMbs() {
        return audioSizeMbs;
    }

    public void setAudioSizeMbs(String audioSizeMbs) {
        this.audioSizeMbs = audioSizeMbs;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }

    public String getOtherQuality() {
        return otherQuality;
    }

    public void setOtherQuality(String otherQuality) {
        this.otherQuality = otherQuality;
    }

    public Integer getOtherSizeBytes() {
        return otherSizeBytes;
    }

    public void setOtherSizeBytes(Integer otherSizeBytes) {
        this.otherSizeBytes = otherSizeBytes;
    }

    public String getOtherSizeMbs() {
        return otherSizeMbs;
    }

    public void setOtherSizeMbs(String otherSizeMbs) {
        this.otherSizeMbs = otherSizeMbs;
    }

}
