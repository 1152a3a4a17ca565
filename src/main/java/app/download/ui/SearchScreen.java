/*
 * Drives the fragment's WebView. Each loaded resource is handed to a VideoLinkChecker whose
 * results fill the found-video list. Page start and finish toggle the loading indicator and post
 * runnables to the main looper. Requests whose root domain is in the fragment's blockedSites set
 * are either answered with an empty response or cancelled. All shared state lives in the
 * DownloadFragment given to the constructor; this class reads its url, blockedSites and
 * defaultSocketFactory, and writes instaDetected.
 */
package app.download.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.VideoDownloaderApp;

import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import app.support.NetworkUtils;

public final class SearchScreen extends WebViewClient {

    /**
     * Root view of the fragment layout; onPageStarted looks up R.id.loadingProgress inside it.
     */
    public final View rootView;
    /**
     * Owning fragment, holding every piece of state the callbacks read and write.
     */
    public final DownloadFragment browser;
    public static final int defaultFlags = 0;

    /**
     * Runs for every subresource the page loads, not only the top-level page. Each call builds and
     * starts a fresh checker for that one resource URL, together with the page URL and title
     * current at that moment.
     */
    @Override
    public final void onLoadResource(WebView view, String resourceUrl) {
        Log.d("fb :", "URL: " + resourceUrl);
        String pageUrl = view.getUrl();
        String pageTitle = view.getTitle();

        VideoLinkChecker videoLinkChecker;
        // Resources from any host other than facebook.com, fb.watch and fb.com are always checked.
        if (!resourceUrl.contains("facebook.com") && !resourceUrl.contains("fb.watch") && !resourceUrl.contains("fb.com")) {
            videoLinkChecker = new VideoLinkChecker(browser.getContext(), resourceUrl, pageUrl, pageTitle) {
                // Both hooks set HttpsURLConnection's process-wide default SSL socket factory to
                // the fragment's saved one, which affects every later HttpsURLConnection that does
                // not set its own factory.
                @Override
                public final void trustCertificates() {
                    HttpsURLConnection.setDefaultSSLSocketFactory(browser.defaultSocketFactory);
                }

                @Override
                public final void prepare() {
                    HttpsURLConnection.setDefaultSSLSocketFactory(browser.defaultSocketFactory);
                }

                // A result with a non-null resolution is added unless its website is exactly
                // "facebook.com", in which case the resolution must equal "ok". For example,
                // website "facebook.com" with resolution "720p" is only logged, while any other
                // website with "720p" is added and the videos window is shown.
                @Override
                public final void onResult(String size, String type, String link, String name, String page, boolean chunked, String website, boolean skip, String resolution) {
                    StringBuilder sb;
                    Log.d("link_chk", "if: " + link);
                    // With a null resolution the result is only logged, and nothing is added to the
                    // list.
                    if (resolution != null) {
                        Log.d("facebookaa", "if: " + website);
                        Log.d("facebookaa", "if: " + resolution);
                        if (!"facebook.com".equals(website)) {
                            browser.videoList.addItem(size, type, link, name, page, chunked, website, skip, resolution);
                            sb = new StringBuilder();
                            Log.d("type", sb.append("onVideoFound: ").append(type).toString());
                            browser.showVideosWindow();
                        } else if (resolution.equals("ok")) {
                            browser.videoList.addItem(size, type, link, name, page, chunked, website, skip, resolution);
                            sb = new StringBuilder();
                            Log.d("type", sb.append("onVideoFound: ").append(type).toString());
                            browser.showVideosWindow();
                        } else {
                            Log.d("facebookaa", "else: " + website);
                            sb = new StringBuilder();
                            sb.append("else: ");
                            sb.append(resolution);
                            Log.d("facebookaa", sb.toString());
                        }
                    } else {
                        Log.d("facebookaa", "elsenullwidth: " + resolution);
                        sb = new StringBuilder();
                        sb.append("elsenullwidth: ");
                        sb.append(link);
                        Log.d("facebookaa", sb.toString());
                    }
                }
            };
        } else {
            // Facebook resources are only checked when the URL carries a carriage return
            if (!resourceUrl.contains("\r")) {
                // Returns before any checker is created; requireNonNull only throws if browser is
                // null.
                Objects.requireNonNull(browser);
                return;
            }
            // Same checker behaviour as the branch above; only the condition that leads here
            // differs.
            videoLinkChecker = new VideoLinkChecker(browser.getContext(), resourceUrl, pageUrl, pageTitle) {
                @Override
                public final void trustCertificates() {
                    HttpsURLConnection.setDefaultSSLSocketFactory(browser.defaultSocketFactory);
                }

                @Override
                public final void prepare() {
                    HttpsURLConnection.setDefaultSSLSocketFactory(browser.defaultSocketFactory);
                }

                @Override
                public final void onResult(String size, String type, String link, String name, String page, boolean chunked, String website, boolean skip, String resolution) {
                    StringBuilder sb;
                    Log.d("link_chk", "if: " + link);
                    if (resolution != null) {
                        Log.d("facebookaa", "if: " + website);
                        Log.d("facebookaa", "if: " + resolution);
                        if (!"facebook.com".equals(website)) {
                            browser.videoList.addItem(size, type, link, name, page, chunked, website, skip, resolution);
                            sb = new StringBuilder();
                            Log.d("type", sb.append("onVideoFound: ").append(type).toString());
                            browser.showVideosWindow();
                        } else if (resolution.equals("ok")) {
                            browser.videoList.addItem(size, type, link, name, page, chunked, website, skip, resolution);
                            sb = new StringBuilder();
                            Log.d("type", sb.append("onVideoFound: ").append(type).toString());
                            browser.showVideosWindow();
                        } else {
                            Log.d("facebookaa", "else: " + website);
                            sb = new StringBuilder();
                            sb.append("else: ");
                            sb.append(resolution);
                            Log.d("facebookaa", sb.toString());
                        }
                    } else {
                        Log.d("facebookaa", "elsenullwidth: " + resolution);
                        sb = new StringBuilder();
                        sb.append("elsenullwidth: ");
                        sb.append(link);
                        Log.d("facebookaa", sb.toString());
                    }
                }
            };
        }

        videoLinkChecker.start();
    }

