/*
 * Runs the download feature end to end under Robolectric. A MockWebServer on loopback serves
 * slices of a fixed 3000-byte video, DownloadStore holds the download queue and HistoryStore holds
 * the names of finished files. The real DownloadManager service writes into the app's folder under
 * public Downloads. The helpers seed the queue, the history and partial files, and they run the
 * service synchronously by joining its worker thread. They also open the Downloads screen through
 * MainActivity so its in-progress and completed tabs can be clicked. The tests then check the
 * bytes on disk, both stores, the requests the server saw and the rows, dialogs or toasts shown.
 * setUp has to run first because it resets static ad state, accepts the disclaimer and puts the
 * storage root where the FileProvider expects it.
 */
package com.daldelin.videodownloadmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.videodownloadmanager.browsing_feature.VideoPlayer;
import com.daldelin.videodownloadmanager.download_feature.DownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.ads.AdCounter;
import app.download.ui2.DownloadFragment;
import app.download.ui2.DownloadsFragment;
import app.download.ui2.HistoryFragment;
import app.ui.AdManager;
import data.DownloadStore;
import interstitial.InterstitialAd;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import storage.HistoryStore;

@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which setUp
     * starts and tearDown shuts down.
     */
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The 3000 bytes match the "3000" sizes that tests queue, and body and write serve or store
     * index ranges of this array, so any expected file content is a known slice.
     */
    private final byte[] video = new byte[3000];

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and server.url only builds links after start,
        // so queue and foundCats must run after setUp.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The fixed seed gives the same bytes on every run, so a content mismatch can be
        // reproduced.
        new java.util.Random(7).nextBytes(video);
        // With the disclaimer already accepted, MainActivity opens no dialog of its own.
        // ShadowDialog.getLatestDialog then returns only the dialogs the tests open.
        app.getSharedPreferences("disclaimer", Context.MODE_PRIVATE).edit().putString("chk_disc", "ok").commit();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO");
        // The ad pacing state is static and outlives a test. Starting from this count with no
        // loaded interstitial keeps ads out of the clicked flows, unless a test sets them up
        // itself.
        AdCounter.clickCount = 1;
        AdManager.mainInterstitialAd = null;
        // One storage root for the public Downloads folder and the FileProvider, as on a device; the
        // FileProvider keeps the root of an earlier test in a static cache.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so reflection has to make it accessible before the
        // cached roots can be cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The external storage root becomes the parent of the public Downloads folder, so
        // FileProvider paths and dir() point into the same tree. The share test depends on this
        // when it checks the content path "/downloads/<app name>/a.mp4".
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private File dir() {
        // This is the folder, named after the app_name string inside public Downloads, where the
        // service writes and where tests write seeded files and read results back.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app.getString(R.string.app_name));
    }

    private static void idle() {
        // Runs every task that is already due on the main looper without moving the clock, so
        // delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes the first length bytes of the test video as dir()/name. */
    private void write(String name, int length) throws Exception {
        // The folder does not exist in a fresh test. A file written before the service runs stands
        // for a partial or finished download; for example write("a.mp4", 1000) leaves 1000 of 3000
        // bytes.
        dir().mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir(), name))) {
            out.write(video, 0, length);
        }
    }

    /** Queues an mp4 served by the test server under /name, as the found-videos download button does. */
    private void queue(String name, String size) {
        // Each call loads the stored queue again, appends and saves, so repeated calls keep their
        // order. The URL path matches the name, and the service saves the download as name plus
        // ".mp4", as the tests read it. A null size marks a download of unknown length.
        DownloadStore store = DownloadStore.load(app);
        store.add(size, "mp4", server.url("/" + name).toString(), name, "http://127.0.0.1/page", false, "127.0.0.1");
        store.save(app);
    }

    private void finished(String... names) {
        // Names are appended after any existing history, and the completed tab shows them in this
        // order; finished("b.mp4", "a.mp4") puts b in row 0 and a in row 1.
        HistoryStore history = HistoryStore.load(app);
        history.items.addAll(Arrays.asList(names));
        history.save(app);
    }

    private MockResponse body(int from, int to) {
        // The end index is exclusive, so body(1000, 2000) serves exactly 1000 bytes. MockWebServer
        // hands out queued responses in request order, whatever path is asked for.
        return new MockResponse().setBody(new Buffer().write(Arrays.copyOfRange(video, from, to)));
    }

    /** Runs the service as Android would for this start intent, until its worker is done. */
    private DownloadManager runService(Intent intent) throws Exception {
        // create runs only onCreate, so onStartCommand is called by hand with start id 1, as the
        // system would do after creating the service.
        DownloadManager service = Robolectric.buildService(DownloadManager.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        finish(service);
        return service;
    }

    /** Joins each worker the service starts until it lets go of the last one. */
    private void finish(DownloadManager service) throws Exception {
        // Each round waits up to 20 seconds for the current worker, then idles the main looper so
        // its posted callbacks can start the next worker or clear the field. After ten rounds the
        // assertion fails if a worker is still held.
        for (int i = 0; service.worker != null && i < 10; i++) {
            service.worker.join(20000);
            idle();
        }
        assertNull(service.worker);
    }

    /** Starts the service for the queue head, as the start button and the download buttons do. */
    private DownloadManager runQueueHead() throws Exception {
        DownloadStore store = DownloadStore.load(app);
        // The extras are built from the stored queue head the same way the app's buttons build
        // them. The service then works through the rest of the queue on its own, as the queue test
        // shows.
        Intent intent = new Intent(app, DownloadManager.class)
                .putExtra("link", store.getTopVideo().link).putExtra("name", store.getTopVideo().name)
                .putExtra("type", "mp4").putExtra("size", store.getTopVideo().size);
        return runService(intent);
    }

    private void serviceRunning(boolean running) {
        // ActivityManager's shadow reports exactly this list, and the app reads it to decide
        // whether a download is running. An empty list means none is.
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        if (running) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, DownloadManager.class);
            services.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
    }

    private MainActivity main() {
        // setup takes the activity through create, start, resume and visible, and idle then runs
        // the work it posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** MainActivity's custom bottom entry opens the Downloads screen. */
    private DownloadsFragment openDownloads(MainActivity main) {
        main.findViewById(R.id.nav_custom_download).performClick();
        idle();
        // The Downloads fragment is found by its "Downloads" tag, the same tag the other tests
        // look up after navigation.
        return (DownloadsFragment) main.getSupportFragmentManager().findFragmentByTag("Downloads");
    }

    /** A view of a list row; the list is laid out first, as the next frame would. */
    private static View row(RecyclerView list, int position, int id) {
        // RecyclerView only binds view holders during layout, so without measure and layout at a
        // phone-sized 1080 by 1920, findViewHolderForAdapterPosition would return null. An id of 0
        // returns the whole row instead of a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Opens the page in a browser window that lists two videos found on it, both named after the page title as the video probe names them. */
    private RecyclerView foundCats(MainActivity main) {
        // Only the page URL is loaded. The two found videos are added straight to the top window's
        // list with the same title, so any difference in their saved names comes from the time
        // suffix.
        main.browserFragment.loadUrl("http://127.0.0.1/page");
        idle();
        app.download.ui.DownloadFragment window = main.browserFragment.topWindow();
        window.videoList.addItem("3000", "mp4", server.url("/one.mp4").toString(), "Cats", "http://127.0.0.1/page", false, "127.0.0.1", false, "ok");
        window.videoList.addItem("1000", "mp4", server.url("/two.mp4").toString(), "Cats", "http://127.0.0.1/page", false, "127.0.0.1", false, "ok");
        idle();
        return window.rootView.findViewById(R.id.videoList);
    }

    /** Two videos found on one page, each tapped: the second tap comes as the first download ends. */
    @Test
    public void videosDownloadedFromBrowserWindowAreFetchedAndListedAsFinished() throws Exception {
        // The first request gets the whole video and the second gets bytes 1000 to 2000, which
        // lets the asserts tell the two files apart.
        server.enqueue(body(0, 3000));
        server.enqueue(body(1000, 2000));
        MainActivity main = main();
        row(foundCats(main), 0, R.id.ll_download).performClick();
        idle();
        Dialog started = ShadowDialog.getLatestDialog();
        // The home button closes the dialog that opened after the tap and relaunches MainActivity.
        click(started, R.id.btngotohome);
        assertFalse(started.isShowing());
        // Home relaunches MainActivity on its own intent: a fresh home, with no window and no back handler.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        assertNull(main.browserFragment.topWindow());
        assertNull(VideoDownloaderApp.instance.listener);

        // This service has no intent of its own. Its start command is the intent that the first
        // tap sent, taken from the application's started services.
        DownloadManager service = Robolectric.buildService(DownloadManager.class).create().get();
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        // The worker is joined once and not cleared, so the service is still alive when the second
        // start arrives with start id 2.
        service.worker.join(20000);
        // A user's second tap comes at least a second later; the file name carries the time to the second.
        Thread.sleep(1000);
        row(foundCats(main), 1, R.id.ll_download).performClick();
        // The second tap's start goes to the same live service, and finish later joins every
        // worker it goes on to run.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
        idle();
        // "Progress" opens Downloads even when its interstitial fails to show.
        AdManager.mainInterstitialAd = ShellJobsTest.adThatFailsToShow();
        click(ShadowDialog.getLatestDialog(), R.id.btngotoprogress);
        // The lookup is on the relaunched activity, because "Progress" opened Downloads there.
        DownloadsFragment downloads = (DownloadsFragment) main.getSupportFragmentManager().findFragmentByTag("Downloads");
        assertNotNull(downloads);
        assertFalse(AdCounter.isAdShowing);
        finish(service);

        List<String> names = HistoryStore.load(app).items;
        assertEquals(2, names.size());
        // History lists the newest first, so index 1 is the first download: the title, then eight
        // and six digits of date and time, then ".mp4". Index 0 holds the 1000-byte second file.
        assertTrue(names.get(1), names.get(1).matches("Cats_\\d{8}_\\d{6}\\.mp4"));
        assertArrayEquals(video, Files.readAllBytes(new File(dir(), names.get(1)).toPath()));
        assertArrayEquals(Arrays.copyOfRange(video, 1000, 2000), Files.readAllBytes(new File(dir(), names.get(0)).toPath()));
        assertTrue(DownloadStore.load(app).downloads.isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Both downloads finished, so the queue, the in-progress list and the service are all
        // done, and the completed tab shows the history in order.
        assertEquals(0, downloads.inProgressFragment.recyclerView.getAdapter().getItemCount());
        assertEquals(names, downloads.completedFragment.items);
    }

    @Test
    public void inProgressTabPausesResumesAndDeletes() throws Exception {
        queue("a", "3000");
        queue("b", "3000");
        // File a holds 1000 of its 3000 bytes, so row 0 shows 1.00 kB of 3.00 kB, which is 33.33%.
        write("a.mp4", 1000);
        MainActivity main = main();
        HistoryFragment tab = openDownloads(main).inProgressFragment;
        assertEquals("1.00 kB / 3.00 kB 33.33%", ((TextView) row(tab.recyclerView, 0, R.id.downloadProgressText)).getText().toString());

        // With no service reported running, this click starts the service for the queue head and
        // the button switches to Pause All.
        tab.startPauseButton.performClick();
        idle();
        assertEquals("Pause All", tab.startPauseButton.getText().toString());
        assertEquals(server.url("/a").toString(), shadowOf(app).getNextStartedService().getStringExtra("link"));
        // The service is now reported as running, so the next click stops it and the label goes
        // back to Resume All.
        serviceRunning(true);
        tab.startPauseButton.performClick();
        assertEquals("Resume All", tab.startPauseButton.getText().toString());
        assertNotNull(shadowOf(app).getNextStoppedService());

        serviceRunning(false);
        row(tab.recyclerView, 1, R.id.btndeleteprogress).performClick();
        // Declining the confirmation keeps both rows. Confirming on row 1 removes b from the
        // stored queue, which leaves only a.
        click(ShadowDialog.getLatestDialog(), R.id.btnno);
        assertEquals(2, tab.downloads.size());
        row(tab.recyclerView, 1, R.id.btndeleteprogress).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btndelete);
        assertEquals("a", DownloadStore.load(app).downloads.get(0).name);
        assertEquals(1, DownloadStore.load(app).downloads.size());
        row(tab.recyclerView, 0, R.id.btndeleteprogress).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btndelete);
        assertTrue(DownloadStore.load(app).downloads.isEmpty());
        assertEquals(View.VISIBLE, tab.emptyView.getVisibility());
        // The queue is empty, so starting is refused with a toast.
        tab.startPauseButton.performClick();
        assertEquals("No Download in progress!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completedTabRenamesSharesAndDeletes() throws Exception {
        write("a.mp4", 3000);
        write("b.mp4", 3000);
        // History order puts b.mp4 in row 0 and a.mp4 in row 1.
        finished("b.mp4", "a.mp4");
        MainActivity main = main();
        DownloadsFragment downloads = openDownloads(main);
        // The completed tab is the pager's second page, index 1.
        downloads.completedTab.performClick();
        idle();
        DownloadFragment tab = downloads.completedFragment;
        assertEquals(1, downloads.viewPager.getCurrentItem());

        row(tab.recyclerView, 0, R.id.completedVideoMenu).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.menuRename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.etrenametext)).setText("c");
        click(rename, R.id.btnrename);
        String renamed = HistoryStore.load(app).items.get(0);
        assertTrue(renamed, renamed.matches("c_\\d{8}_\\d{6}\\.mp4"));
        assertTrue(new File(dir(), renamed).exists());
        assertFalse(new File(dir(), "b.mp4").exists());

        row(tab.recyclerView, 1, R.id.completedVideoMenu).performClick();
        // Share opens a chooser that wraps ACTION_SEND, and its stream URI comes from the
        // FileProvider mapping set up in setUp.
        click(ShadowDialog.getLatestDialog(), R.id.menuShare);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("/downloads/" + app.getString(R.string.app_name) + "/a.mp4", stream.getPath());

        row(tab.recyclerView, 1, R.id.completedVideoMenu).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.menuDelete);
        assertFalse(new File(dir(), "a.mp4").exists());
        assertEquals(Arrays.asList(renamed), HistoryStore.load(app).items);

        // toolbarAction is a static field, so it is clicked through the class and not through the
        // fragment instance.
        DownloadsFragment.toolbarAction.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btndelete);
        assertFalse(new File(dir(), renamed).exists());
        assertTrue(HistoryStore.load(app).items.isEmpty());
        assertEquals(View.VISIBLE, tab.emptyView.getVisibility());
    }

    @Test
    public void finishedRowPlaysInVideoPlayer() throws Exception {
        write("a.mp4", 3000);
        finished("a.mp4");
        MainActivity main = main();
        DownloadFragment tab = openDownloads(main).completedFragment;
        // Passing id 0 clicks the whole row, which starts VideoPlayer with the file's URI in the
        // "uri" extra.
        row(tab.recyclerView, 0, 0).performClick();
        idle();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());

        // Building the player from that intent shows that it loads the same URI into its VideoView
        // and starts playing.
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
        assertEquals(play.getStringExtra("uri"), shadowOf(player.videoView).getVideoURIString());
        assertTrue(play.getStringExtra("uri").endsWith("/a.mp4"));
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
        player.findViewById(R.id.videoPlayerBack).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void queueKeepsOrderDropsFinishedHeadAndGoesOnWithTheNext() throws Exception {
        server.enqueue(body(0, 3000));
        // The second response is only 1000 bytes. Because b was queued with no size, the service
        // keeps what it gets and still lists b as finished.
        server.enqueue(body(0, 1000));
        queue("a", "3000");
        queue("b", null);
        assertEquals("a", DownloadStore.load(app).getTopVideo().name);
        // One start handles the whole queue: a first, then b, with each file dropped from the
        // queue as it completes.
        DownloadManager service = runQueueHead();
        assertEquals("/a", server.takeRequest().getPath());
        assertEquals("/b", server.takeRequest().getPath());
        assertEquals(3000, new File(dir(), "a.mp4").length());
        assertEquals(1000, new File(dir(), "b.mp4").length());
        assertEquals(Arrays.asList("b.mp4", "a.mp4"), HistoryStore.load(app).items);
        assertTrue(DownloadStore.load(app).downloads.isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void partialFileResumesWithRangeOrIsRewrittenWhenTheServerSendsItAll() throws Exception {
        write("a.mp4", 1000);
        // The 206 response carries the remaining 2000 bytes. The service asked from the existing
        // 1000-byte length and appended, so a.mp4 ends up as the whole video.
        server.enqueue(body(1000, 3000).setResponseCode(206));
        queue("a", "3000");
        runQueueHead();
        assertEquals("bytes=1000-", server.takeRequest().getHeader("Range"));
        assertArrayEquals(video, Files.readAllBytes(new File(dir(), "a.mp4").toPath()));

        write("b.mp4", 1000);
        // A full-body 200 response to a file that already holds 1000 bytes must replace the file
        // and not append to it. Otherwise b.mp4 would be 4000 bytes and fail the comparison.
        server.enqueue(body(0, 3000));
        queue("b", "3000");
        runQueueHead();
        server.takeRequest();
        assertArrayEquals(video, Files.readAllBytes(new File(dir(), "b.mp4").toPath()));
        assertEquals(Arrays.asList("b.mp4", "a.mp4"), HistoryStore.load(app).items);
    }

    /** A failed item stays queued and unlisted; the service goes on with the next and tries each once. */
    @Test
    public void failedHttpStatusKeepsTheItemQueuedAndGoesOnWithTheNext() throws Exception {
        // Item a gets a 500 error and item b gets the full video.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("broken"));
        server.enqueue(body(0, 3000));
        queue("a", "3000");
        queue("b", "3000");
        DownloadManager service = runQueueHead();
        assertFalse(new File(dir(), "a.mp4").exists());
        assertArrayEquals(video, Files.readAllBytes(new File(dir(), "b.mp4").toPath()));
        assertEquals(Arrays.asList("b.mp4"), HistoryStore.load(app).items);
        assertEquals(1, DownloadStore.load(app).downloads.size());
        assertEquals("a", DownloadStore.load(app).getTopVideo().name);
        // Exactly two requests reach the server, so the failed item is not tried again within this
        // run.
        assertEquals(2, server.getRequestCount());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void inProgressRowSpinsOnlyWhileItsDownloadHasNoKnownSize() throws Exception {
        // Item u is queued first with no size and 500 bytes already on disk, so its row spins.
        // Item a follows with a known size of 3000.
        queue("u", null);
        write("u.mp4", 500);
        queue("a", "3000");
        // The first response goes to u's request and the 500 goes to a's, so after the run only a
        // stays queued, in row 0, with nothing on disk.
        server.enqueue(body(500, 3000));
        server.enqueue(new MockResponse().setResponseCode(500));
        serviceRunning(true);
        HistoryFragment tab = openDownloads(main()).inProgressFragment;
        assertTrue(((ProgressBar) row(tab.recyclerView, 0, R.id.downloadProgressBar)).isIndeterminate());
        runQueueHead();
        assertEquals("0KB / 3.0 kB 0%", ((TextView) row(tab.recyclerView, 0, R.id.downloadProgressText)).getText().toString());
        assertFalse(((ProgressBar) row(tab.recyclerView, 0, R.id.downloadProgressBar)).isIndeterminate());
    }

    @Test
    public void deleteFileReportsARemovedRowOnlyWhenTheFileWasDeleted() throws Exception {
        write("a.mp4", 3000);
        // gone.mp4 is listed in history but has no file, so deleting its row must neither change
        // the list nor tell the adapter that a row was removed.
        finished("gone.mp4", "a.mp4");
        DownloadFragment tab = openDownloads(main()).completedFragment;
        final List<Integer> removed = new ArrayList<>();
        tab.recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                removed.add(start);
            }
        });
        row(tab.recyclerView, 0, R.id.completedVideoMenu).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.menuDelete);
        assertEquals(Arrays.asList("gone.mp4", "a.mp4"), tab.items);
        assertTrue(removed.isEmpty());
        row(tab.recyclerView, 1, R.id.completedVideoMenu).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.menuDelete);
        assertEquals(Arrays.asList("gone.mp4"), HistoryStore.load(app).items);
        // Only the real deletion of a.mp4 at position 1 sends a removal event, and only that name
        // leaves the stored history.
        assertEquals(Arrays.asList(1), removed);
    }

    @Test
    public void deleteAllRemovesTheFilesAfterTheAdAndIsRefusedWhileDownloading() throws Exception {
        write("a.mp4", 3000);
        write("b.mp4", 3000);
        finished("b.mp4", "a.mp4");
        DownloadsFragment downloads = openDownloads(main());
        // While the service is reported running, delete-all is refused with a toast and the files
        // stay.
        serviceRunning(true);
        DownloadsFragment.toolbarAction.performClick();
        assertEquals("Can't Delete the directory, some downloading is in progress!", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(dir(), "a.mp4").exists());

        serviceRunning(false);
        // These values make the ad step take part in the delete-all flow. The confirmation still
        // closes and the folder, the history and the completed list all end up empty.
        AdCounter.clickCount = 3;
        AdManager.mainInterstitialAd = new InterstitialAd();
        DownloadsFragment.toolbarAction.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm, R.id.btndelete);
        assertFalse(confirm.isShowing());
        assertEquals(0, dir().list().length);
        assertTrue(HistoryStore.load(app).items.isEmpty());
        assertEquals(0, downloads.completedFragment.recyclerView.getAdapter().getItemCount());
    }
}
