package com.daldelin.videodownloadmanager.api;

import androidx.annotation.Keep;

import lb.b_2;

/**
 * Keep stops shrinkers from renaming the fields. The b_2 annotations map each field to its JSON
 * key.
 */
@Keep
public class Links {
    /**
     * Any variant that is missing from the response stays null, including its url, byte size and
     * MB text.
     */
    @b_2("sd_url")
    private String sdUrl;
    @b_2("sd_size_bytes")
    private Integer sdSizeBytes;
    /**
     * The MB size is kept as a display string, separate from the byte count, and is not derived
     * from it here.
     */
    @b_2("sd_size_mbs")
    private String sdSizeMbs;
    @b_2("hd_url")
    private String hdUrl;
    @b_2("hd_size_bytes")
    private Integer hdSizeBytes;
    @b_2("hd_size_mbs")
    private String hdSizeMbs;
    @b_2("audio_url")
    private String audioUrl;
    @b_2("audio_size_bytes")
    private Integer audioSizeBytes;
    @b_2("audio_size_mbs")
    private String audioSizeMbs;
    @b_2("other_url")
    private String otherUrl;
    /**
     * Only the other variant carries a quality label, because SD, HD and audio are fixed by name.
     */
    @b_2("other_quality")
    private String otherQuality;
    @b_2("other_size_bytes")
    private Integer otherSizeBytes;
    @b_2("other_size_mbs")
    private String otherSizeMbs;
    /**
     * These two availability fields are typed Object, so any JSON value type is accepted. No
     * accessors expose them.
     */
    @b_2("audio_audioAvailable")
    private Object audioAudioAvailable;
    @b_2("audio_videoAvailable")
    private Object audioVideoAvailable;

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
