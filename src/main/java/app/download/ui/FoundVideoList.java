/*
 * Collects the videos found on a page and shows them in a RecyclerView, one row per item. addItem
 * appends an item only if its link is new, and posts a full refresh to the main looper, so it can
 * be called off the UI thread. Each row's holder shows the size or quality labels, the resolution,
 * the name and a play button. Its clicks rename the item, play its link in the host's video view,
 * or queue it for download. A download click may first show an interstitial, depending on a shared
 * click counter, and asks for permissions on newer Android versions. It then writes the item into
 * the stored download queue, starts the download service and hides the action panel; download and
 * play both rely on the instance being a VideoPanel.
 */
package app.download.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdCounter;
import app.ui.AdManager;
import app.support.PermissionHelper;

import app.support.RenameDialog;

import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.VideoDownloaderApp;
import com.daldelin.videodownloadmanager.download_feature.DownloadManager;

import app.download.model.DownloadItem;

import data.DownloadStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public abstract class FoundVideoList {
    /**
     * Appended by bindItem with two entries, "SD" then "HD", each time a sizeless item is bound,
     * and read by onBindViewHolder at the row position.
     */
    public ArrayList<String> qualityLabels = new ArrayList();
    /**
     * Set by each bindItem call to whether that item had no size, so it reflects only the most
     * recently bound row; onBindViewHolder reads it right after binding the row at hand.
     */
    public Boolean hasQualityLabels = false;
    public Activity activity;
    public LinearLayout actionPanel;
    public RecyclerView recyclerView;
    public AdManager adManager;

    public interface FoundVideosListener {
    }

    public FoundVideosListener listener;
    public List<VideoItem> items;

    public FoundVideoList(Activity activity, RecyclerView recyclerView, LinearLayout actionPanel) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.actionPanel = actionPanel;
        // The adapter reads items through the outer instance, so it keeps no list of its own.
        this.recyclerView.setAdapter(new VideoAdapter());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.recyclerView.setHasFixedSize(true);
        this.adManager = new AdManager(this.activity);
        // synchronizedList locks each single call such as get, size and add, so the adapter's
        // reads never interleave with an add; walking the list still needs the explicit lock on
        // the list that addItem takes.
        this.items = Collections.synchronizedList(new ArrayList());
    }

    /**
     * Builds an item from the arguments and, unless skip is true, appends it when no stored item
     * has an equal link; with skip true the call changes nothing. Matching is exact string
     * equality, so the same video under two different link strings is kept twice.
     */
    public final void addItem(String size, String type, String link, String name, String page, boolean chunked, String website, boolean skip, String resolution) {
        boolean duplicate;
        VideoItem videoItem = new VideoItem();
        videoItem.size = size;
        videoItem.type = type;
        videoItem.link = link;
        videoItem.name = name;
        videoItem.page = page;
        videoItem.chunked = chunked;
        videoItem.website = website;
        videoItem.resolution = resolution;
        if (!skip) {
            // The check and the add are one step, so two threads can't both add one link, and
            // no add runs while the list is walked.
            synchronized (this.items) {
                ListIterator<VideoItem> listIterator = this.items.listIterator();
                while (true) {
                    if (!listIterator.hasNext()) {
                        duplicate = false;
                        break;
                    } else if (listIterator.next().link.equals(link)) {
                        duplicate = true;
                        break;
                    }
                }
                Log.d("dup", "addItem: " + duplicate);
                if (!duplicate) {
                    this.items.add(videoItem);
                    Log.d("Videolink", "Video Link: " + link);
                    // Adapter notifications must run on the UI thread, and addItem may be running
                    // on another one.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            FoundVideoList.this.recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }

    public final class VideoItem {
        public String size;
        public String type;
        public String link;
        public String name;
        public String page;
        public String website;
        public String resolution;
        public boolean chunked = false;
    }

    public final class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(FoundVideoList.this.activity).inflate(R.layout.videos_found_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            try {
                // The item is looked up by getAdapterPosition, while the quality label below uses
                // the position argument. A runtime exception from bindItem, such as
                // NumberFormatException from a non-numeric size, is only logged, and the row keeps
                // whatever bindItem had set before it failed.
                videoViewHolder.bindItem(FoundVideoList.this.items.get(videoViewHolder.getAdapterPosition()));
            } catch (RuntimeException e) {
                Log.d("TAG", "onBindViewHolder: " + e);
            }
            // This is outside the try, so qualityLabels must hold at least position + 1 entries whenever
            // the flag is set.
            if (FoundVideoList.this.hasQualityLabels.booleanValue()) {
                // Example: after two sizeless rows were bound, qualityLabels holds SD, HD, SD, HD,
                // so position 1 shows HD and position 2 shows SD.
                videoViewHolder.qualityView.setText(FoundVideoList.this.qualityLabels.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // One row per found item.
            return FoundVideoList.this.items.size();
        }

        /**
         * Holds one row's views; its click targets all report to onClick below, which tells them
         * apart by comparing the clicked view.
         */
        public final class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView qualityView;
            public LinearLayout downloadLayout;
            public TextView nameView;
            public ImageView playView;
            public TextView resolutionView;
            public TextView sizeView;

            public VideoViewHolder(View view) {
                super(view);
                this.sizeView = view.findViewById(R.id.videoFoundSize);
                this.qualityView = view.findViewById(R.id.videoFoundSizedaily);
                this.nameView = view.findViewById(R.id.videoFoundName);
                this.resolutionView = view.findViewById(R.id.videoFoundResolution);
                this.playView = view.findViewById(R.id.videoFoundPlay);
                this.downloadLayout = view.findViewById(R.id.ll_download);
                this.downloadLayout.setOnClickListener(this);
                this.playView.setOnClickListener(this);
                view.findViewById(R.id.videoFoundDownload).setOnClickListener(this);
                view.findViewById(R.id.videoFoundRename).setOnClickListener(this);
            }

            /**
             * Fills the row from one item. The size string is parsed as a byte count, so a
             * non-numeric size throws NumberFormatException to the caller. A null size blanks the
             * size text with a single space, shows the quality view and appends the two labels; a
             * known size hides the quality view.
             */
            public final void bindItem(VideoItem item) {
                String size = item.size;
                if (size != null) {
                    this.sizeView.setText(Formatter.formatShortFileSize(FoundVideoList.this.activity, Long.parseLong(size)));
                    this.qualityView.setVisibility(View.GONE);
                    FoundVideoList.this.hasQualityLabels = false;
                } else {
                    this.qualityView.setVisibility(View.VISIBLE);
                    FoundVideoList.this.hasQualityLabels = true;
                    FoundVideoList.this.qualityLabels.add("SD");
                    FoundVideoList.this.qualityLabels.add("HD");
                    this.sizeView.setText(" ");
                }

                // Only the literal resolution "ok" hides the resolution view; any other value,
                // null included, shows it with that text.
                if (!"ok".equals(item.resolution)) {
                    this.resolutionView.setText(item.resolution);
                    this.resolutionView.setVisibility(View.VISIBLE);
                } else {
                    this.resolutionView.setVisibility(View.GONE);
                }
                this.nameView.setText(item.name);
                String website = item.website;
                // Items from these sites hide the play button; all others show it.
                this.playView.setVisibility(View.VISIBLE);
                // A null website skips the check, so play stays visible.
                if (website != null) {
                    if (website.equals("facebook.com") || item.website.equals("twitter.com") || item.website.equals("instagram.com")
                            || item.website.equals("m.vlive.tv")) {
                    this.playView.setVisibility(View.GONE);
                    }
                }
            }

            /**
             * Queues the item at the holder's current adapter position and starts the download
             * service.
             */
            public final void download() {
                try {
                    VideoItem videoItem = FoundVideoList.this.items.get(getAdapterPosition());
                    String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    // The stamp gives each download of a page its own file.
                    String name = videoItem.name + "_" + stamp;
                    DownloadStore queue;
                    // Load, add and save form one step under the class lock, so two callers that
                    // both lock DownloadStore.class can't each load the old queue and save over
                    // the other's addition.
                    synchronized (DownloadStore.class) {
                        queue = DownloadStore.load(FoundVideoList.this.activity);
                        queue.add(videoItem.size, videoItem.type, videoItem.link, name, videoItem.page, videoItem.chunked, videoItem.website);
                        queue.save(FoundVideoList.this.activity);
                    }
                    // The service extras come from the queue's top entry as returned by
                    // getTopVideo, not from videoItem. The app-wide intent is reused, and each
                    // putExtra replaces the value left by the previous download.
                    DownloadItem video = queue.getTopVideo();
                    Intent intent = VideoDownloaderApp.instance.downloadIntent;
                    DownloadManager.reset();
                    intent.putExtra("link", video.link);
                    intent.putExtra("name", video.name);
                    intent.putExtra("type", video.type);
                    intent.putExtra("size", video.size);
                    intent.putExtra("page", video.page);
                    intent.putExtra("chunked", video.chunked);
                    intent.putExtra("website", video.website);
                    VideoDownloaderApp.instance.startService(intent);
                    VideoAdapter.this.notifyDataSetChanged();
                    // Reaching the host fragment requires this list to be a VideoPanel; a
                    // listener, when set, must be a DownloadFragment.
                    DownloadFragment host = ((VideoPanel) FoundVideoList.this).host;
                    host.showVideosWindow();
                    if (FoundVideoList.this.listener != null) {
                        ((DownloadFragment) FoundVideoList.this.listener).showDownloadDialog();
                    }
                } catch (Exception e) {
                    // Any failure ends here with a toast; steps already done, such as saving the
                    // queue, are not undone.
                    Toast.makeText(FoundVideoList.this.activity, "can't download this video try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onClick(View view) {
                if (view == this.itemView.findViewById(R.id.videoFoundRename)) {
                    // onRename writes the new name into the item at the holder's current position
                    // and rebinds only that row; dismissing the dialog does nothing more.
                    new RenameDialog(FoundVideoList.this.activity, this.nameView.getText().toString()) {
                        @Override
                        public final void onRename(String newName) {
                            FoundVideoList.this.items.get(VideoViewHolder.this.getAdapterPosition()).name = newName;
                            VideoAdapter.this.notifyItemChanged(VideoViewHolder.this.getAdapterPosition());
                        }

                        @Override
                        public final void onDismiss(DialogInterface dialog) {
                        }
                    };
                } else if (view == this.downloadLayout) {
                    // An interstitial is offered on every third download
                    if (AdCounter.clickCount % 3 == 0) {
                        // When an ad is loaded, the download waits until the ad is dismissed or has
                        // failed to show.
                        interstitial.InterstitialAd interstitialAd = AdManager.mainInterstitialAd;
                        // Worked example of the counter: at 1 a click downloads and moves it to 2;
                        // at 2 it downloads, starts loading an interstitial if none is held, and
                        // moves to 3; at 3 with an ad held, the ad is shown, the count is reset to
                        // 1 and the download waits. If no ad is held at 3, the download runs
                        // without touching the count, so each later click retries this branch.
                        if (interstitialAd != null) {
                            AdCounter.isAdShowing = true;
                            AdCounter.clickCount = 1;
                            interstitialAd.e(FoundVideoList.this.activity);
                            AdManager.mainInterstitialAd.c(new android.support.v4.media.a_2() {
                                // Runs the same permission-gated download as a click without an
                                // ad, then clears isAdShowing and drops mainInterstitialAd, so the
                                // next ad click finds none until another is loaded; o calls it
                                // too, so both paths end the same way.
                                @Override
                                public final void m() {
                                    AdCounter.isAdShowing = false;
                                    try {
                                        // Runtime permissions exist from Android M on, so there
                                        // the download waits for onPermissionGranted and the panel
                                        // slides away 250 ms later; older versions download at
                                        // once and hide the panel without animation.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            new PermissionHelper(FoundVideoList.this.activity) {
                                                @Override
                                                public final void onPermissionGranted() {
                                                    VideoViewHolder.this.download();
                                                    new Handler().postDelayed(new HidePanelTask(FoundVideoList.this), 250L);
                                                }
                                            }.checkPermissions();
                                        } else {
                                            VideoViewHolder.this.download();
                                            FoundVideoList.this.actionPanel.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(FoundVideoList.this.activity, "can't download this video try again!", Toast.LENGTH_SHORT).show();
                                    }
                                    AdManager.mainInterstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                }

                                @Override
                                public final void o() {
                                    Log.d("TAG", "The ad failed to show.");
                                    m();
                                }

                                @Override
                                public final void q() {
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                            return;
                        }
                        try {
                            // Same permission-gated download as in m, used when the count is a
                            // multiple of three but no ad is held.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                new PermissionHelper(FoundVideoList.this.activity) {
                                    @Override
                                    public final void onPermissionGranted() {
                                        VideoViewHolder.this.download();
                                        new Handler().postDelayed(new HidePanelTask(FoundVideoList.this), 250L);
                                    }
                                }.checkPermissions();
                            } else {
                                download();
                                FoundVideoList.this.actionPanel.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            Toast.makeText(FoundVideoList.this.activity, "can't download this video try again!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            // Usual path when the count isn't a multiple of three: download first,
                            // then update the counter.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                new PermissionHelper(FoundVideoList.this.activity) {
                                    @Override
                                    public final void onPermissionGranted() {
                                        VideoViewHolder.this.download();
                                        new Handler().postDelayed(new HidePanelTask(FoundVideoList.this), 250L);
                                    }
                                }.checkPermissions();
                            } else {
                                download();
                                FoundVideoList.this.actionPanel.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            Toast.makeText(FoundVideoList.this.activity, "can't download this video try again!", Toast.LENGTH_SHORT).show();
                        }
                        // Loading starts one click ahead, at count 2, so an ad can be ready when
                        // the count reaches 3.
                        if (AdCounter.clickCount == 2 && AdManager.mainInterstitialAd == null) {
                            FoundVideoList.this.adManager.loadMainInterstitial();
                        }
                        AdCounter.clickCount++;
                    }
                } else if (view == this.playView) {
                    // Plays the item's link directly in the host fragment's video view, which is
                    // made visible first; like download, this needs the list to be a VideoPanel.
                    VideoItem videoItem = FoundVideoList.this.items.get(getAdapterPosition());
                    String link = videoItem.link;
                    DownloadFragment host = ((VideoPanel) FoundVideoList.this).host;
                    host.videoFoundContainer.setVisibility(View.VISIBLE);
                    Uri uri = Uri.parse(link);
                    Log.d("debug", link);
                    host.videoFoundView.setVideoURI(uri);
                    host.videoFoundView.start();
                }
            }
        }
    }
}
