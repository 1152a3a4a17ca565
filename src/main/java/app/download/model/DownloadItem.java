package app.download.model;

/**
 * One queued download. size is the decimal byte count, or null when it is unknown.
 */
public class DownloadItem {
    public String link;
    public String name;
    public String type;
    /**
     * Read with Long.parseLong for the remaining time, so it must hold digits only.
     */
    public String size;
    public String page;
    public String website;
    public boolean chunked;
}
