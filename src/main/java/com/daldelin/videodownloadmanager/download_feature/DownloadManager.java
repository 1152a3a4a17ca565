package com.daldelin.videodownloadmanager.download_feature;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.daldelin.videodownloadmanager.R;

import app.download.model.DownloadItem;
import data.DownloadStore;
import storage.HistoryStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the queue head given in the start intent to Downloads/<app_name>/<name>.<type> on a
 * worker thread, then goes on with the next queued item. Stopping the service pauses the transfer;
 * a later start resumes the partly written file.
 */
public class DownloadManager extends Service {

    /** Told on the worker thread when a transfer begins. */
    public interface ProgressListener {
        void refreshDownloads();

        /** Sets the start/pause button from whether the service runs (the Downloads screen calls it when shown). */
        void onStartPauseClick(View view);
    }

    /** Told on the worker thread when an item is finished, dropped from the queue and listed. */
    public interface CompletionListener {
        void onDownloadCompleted();
    }

    /**
     * Static so screens can attach without binding, since onBind returns null. Each use copies it
     * into a local first, so a switch to null cannot land between the check and the call.
     */
    public static ProgressListener progressListener;
    public static CompletionListener completionListener;

    /** Bytes received by the current transfer and when it began; the Downloads screen shows the speed from them. */
    public static long downloadedBytes;
    public static long startTime;

    /**
     * volatile because onDestroy sets it on the main thread while the worker reads it before every
     * chunk.
     */
    public volatile boolean stopped;
    /**
     * Non-null from a start until the main thread finds no next item. Only the main thread sets
     * it.
     */
    public Thread worker;
    /** Links that failed in this run of the service; they stay queued and are not tried again until a later start. */
    public ArrayList<String> failed = new ArrayList<String>();
    public NotificationManager notificationManager;

    public static void reset() {
        downloadedBytes = 0;
        startTime = System.currentTimeMillis();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from API 26 on. The id "downloads" must match the one showProgress
            // builds with.
            notificationManager.createNotificationChannel(new NotificationChannel("downloads", "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while a transfer runs is ignored: the worker goes through the queue by itself.
        if (worker == null && intent != null) {
            final DownloadItem item = new DownloadItem();
            item.link = intent.getStringExtra("link");
            item.name = intent.getStringExtra("name");
            item.type = intent.getStringExtra("type");
            item.size = intent.getStringExtra("size");
            startWorker(item);
        }
        // A killed service is not restarted. The queue stays in the store for a later start.
        return START_NOT_STICKY;
    }

    public void startWorker(final DownloadItem item) {
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                downloadQueue(item);
            }
        });
        worker.start();
    }

    @Override
    public void onDestroy() {
        // The worker sees this before its next read and ends the transfer. The partial file stays
        // for a later resume.
        stopped = true;
        notificationManager.cancel(1);
        super.onDestroy();
    }

    public void downloadQueue(DownloadItem current) {
        if (download(current)) {
            // Load, removal and save happen under one lock on the class, so another writer using
            // the same lock cannot undo the removal.
            synchronized (DownloadStore.class) {
                DownloadStore store = DownloadStore.load(this);
                for (int i = 0; i < store.downloads.size(); i++) {
                    DownloadItem queued = store.downloads.get(i);
                    // An item matches only on link and name together. Only the first match is
                    // removed, so a duplicate entry stays queued.
                    if (current.link.equals(queued.link) && current.name.equals(queued.name)) {
                        store.downloads.remove(i);
                        store.save(this);
                        HistoryStore history = HistoryStore.load(this);
                        // Inserted at index 0 to keep history newest first.
                        history.items.add(0, current.name + "." + current.type);
                        history.save(this);
                        break;
                    }
                }
            }
            CompletionListener listener = completionListener;
            if (listener != null)
                listener.onDownloadCompleted();
        } else if (!stopped) {
            failed.add(current.link);
        }
        // The next item is chosen on the main thread, where a start that came meanwhile was ignored.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DownloadItem next = nextItem();
                // stopped is checked again because onDestroy may have run before this post.
                if (next != null && !stopped) {
                    startWorker(next);
                } else {
                    worker = null;
                    // After a stop the service is already being destroyed, so stopSelf and the
                    // cancel are skipped.
                    if (!stopped) {
                        notificationManager.cancel(1);
                        stopSelf();
                    }
                }
            }
        });
    }

    /** The first queued item that has not failed in this run, or null. */
    public DownloadItem nextItem() {
        synchronized (DownloadStore.class) {
            for (DownloadItem queued : DownloadStore.load(this).downloads)
                if (!failed.contains(queued.link))
                    return queued;
            return null;
        }
    }

    /**
     * Returns true when the whole file was written, false when stopped or failed.
     */
    public boolean download(DownloadItem item) {
        // Speed counters restart for every item, so the shown speed covers only the current
        // transfer.
        reset();
        ProgressListener listener = progressListener;
        if (listener != null)
            listener.refreshDownloads();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + getString(R.string.app_name));
        // The result is not checked; it is false when the directory already exists.
        dir.mkdirs();
        File file = new File(dir, item.name + "." + item.type);
        // No size means -1. Then there is no completeness check here, and the notification bar is
        // indeterminate.
        long total = item.size != null ? Long.parseLong(item.size) : -1;
        long done = file.exists() ? file.length() : 0;
        // A file already as long as the given size counts as done without a request. For example,
        // a 3145728-byte file with size "3145728".
        if (total > 0 && done >= total)
            return true;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(item.link).openConnection();
            if (done > 0)
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            // Without a partial answer the server sends the whole file again.
            boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            if (!append)
                done = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            long lastNotified = 0;
            int read;
            // The stop is noticed within one read of at most 8192 bytes.
            while (!stopped && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                downloadedBytes += read;
                long now = System.currentTimeMillis();
                // The notification is updated at most once per second.
                if (now - lastNotified >= 1000) {
                    showProgress(item, done, total);
                    lastNotified = now;
                }
            }
            out.close();
            in.close();
            connection.disconnect();
            // Reaching end of stream without a stop counts as complete.
            return !stopped;
        } catch (IOException e) {
            e.printStackTrace();
            // Any network or file error returns false. The caller then marks the link failed
            // unless a stop caused it.
            return false;
        }
    }

    public void showProgress(DownloadItem item, long done, long total) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "downloads")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(item.name + "." + item.type)
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        if (total > 0)
            builder.setProgress(100, (int) (done * 100 / total), false);
        else
            builder.setProgress(0, 0, true);
        // Skipped after a stop, because onDestroy cancels notification 1.
        if (!stopped)
            notificationManager.notify(1, builder.build());
    }
}
