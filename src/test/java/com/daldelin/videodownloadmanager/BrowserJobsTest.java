/*
 * These Robolectric tests drive MainActivity's search bar against a local MockWebServer that
 * answers by path. Paths containing broken get a 404, .mp4 paths get a video, /insta gets a JSON
 * lookup answer, .css gets a stylesheet, and anything else gets an HTML page with a video tag.
 * Each test searches a link to open the browser window (a DownloadFragment) and then calls its web
 * view clients by hand, as a page load would. It then checks views, dialogs, the history database,
 * the download queue and the intents of started services. Static ad and API-client state is reset
 * around every test so one test cannot leak into the next.
 */
package com.daldelin.videodownloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ads.AdCounter;
import app.api.ApiClient;
import app.download.model.DownloadItem;
import app.download.ui.DownloadFragment;
import app.ui.AdManager;
import data.DownloadStore;
import history.HistoryDatabase;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import server.LookupServer;

/** The browser window and the lookup API sheet, driven from MainActivity's search. */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobsTest {
    /**
     * 3 << 20 is 3 × 1,048,576 = 3,145,728 bytes, which the lookup sheet shows as "3.00 MB".
     */
    static final int SIZE = 3 << 20;
    final MockWebServer web = new MockWebServer();
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // This is checked before the .mp4 rule, so /broken/x.mp4 gets a 404 instead of a
                // video.
                if (path.contains("broken")) {
                    return new MockResponse().setResponseCode(404);
                }
                if (path.endsWith(".mp4")) {
                    MockResponse video = new MockResponse().setHeader("Content-Type", "video/mp4");
                    // A HEAD request gets only the Content-Length, so the size is known without a
                    // body; a GET gets SIZE zero bytes.
                    return request.getMethod().equals("HEAD") ? video.setHeader("Content-Length", SIZE) : video.setBody(new okio.Buffer().write(new byte[SIZE]));
                }
                if (path.equals("/insta")) {
                    // sd_size_bytes 1048576 is exactly 1 MB, which the SD-only case later expects
                    // to see as "1.00 MB".
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"title\":\"Cat clip\",\"links\":{\"sd_url\":\""
                            + url("/media/sd.mp4") + "\",\"sd_size_bytes\":1048576,\"sd_size_mbs\":\"1.00 MB\"},\"success\":true}");
                }
                if (path.endsWith(".css")) {
                    return new MockResponse().setHeader("Content-Type", "text/css").setBody("p{}");
                }
                return new MockResponse().setHeader("Content-Type", "text/html")
                        .setBody("<html><head><title>Cat clip</title></head><body><video src=\"/media/cat.mp4\"></video></body></html>");
            }
        });
        // Port 0 lets the system pick a free port; url() reads it back through getPort().
        web.start(InetAddress.getByName("127.0.0.1"), 0);
        // Each test starts with click count 1 and no interstitial loaded; the lookup test raises
        // the count to 3 when it wants the download click to go through an interstitial.
        AdCounter.clickCount = 1;
        AdManager.mainInterstitialAd = null;
        // The cached Retrofit clients are dropped so the next lookup builds them again from
        // whatever API base URL properties the test has set.
        ApiClient.instaRetrofit = ApiClient.fbRetrofit = ApiClient.threadsRetrofit = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_VIDEO");
        // setup() takes the activity through create, start and resume, so the home views can be
        // found and clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        web.shutdown();
        // The API base URL properties are cleared so a later test does not reach a lookup server
        // that has been stopped.
        System.clearProperty("videodownloader.instaApi");
        System.clearProperty("videodownloader.fbApi");
        ApiClient.instaRetrofit = ApiClient.fbRetrofit = ApiClient.threadsRetrofit = null;
    }

    String url(String path) {
        return "http://127.0.0.1:" + web.getPort() + path;
    }

    static void idle() {
        // Runs every main-looper task that falls due within one second of shadow time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Lets worker threads (the video probe, Retrofit) finish, running main-looper posts meanwhile. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // This polls at most 200 times with 25 ms real sleeps, about five seconds, and idles the
        // looper each round so callbacks posted from worker threads get to run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Types the link on home and presses Search, as a user does; returns the browser window. */
    DownloadFragment search(String link) {
        ((EditText) main.findViewById(R.id.et_search_bar)).setText(link);
        main.findViewById(R.id.btnsearch).performClick();
        idle();
        // The search opens a browser window, and the test works with the topmost one.
        return main.browserFragment.topWindow();
    }

    static WebViewClient client(DownloadFragment window) {
        // The shadow gives back the client the fragment installed, so the test can call its
        // callbacks directly.
        return shadowOf(window.webView).getWebViewClient();
    }

    static WebChromeClient chrome(DownloadFragment window) {
        return shadowOf(window.webView).getWebChromeClient();
    }

    static WebResourceRequest request(String url) {
        // A minimal main-frame GET with a user gesture, enough for shouldOverrideUrlLoading to
        // decide on the url.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    static RecyclerView.ViewHolder row(DownloadFragment window, int position) {
        RecyclerView list = window.rootView.findViewById(R.id.videoList);
        // A RecyclerView binds its rows only during layout; without measure and layout,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void browserWindowFindsListsAndDownloadsVideos() throws Exception {
        String page = url("/watch/cats.html");
        String clip = url("/media/cat.mp4");
        DownloadFragment window = search(page);
        WebView webView = window.webView;
        // The search must load the typed link in the window's web view and leave main_content
        // visible.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_content).getVisibility());

        window.videosHintFab.performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        // Pressing understood must close the hint dialog that the hint button opened.
        hint.findViewById(R.id.btnunderstood).performClick();
        assertFalse(hint.isShowing());

        client(window).onPageStarted(webView, page, null);
        // Progress 60 after a page start must show the loading bar at 60.
        chrome(window).onProgressChanged(webView, 60);
        idle();
        assertEquals(View.VISIBLE, window.loadingProgress.getVisibility());
        assertEquals(60, window.loadingProgress.getProgress());
        // Receiving the page title stores a visited_pages row with that title for the page link.
        chrome(window).onReceivedTitle(webView, "Cat clip");
        Cursor visited = new HistoryDatabase(main).database.rawQuery("SELECT title FROM visited_pages WHERE link = ?", new String[]{page});
        assertTrue(visited.moveToFirst());
        assertEquals("Cat clip", visited.getString(0));

        // A resource ending in .mp4 makes the window check it on a worker thread, so the test
        // waits until one item appears in the found list.
        client(window).onLoadResource(webView, clip);
        await(() -> window.videoList.items.size() == 1);
        // When the page finishes, the loading bar is hidden and the found-videos button is shown.
        client(window).onPageFinished(webView, page);
        idle();
        assertEquals(View.GONE, window.loadingProgress.getVisibility());
        assertEquals(View.VISIBLE, window.videosFoundFab.getVisibility());

        window.videosFoundFab.performClick();
        idle();
        assertEquals(View.VISIBLE, window.foundVideosWindow.getVisibility());
        View item = row(window, 0).itemView;
        // The row shows the HEAD Content-Length, SIZE, formatted as the platform's short file
        // size.
        assertEquals(Formatter.formatShortFileSize(main, SIZE), ((TextView) item.findViewById(R.id.videoFoundSize)).getText().toString());

        // A new row is named after the page title.
        assertEquals(webView.getTitle(), ((TextView) item.findViewById(R.id.videoFoundName)).getText().toString());
        item.findViewById(R.id.videoFoundRename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.etrenametext)).setText("Kitten");
        rename.findViewById(R.id.btnrename).performClick();
        idle();
        // Renaming to Kitten gives a name that starts with "Kitten_", so something follows the new
        // name.
        assertTrue(((TextView) row(window, 0).itemView.findViewById(R.id.videoFoundName)).getText().toString().startsWith("Kitten_"));

        row(window, 0).itemView.findViewById(R.id.videoFoundPlay).performClick();
        assertEquals(View.VISIBLE, window.videoFoundContainer.getVisibility());
        // Play shows the preview container with the clip's url.
        assertEquals(clip, shadowOf(window.videoFoundView).getVideoURIString());

        row(window, 0).itemView.findViewById(R.id.ll_download).performClick();
        idle();
        // Download starts the service with the clip's link, the renamed name, the mp4 type and
        // SIZE as a decimal string. It then shows the dialog that has the go-to-progress button.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(clip, started.getStringExtra("link"));
        assertTrue(started.getStringExtra("name").startsWith("Kitten"));
        assertEquals("mp4", started.getStringExtra("type"));
        assertEquals(String.valueOf(SIZE), started.getStringExtra("size"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btngotoprogress));
    }

    @Test
    public void lookupSheetForEachLinkKindStartsDownload() throws Exception {
        // A local lookup server on a free port stands behind both the Instagram and Facebook API
        // properties.
        LookupServer lookup = new LookupServer(0);
        System.setProperty("videodownloader.instaApi", lookup.baseUrl());
        System.setProperty("videodownloader.fbApi", lookup.baseUrl());
        try {
            // Each kind of link must open the lookup sheet with the clip's name and size, and
            // tapping download must start the service and close the sheet.
            for (String page : new String[]{"/instagram/reel/cat.html", "/facebook.com/watch/cat.html", "/threads/post/cat.html"}) {
                // Returning home before each search makes every round open a new window.
                main.findViewById(R.id.btn_home).performClick();
                DownloadFragment window = search(url(page));
                await(() -> window.videoSheet != null && window.videoSheet.isShowing());
                assertEquals("Cat clip", window.nameText.getText().toString());
                assertEquals("3.00 MB", window.sizeText.getText().toString());
                window.downloadLayout.performClick();
                idle();
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                // The page is the assertion message, so a failure names which kind of link broke.
                assertEquals(page, url("/media/cat.mp4"), started.getStringExtra("link"));
                assertTrue(started.getStringExtra("name").startsWith("Cat clip"));
                assertEquals("mp4", started.getStringExtra("type"));
                assertFalse(window.videoSheet.isShowing());
            }
            // An interstitial that fails to show still starts the download, from either sheet.
            for (String page : new String[]{"/instagram/reel/cat.html", "/facebook.com/watch/cat.html"}) {
                main.findViewById(R.id.btn_home).performClick();
                DownloadFragment window = search(url(page));
                await(() -> window.videoSheet != null && window.videoSheet.isShowing());
                // A click count of 3 together with an interstitial that fails to show must still
                // start the download and leave isAdShowing false.
                AdCounter.clickCount = 3;
                AdManager.mainInterstitialAd = ShellJobsTest.adThatFailsToShow();
                window.downloadLayout.performClick();
                idle();
                assertEquals(page, url("/media/cat.mp4"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("link"));
                assertFalse(AdCounter.isAdShowing);
            }
        } finally {
            lookup.stop();
        }
        // An answer with only an SD link offers that one.
        System.setProperty("videodownloader.instaApi", url("/"));
        ApiClient.instaRetrofit = null;
        main.findViewById(R.id.btn_home).performClick();
        DownloadFragment window = search(url("/instagram/reel/sd.html"));
        await(() -> window.videoSheet != null && window.videoSheet.isShowing());
        assertEquals("1.00 MB", window.sizeText.getText().toString());
        window.downloadLayout.performClick();
        idle();
        // The SD link must be the last entry in the saved queue, because add appends at the end.
        List<DownloadItem> queued = DownloadStore.load(main).downloads;
        assertEquals(url("/media/sd.mp4"), queued.get(queued.size() - 1).link);
    }

    /** Back steps back in the page history, then closes the window and shows home again. */
    @Test
    public void backStepsPageHistoryThenClosesWindow() {
        DownloadFragment window = search(url("/watch/cats.html"));
        // Two history entries let the web view go back, so the first back press steps back once
        // and the window stays open and registered as the listener.
        shadowOf(window.webView).pushEntryToHistory(url("/watch/cats.html"));
        shadowOf(window.webView).pushEntryToHistory(url("/watch/dogs.html"));
        main.onBackPressed();
        idle();
        assertEquals(1, shadowOf(window.webView).getGoBackInvocations());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_content).getVisibility());
        assertSame(window, VideoDownloaderApp.instance.listener);
        // The second back press closes the window: no windows remain, the listener is cleared and
        // main_content is hidden.
        main.onBackPressed();
        idle();
        assertTrue(main.browserFragment.windows.isEmpty());
        assertNull(VideoDownloaderApp.instance.listener);
        assertEquals(View.GONE, main.findViewById(R.id.main_content).getVisibility());
    }

    /** The found-videos list: one row per distinct video; duplicates and non-video resources are dropped. */
    @Test
    public void foundVideosKeepOneRowPerDistinctVideo() throws Exception {
        String page = url("/watch/cats.html");
        DownloadFragment window = search(page);
        RecyclerView.Adapter<?> adapter = ((RecyclerView) window.rootView.findViewById(R.id.videoList)).getAdapter();
        assertEquals(0, adapter.getItemCount());
        // Of these six resources, style.css is not a video, /broken/x.mp4 gets a 404, and the
        // second a.mp4 repeats the first. Only a, b and c remain, so there are 3 rows.
        for (String resource : new String[]{"/media/a.mp4", "/style.css", "/broken/x.mp4", "/media/b.mp4", "/media/c.mp4", "/media/a.mp4"}) {
            int before = web.getRequestCount();
            client(window).onLoadResource(window.webView, url(resource));
            // Each resource is sent only after the server has seen the previous request, with 300
            // ms more for that check to finish, so the results arrive one at a time.
            await(() -> web.getRequestCount() > before);
            Thread.sleep(300);
        }
        idle();
        assertEquals(3, window.videoList.items.size());
        assertEquals(3, adapter.getItemCount());
    }

    /** A link to a blocked site is refused with the restriction dialog; other links load. */
    @Test
    public void blockedSiteIsRefused() {
        DownloadFragment window = search(url("/watch/cats.html"));
        // Returning true means the web view does not load the blocked link; the restriction dialog
        // shows "Url is not valid!" instead.
        assertTrue(client(window).shouldOverrideUrlLoading(window.webView, request("https://www.youtube.com/watch?v=1")));
        assertEquals("Url is not valid!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A link that is not blocked returns false, so the web view loads it as usual.
        assertFalse(client(window).shouldOverrideUrlLoading(window.webView, request(url("/watch/dogs.html"))));
    }

    /** A lookup that finds no video on the page ends in the url_is_not_valid toast. */
    @Test
    public void lookupFailureToastsUrlNotValid() throws Exception {
        LookupServer lookup = new LookupServer(0);
        System.setProperty("videodownloader.instaApi", lookup.baseUrl());
        System.setProperty("videodownloader.fbApi", lookup.baseUrl());
        try {
            // The lookup server finds no video for these pages, so each search must end in the
            // url_is_not_valid toast without opening a sheet.
            for (String page : new String[]{"/instagram/broken.html", "/facebook.com/broken.html"}) {
                ShadowToast.reset();
                DownloadFragment window = search(url(page));
                await(() -> ShadowToast.getTextOfLatestToast() != null);
                assertEquals(main.getString(R.string.url_is_not_valid), ShadowToast.getTextOfLatestToast());
                assertNull(window.videoSheet);
            }
        } finally {
            lookup.stop();
        }
    }
}
