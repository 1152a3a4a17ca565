package app.download.ui;

import android.app.AlertDialog;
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
import android.widget.LinearLayout;

import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.VideoDownloaderApp;

import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import app.support.NetworkUtils;

public final class SearchScreen extends WebViewClient {

    public final View rootView;
    public final DownloadFragment browser;
    public static final int defaultFlags = 0;

    /**
     * Runs once per resource the page loads, not only for the page itself, so each resource gets
     * its own checker. The page URL and title are read from the view at call time and passed in
     * with the resource URL.
     */
    @Override
    public final void onLoadResource(WebView view, String str) {
        Log.d("fb :", "URL: " + str);
        String url = view.getUrl();
        String str2 = view.getTitle();

        VideoLinkChecker videoLinkChecker;
        if (!str.contains("facebook.com") && !str.contains("fb.watch") && !str.contains("fb.com")) {
            videoLinkChecker = new VideoLinkChecker(browser.getContext(), str, url, str2) {
                @Override
                public final void trustCertificates() {
                    // Both hooks set the fragment's factory as the process-wide default for
                    // HttpsURLConnection. This affects every later HTTPS connection made through
                    // that class, not only this check.
                    HttpsURLConnection.setDefaultSSLSocketFactory(browser.defaultSocketFactory);
                }

                @Override
                public final void prepare() {
                    HttpsURLConnection.setDefaultSSLSocketFactory(browser.defaultSocketFactory);
                }

                @Override
                public final void onResult(String link, String desc, String url, String width, String type, boolean ui_link, String referer, boolean dirrect, String status) {
                    StringBuilder sb;
                    Log.d("link_chk", "if: " + url);
                    // With a null status the result is only logged, and nothing is added to the
                    // list.
                    if (status != null) {
                        Log.d("facebookaa", "if: " + referer);
                        Log.d("facebookaa", "if: " + status);
                        if (!"facebook.com".equals(referer)) {
                            // The item is added before the window is shown, so the window opens
                            // with the new entry already in the list.
                            browser.videoListHelper.addItem(link, desc, url, width, type, ui_link, referer, dirrect, status);
                            sb = new StringBuilder();
                            Log.d("type", sb.append("onVideoFound: ").append(desc).toString());
                            browser.showVideosWindow();
                            LinearLayout linearLayout = DownloadFragment.controlsLayout;
                        } else if (status.equals("ok")) {
                            browser.videoListHelper.addItem(link, desc, url, width, type, ui_link, referer, dirrect, status);
                            sb = new StringBuilder();
                            Log.d("type", sb.append("onVideoFound: ").append(desc).toString());
                            browser.showVideosWindow();
                            LinearLayout linearLayout = DownloadFragment.controlsLayout;
                        } else {
                            Log.d("facebookaa", "else: " + referer);
                            sb = new StringBuilder();
                            sb.append("else: ");
                            sb.append(status);
                            Log.d("facebookaa", sb.toString());
                        }
                    } else {
                        Log.d("facebookaa", "elsenullwidth: " + status);
                        sb = new StringBuilder();
                        sb.append("elsenullwidth: ");
                        sb.append(url);
                        Log.d("facebookaa", sb.toString());
                    }
                }
            };
        } else {
            // Facebook resources are only checked when the URL carries a carriage return
            if (!str.contains("\r")) {
                LinearLayout linearLayout = DownloadFragment.controlsLayout;
                DownloadFragment videosWindow = browser;
                Objects.requireNonNull(videosWindow);
                // No checker is started for these URLs.
                return;
            }
            videoLinkChecker = new VideoLinkChecker(browser.getContext(), str, url, str2) {
                @Override
                public final void trustCertificates() {
                    HttpsURLConnection.setDefaultSSLSocketFactory(browser.defaultSocketFactory);
                }

                @Override
                public final void prepare() {
                    HttpsURLConnection.setDefaultSSLSocketFactory(browser.defaultSocketFactory);
                }

                @Override
                public final void onResult(String link, String desc, String url, String width, String type, boolean ui_link, String referer, boolean dirrect, String status) {
                    StringBuilder sb;
                    Log.d("link_chk", "if: " + url);
                    if (status != null) {
                        Log.d("facebookaa", "if: " + referer);
                        Log.d("facebookaa", "if: " + status);
                        if (!"facebook.com".equals(referer)) {
                            browser.videoListHelper.addItem(link, desc, url, width, type, ui_link, referer, dirrect, status);
                            sb = new StringBuilder();
                            Log.d("type", sb.append("onVideoFound: ").append(desc).toString());
                            browser.showVideosWindow();
                            LinearLayout linearLayout = DownloadFragment.controlsLayout;
                        } else if (status.equals("ok")) {
                            browser.videoListHelper.addItem(link, desc, url, width, type, ui_link, referer, dirrect, status);
                            sb = new StringBuilder();
                            Log.d("type", sb.append("onVideoFound: ").append(desc).toString());
                            browser.showVideosWindow();
                            LinearLayout linearLayout = DownloadFragment.controlsLayout;
                        } else {
                            Log.d("facebookaa", "else: " + referer);
                            sb = new StringBuilder();
                            sb.append("else: ");
                            sb.append(status);
                            Log.d("facebookaa", sb.toString());
                        }
                    } else {
                        Log.d("facebookaa", "elsenullwidth: " + status);
                        sb = new StringBuilder();
                        sb.append("elsenullwidth: ");
                        sb.append(url);
                        Log.d("facebookaa", sb.toString());
                    }
                }
            };
        }

        // This line is reached only after one of the two branches has built a checker. The early
        // return above is the only path that skips it.
        videoLinkChecker.start();
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);