    /**
     * The indicator is hidden at once, and HideProgressRunnable.INSTANCE runs on the main thread
     * 6000 ms later. A new Handler is made per call and nothing removes earlier posts, so each
     * finished page schedules its own run.
     */
    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);

        browser.loadingProgress.setVisibility(View.GONE);
        // Tests the fragment's url field, not the finished page's URL.
        if (browser.url.contains("instagram") || browser.url.contains("insta")) {
            // Once set, instaDetected stays true; nothing in this class resets it to false.
            browser.instaDetected = true;
        }
        new Handler(Looper.getMainLooper()).postDelayed(HideProgressRunnable.INSTANCE, 6000);
    }

    /**
     * TaskRunnable is queued on the main looper with this client, the starting URL and 0, so it
     * runs after this callback returns rather than inline.
     */
    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new TaskRunnable(this, url, 0));
        // The view with id loadingProgress in rootView is hidden before browser.loadingProgress is
        // shown; if both refer to the same view, it ends up visible.
        rootView.findViewById(R.id.loadingProgress).setVisibility(View.GONE);
        browser.loadingProgress.setVisibility(View.VISIBLE);
        super.onPageStarted(webView, url, favicon);
    }

    /**
     * The ad-block setting is read from the app-wide "settings" preferences through
     * VideoDownloaderApp.instance rather than through the fragment's context.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        if (browser.activity() != null) {
            boolean blocked = VideoDownloaderApp.instance.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(browser.getString(R.string.adBlockON), false);
            // The keyword test is a cheap prefilter, so only URLs containing "ad", "banner" or
            // "pop" are looked up. "ad" also matches inside words such as "download" or "upload", so
            // those URLs are checked as well.
            if (blocked && (request.getUrl().toString().contains("ad") || request.getUrl().toString().contains("banner") || request.getUrl().toString().contains("pop"))) {
                // A URL that passes the keyword test is blocked only when its root domain, as
                // returned by NetworkUtils.getRootDomain, is in blockedSites.
                blocked = browser.blockedSites.contains(NetworkUtils.getRootDomain(request.getUrl().toString()));
            } else {
                blocked = false;
            }
            if (blocked) {
                StringBuilder strB = new StringBuilder();
                strB.append("Ads detected: ").append(request.getUrl().toString());
                Log.i("VDInfo", strB.toString());
                // A response with null MIME type, encoding and data gives WebView an empty body
                // instead of fetching the resource; the final return of null lets WebView load it
                // normally.
                return new WebResourceResponse(null, null, null);
            }
        } else {
            // With no attached activity, the decision goes to the String overload below. That
            // overload applies the same rules using the fragment's context and otherwise defers to
            // the superclass.
            return shouldInterceptRequest(webView, request.getUrl().toString());
        }
        return null;
    }

    /**
     * Returning true cancels the navigation and false lets it proceed. Order matters: a blocked
     * domain shows the Restriction dialog even when it would also match a later branch.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        if (browser.blockedSites.contains(NetworkUtils.getRootDomain(request.getUrl().toString()))) {
            StringBuilder sb = new StringBuilder();
            sb.append("URL : ");
            sb.append(request.getUrl().toString());
            Log.d("vdd", sb.toString());
            new AlertDialog.Builder(browser.requireContext()).setTitle("Restriction").setMessage("Url is not valid!")
                    .setNegativeButton("Ok", NoOpDialogListener.INSTANCE).create().show();
            return true;
        } else if (request.getUrl().toString().startsWith("fb://") || request.getUrl().toString().startsWith("fb://")) {
            browser.instaDetected = true;
            return true;
        } else if (browser.url.startsWith("https://www.instagram.com/") || browser.url.startsWith("instagram://")) {
            browser.instaDetected = true;
            return true;
        } else {
            return super.shouldOverrideUrlLoading(webView, request);
        }
    }

    /**
     * Reached from the fallback above. When the fragment has no context, the ad checks are skipped
     * and the superclass result is returned.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (browser.getContext() != null) {
            StringBuilder strB2 = new StringBuilder();
            strB2.append("Url: ").append(url);
            Log.d("VDDebug", strB2.toString());
            SharedPreferences sharedPreferences = browser.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
            boolean blocked = sharedPreferences.getBoolean(browser.getString(R.string.adBlockON), false);
            // Same keyword prefilter as the request-based overload, written as its negation: if
            // the setting is off or no keyword matches, the URL passes.
            if (!blocked || !(url.contains("ad") || url.contains("banner") || url.contains("pop"))) {
                blocked = false;
            } else {
                blocked = browser.blockedSites.contains(NetworkUtils.getRootDomain(url));
            }
            if (blocked) {
                StringBuilder strB = new StringBuilder();
                strB.append("Ads detected: ").append(url);
                Log.d("VDDebug", strB.toString());
                return new WebResourceResponse(null, null, null);
            }
        }
        return super.shouldInterceptRequest(webView, url);
    }

    /**
     * Both references are stored as given; nothing happens until a WebView uses this object as its
     * client.
     */
    public SearchScreen(DownloadFragment browser, View rootView) {
        super();
        this.browser = browser;
        this.rootView = rootView;
    }
}
