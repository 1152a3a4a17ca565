package app.download.ui;

import android.content.Context;
import android.net.Uri;

import java.net.HttpURLConnection;
import java.net.URL;

import app.support.NetworkUtils;

/**
 * Probes one resource of a page off the main thread and reports it through onResult when its
 * content type is a video.
 */
public abstract class VideoLinkChecker {
    public final String resourceUrl;
    public final String pageUrl;
    public final String pageTitle;

    public VideoLinkChecker(Context context, String resourceUrl, String pageUrl, String pageTitle) {
        this.resourceUrl = resourceUrl;
        this.pageUrl = pageUrl;
        this.pageTitle = pageTitle;
    }

    /**
     * Runs before the connection is opened.
     */
    public void trustCertificates() {
    }

    /**
     * Runs after trustCertificates, before the connection is opened.
     */
    public void prepare() {
    }

    /**
     * The arguments are those of FoundVideoList.addItem: size in bytes (null when unknown), type
     * (file extension), link, name, page, chunked, website (root domain of the page), skip,
     * resolution ("ok" when unknown).
     */
    public abstract void onResult(String size, String type, String link, String name, String page, boolean chunked, String website, boolean skip, String resolution);

    public final void start() {
        // One new thread per check. onResult runs on that thread, not the UI thread, so overrides
        // must post UI work.
        new Thread(new Runnable() {
            @Override
            public void run() {
                check();
            }
        }).start();
    }

    public final void check() {
        // Both hooks run on the worker thread before any connection is made.
        trustCertificates();
        prepare();
        String contentType;
        String size;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(resourceUrl).openConnection();
            // HEAD asks for headers only, so the video body is not downloaded.
            connection.setRequestMethod("HEAD");
            // Servers that refuse HEAD answer 400 or above. The URL is then reopened with the
            // default GET, and its headers are read the same way.
            if (connection.getResponseCode() >= 400) {
                connection.disconnect();
                connection = (HttpURLConnection) new URL(resourceUrl).openConnection();
            }
            contentType = connection.getContentType();
            size = connection.getHeaderField("Content-Length");
            connection.disconnect();
        } catch (Exception e) {
            return;
        }
        if (contentType == null || !contentType.startsWith("video/")) {
            return;
        }
        // Strips "video/" and any parameters: "video/mp4; codecs=avc1" gives "mp4".
        String type = contentType.substring(6).split(";")[0].trim();
        String name = pageTitle;
        if (name == null || name.isEmpty()) {
            name = Uri.parse(resourceUrl).getLastPathSegment();
            // "> 0" keeps a name such as ".mp4" whole instead of emptying it.
            if (name != null && name.lastIndexOf('.') > 0) {
                name = name.substring(0, name.lastIndexOf('.'));
            }
        }
        // size is null when the server sends no Content-Length.
        onResult(size, type, resourceUrl, name, pageUrl, false, NetworkUtils.getRootDomain(pageUrl), false, "ok");
    }
}