        browser.loadingProgress.setVisibility(View.GONE);
        // Tests the fragment's url field, not the finished page's URL. instaDetected is only ever
        // set to true in this class, never cleared.
        if (browser.url.contains("instagram") || browser.url.contains("insta")) {
            browser.instaDetected = true;
        }
        // Fires 6000 ms later on the main thread and is never cancelled. It still runs if another
        // page has started in the meantime.
        new Handler(Looper.getMainLooper()).postDelayed(HideProgressRunnable.INSTANCE, 6000);
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Queued on the main looper rather than run inline, so it executes after this callback has
        // returned.
        mainHandler.post(new TaskRunnable(this, str, 0));
        rootView.findViewById(R.id.loadingProgress).setVisibility(View.GONE);
        browser.loadingProgress.setVisibility(View.VISIBLE);
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Without an activity, the check is handed to the String overload below.
        if (browser.activity() != null) {
            boolean equals = VideoDownloaderApp.instance.getSharedPreferences("settings", 0).getBoolean(browser.getString(R.string.adBlockON), false);
            // The keyword test is a cheap prefilter, so only URLs containing "ad", "banner" or
            // "pop" reach isAd. "ad" also matches inside words such as "download" or "upload", so
            // those URLs are checked as well.
            if (equals && (webResourceRequest.getUrl().toString().contains("ad") || webResourceRequest.getUrl().toString().contains("banner") || webResourceRequest.getUrl().toString().contains("pop"))) {
                equals = browser.blockedSites.contains(NetworkUtils.getRootDomain(webResourceRequest.getUrl().toString()));
            } else {
                equals = false;
            }
            if (equals) {
                StringBuilder strB = new StringBuilder();
                strB.append("Ads detected: ").append(webResourceRequest.getUrl().toString());
                Log.i("VDInfo", strB.toString());
                // An empty response with null type, encoding and stream stands in for the request,
                // so the ad content is never fetched.
                return new WebResourceResponse(null, null, null);
            }
        } else {
            return shouldInterceptRequest(webView, webResourceRequest.getUrl().toString());
        }
        return null;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // The match uses the root domain returned by NetworkUtils.getRootDomain, not the full URL.
        if (browser.blockedSites.contains(NetworkUtils.getRootDomain(webResourceRequest.getUrl().toString()))) {
            StringBuilder sb = new StringBuilder();
            sb.append("URL : ");
            sb.append(webResourceRequest.getUrl().toString());
            Log.d("vdd", sb.toString());
            new AlertDialog.Builder(browser.requireContext()).setTitle("Restriction").setMessage("Url is not valid!")
                    .setNegativeButton("Ok", NoOpDialogListener.INSTANCE).create().show();
            // Returning true cancels the navigation, and the dialog is the only feedback.
            return true;
        } else if (webResourceRequest.getUrl().toString().startsWith("fb://") || webResourceRequest.getUrl().toString().startsWith("fb://")) {
            browser.instaDetected = true;
            return true;
        } else if (browser.url.startsWith("https://www.instagram.com/") || browser.url.startsWith("instagram://")) {
            browser.instaDetected = true;
            return true;
        } else {
            // Default handling lets WebView load the URL itself.
            return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        if (browser.getContext() != null) {
            StringBuilder strB2 = new StringBuilder();
            strB2.append("Url: ").append(str);
            Log.d("VDDebug", strB2.toString());
            SharedPreferences sharedPreferences = browser.getContext().getSharedPreferences("settings", 0);
            boolean equals = sharedPreferences.getBoolean(browser.getString(R.string.adBlockON), false);
            // Same prefilter as the request overload: with the setting off or no keyword present,
            // the blocker is not consulted.
            if (!equals || !(str.contains("ad") || str.contains("banner") || str.contains("pop"))) {
                equals = false;
            } else {
                equals = browser.blockedSites.contains(NetworkUtils.getRootDomain(str));
            }
            if (equals) {
                StringBuilder strB = new StringBuilder();
                strB.append("Ads detected: ").append(str);
                Log.d("VDDebug", strB.toString());
                return new WebResourceResponse(null, null, null);
            }
        }
        return super.shouldInterceptRequest(webView, str);
    }

    public SearchScreen(DownloadFragment browser, View rootView) {
        super();
        this.browser = browser;
        this.rootView = rootView;
    }
}
