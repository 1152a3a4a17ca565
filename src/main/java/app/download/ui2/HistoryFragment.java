/*
 * Shows the queued downloads in a list and drives the start/pause control for the download
 * service. onCreateView loads the DownloadStore, builds the RecyclerView once and registers the
 * fragment as DownloadManager's static progress and completion listener, and onDestroyView clears
 * those listeners again. Each row's progress comes from the length of the partly written file on
 * external storage, so rebinding the list is what refreshes it. startFirstDownload sends the head
 * of the queue to the service through the app's shared intent. onDownloadCompleted reloads the
 * store on the UI thread and tells the parent DownloadsFragment to refresh its queue and history.
 */
package app.download.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mobileads.BannerAdView;
import data.DownloadStore;
import app.download.model.DownloadItem;
import app.support.NetworkUtils;
import app.support.SpacingItemDecoration;
import app.download.ui2.TaggedRunnable;
import app.ui.BackPressClickListener;
import app.ui.DeleteDialogClickListener;
import app.ui.DownloadControlClickListener;
import app.ui.MainBaseFragment;
import app.download.ui2.UiRunnable;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.VideoDownloaderApp;
import com.daldelin.videodownloadmanager.download_feature.DownloadManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * DownloadManager calls back into this fragment only through the static listener fields that
 * onCreateView sets and onDestroyView or clearAll clear.
 */
public class HistoryFragment extends MainBaseFragment
  implements DownloadManager.ProgressListener, DownloadManager.CompletionListener
{

    public FrameLayout adaptiveBannerContainer;
    public Context context;
    /**
     * After onCreateView this is the same list object as downloadStore.downloads; the adapter
     * reads it directly, so it must be set before the list binds or counts its items.
     */
    public ArrayList<DownloadItem> downloads;
    public DownloadStore downloadStore;
    public LinearLayout downloadingLayout;
    public LinearLayout emptyView;
    public Listener listener;
    /**
     * When set, onResume casts it to DownloadsFragment to refresh progress; when null, the hosting
     * MainActivity refreshes its download count instead.
     */
    public ProgressHost host;
    public Button searchButton;
    public Button startPauseButton;
    public RecyclerView recyclerView;
    public View rootView;
    public BannerAdView bannerAdView;

    /**
     * Parent fragment, dereferenced without a null check in onStartPauseClick, startFirstDownload,
     * onDownloadCompleted and pauseDownloads, so it must be assigned before any of those run.
     */
    public DownloadsFragment downloadsFragment;

    public interface Listener
    {
    }

    public interface ProgressHost
    {
    }

    public HistoryFragment()
    {
        super();
    }

    /**
     * Row holder: it waits for the first real layout pass to cap the name's width, and its delete
     * button hands the holder to DeleteDialogClickListener with code 1.
     */
    public final class HistoryViewHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnGlobalLayoutListener
    {
        public TextView nameText;
        public TextView progressText;
        public ProgressBar progressBar;
        /**
         * Set after the first layout pass with a nonzero width, so the width cap is applied once
         * per holder.
         */
        public boolean laidOut;
        public final HistoryFragment fragment = HistoryFragment.this;

        public HistoryViewHolder(View itemView)
        {
            super(itemView);
            laidOut = false;

            nameText = itemView.findViewById(R.id.downloadVideoName);
            progressBar = itemView.findViewById(R.id.downloadProgressBar);
            progressText = itemView.findViewById(R.id.downloadProgressText);
            itemView.findViewById(R.id.btndeleteprogress).setOnClickListener(new DeleteDialogClickListener(HistoryViewHolder.this, 1));
            // The listener stays registered, so later layout passes still reach onGlobalLayout and
            // return early once laidOut is true.
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        @Override
        public final void onGlobalLayout()
        {
            // A width of 0 means the row is not measured yet; returning without setting laidOut
            // lets a later pass try again.
            if(laidOut || itemView.getWidth() == 0)
                return;
            laidOut = true;

            // 35dp converted to pixels for this screen; for example, at a density of 3.0 this is
            // 105px, so a row 1080px wide caps the name at 975px.
            int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, HistoryFragment.this.getActivity().getResources().getDisplayMetrics());
            int maxSize = itemView.getMeasuredWidth() - margin;
            nameText.setMaxWidth(maxSize);
        }
    }

    /**
     * The paused flag is set by the start/pause code and decides whether rows of unknown size show
     * a spinning bar or a still one.
     */
    public final class DownloadsAdapter extends RecyclerView.Adapter
    {
        public boolean paused;
        /**
         * Index of a row that is bound as INVISIBLE; it starts at -1, below any list index.
         */
        public int activePosition;

        public DownloadsAdapter()
        {
            activePosition = -1;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(HistoryFragment.this.getActivity());
            return new HistoryViewHolder(inflater.inflate(R.layout.downloads_in_progress_item, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
            DownloadItem download = downloads.get(position);

            historyHolder.nameText.setText(download.name);

            String type = "." + download.type;
            // The file is Downloads/<app name>/<name>.<type> in public external storage, e.g. name
            // "clip" and type "mp4" give clip.mp4; the row shows whatever has been written to it
            // so far.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + HistoryFragment.this.getString(R.string.app_name)), download.name + type);
            if(file.exists())
            {
                // size is the total byte count as a decimal string, as Long.parseLong requires;
                // null means the total is unknown.
                if(download.size != null)
                {
                    long progress = file.length();
                    String downloadedString = Formatter.formatFileSize(HistoryFragment.this.getActivity(), progress);
                    // E.g. 5,000,000 bytes written of a size of "20000000" gives 25.0, shown as
                    // 25.00% by the 00.00 pattern; a file longer than the stated size is clamped
                    // to 100.
                    double percentage = progress * 100D /  Long.parseLong(download.size);
                    if(percentage > 100)
                        percentage = 100D;
                    DecimalFormat df = new DecimalFormat("00.00");

                    historyHolder.progressBar.setIndeterminate(false);
                    historyHolder.progressBar.setProgress((int)percentage);
                    String progressText = downloadedString + " / " + Formatter.formatFileSize(HistoryFragment.this.getActivity(), Long.parseLong(download.size)) + " " + df.format(percentage) + "%";
                    historyHolder.progressText.setText(progressText);
                }
                else
                {
                    // With an unknown total only the byte count is shown, and the bar spins unless
                    // the adapter is marked paused.
                    long progress = file.length();
                    String downloadedString = Formatter.formatShortFileSize(HistoryFragment.this.getActivity(), progress);
                    historyHolder.progressText.setText(downloadedString);

                    if(!getDownloadsAdapter().paused)
                    {
                        if(!historyHolder.progressBar.isIndeterminate())
                            historyHolder.progressBar.setIndeterminate(true);
                    }
                    else
                        historyHolder.progressBar.setIndeterminate(false);
                }
            }
            else
            {
                // No file yet: the row shows zero bytes, with the total when it is known, and an
                // empty determinate bar.
                if(download.size != null)
                {
                    String progressText = "0KB / " + Formatter.formatShortFileSize(HistoryFragment.this.getActivity(), Long.parseLong(download.size)) + " 0%";
                    historyHolder.progressText.setText(progressText);
                }
                else
                    historyHolder.progressText.setText("0kB");
                historyHolder.progressBar.setIndeterminate(false);
                historyHolder.progressBar.setProgress(0);
            }

            // Visibility is set in both branches because recycled holders can still carry the
            // state of the row they showed before.
            if(getDownloadsAdapter().activePosition == historyHolder.getAdapterPosition())
                historyHolder.itemView.setVisibility(View.INVISIBLE);
            else
                historyHolder.itemView.setVisibility(View.VISIBLE);
        }

        @Override
        public final int getItemCount()
        {
            return downloads.size();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The store is loaded again on every call, even when the saved rootView is returned, so
        // downloads always points at a freshly loaded list.
        initFragment();

        downloads = new ArrayList<DownloadItem>();
        downloadStore = DownloadStore.load(getActivity());
        downloads = downloadStore.downloads;

        // The view is inflated and wired only once. Later calls return the same rootView without
        // adding the view listeners and decorations again.
        if(rootView == null)
        {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.downloads_in_progress, container, false);
            // Also kept in the recyclerView field, which getDownloadsAdapter and onResume read.
            final RecyclerView downloadList = recyclerView = rootView.findViewById(R.id.downloadsList);

            // Create layout manager
            downloadList.setLayoutManager(new LinearLayoutManager(context));

            // Create adapter
            DownloadsAdapter adapter = new DownloadsAdapter();
            downloadList.setAdapter(adapter);

            // Set item separator
            downloadList.setHasFixedSize(true);
            Context activity = getActivity();
            DividerItemDecoration itemDecorator = new SpacingItemDecoration(activity, activity);
            Drawable divider = activity.getResources().getDrawable(R.drawable.greydivider);
            // Stops with the same exception type that DividerItemDecoration.setDrawable raises for
            // a null drawable.
            if(divider == null)
                throw new IllegalArgumentException("Drawable cannot be null.");
            itemDecorator.setDrawable(divider);
            downloadList.addItemDecoration(itemDecorator);

            // Get button references
            emptyView = rootView.findViewById(R.id.imgemptyinprogress);
            searchButton = rootView.findViewById(R.id.btnsearchemptyinprogress);
            startPauseButton = rootView.findViewById(R.id.downloadsStartPauseButton);
            adaptiveBannerContainer = rootView.findViewById(R.id.adaptive_banner_downloading);
            downloadingLayout = rootView.findViewById(R.id.lldownloading);

            // Set search button
            searchButton.setOnClickListener(new BackPressClickListener(HistoryFragment.this, 3));

            // Same empty versus non-empty split as updateViews; posting TaggedRunnable with code 4
            // to the banner container makes it run on the UI thread once that view is attached.
            if(downloads.size() > 0)
            {
                emptyView.setVisibility(View.INVISIBLE);
                downloadingLayout.setVisibility(View.VISIBLE);

                adaptiveBannerContainer.post(new TaggedRunnable(HistoryFragment.this, 4));

                startPauseButton.setVisibility(View.VISIBLE);
            }
            else
            {
                emptyView.setVisibility(View.VISIBLE);
                downloadingLayout.setVisibility(View.GONE);
                startPauseButton.setVisibility(View.INVISIBLE);
            }

            downloadList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrollStateChanged(RecyclerView recyclerView, int newState)
                {
                    // At the bottom of the list the button is hidden, unless there are two or
                    // fewer items; when scrolling stops anywhere else it is shown again.
                    if(!recyclerView.canScrollVertically(1))
                    {
                        if(downloads.size() <= 2)
                            return;
                        startPauseButton.setVisibility(View.GONE);
                    }
                    else if(newState == RecyclerView.SCROLL_STATE_IDLE)
                    {
                        startPauseButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    // Scrolling down (dy > 0) hides the button; scrolling up leaves it alone until
                    // the list settles.
                    if(dy > 0)
                        if(startPauseButton.isShown())
                            startPauseButton.setVisibility(View.GONE);
                }
            });

            startPauseButton.setOnClickListener(new DownloadControlClickListener(HistoryFragment.this, 3));
        }
        // Registered on every view, as onDestroyView clears them.
        DownloadManager.progressListener = HistoryFragment.this;
        DownloadManager.completionListener = HistoryFragment.this;

        return rootView;
    }

    @Override
    public final void onDestroyView()
    {
        // With the static fields cleared, DownloadManager has no route back into a fragment whose
        // views are gone.
        DownloadManager.progressListener = null;
        DownloadManager.completionListener = null;
        // Marks the lifecycle call as handled
        super.onDestroyView();
    }

    @Override
    public final void onResume()
    {
        // Marks the lifecycle call as handled
        super.onResume();

        // recyclerView is null before the first onCreateView; after that, each resume rebinds
        // every row so the file sizes are read again.
        if(recyclerView != null)
        {
            recyclerView.getAdapter().notifyDataSetChanged();
            // A non-null host must be a DownloadsFragment, or the cast throws ClassCastException.
            if(host != null)
            {
                ((DownloadsFragment)host).refreshProgress();
            }
            else
            {
                MainActivity act = (MainActivity)getActivity();
                if(act != null)
                {
                    act.refreshDownloadCount();
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onStartPauseClick(View view)
    {
        // The button follows the service state rather than flipping its own: if the
        // DownloadManager service is not running it offers Resume All and the rows are marked
        // paused; otherwise it offers Pause All.
        if(!NetworkUtils.isServiceRunning(DownloadManager.class, getActivity().getApplicationContext()))
        {
            // Change paused status
            startPauseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play, 0, 0, 0);
            startPauseButton.setText("Resume All");
            getDownloadsAdapter().paused = true;
        }
        else
        {
            // Change paused status
            startPauseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pause, 0, 0, 0);
            startPauseButton.setText("Pause All");
            getDownloadsAdapter().paused = false;

            // The parent's progressUpdater is restarted only when the service is running.
            DownloadsFragment parent = downloadsFragment;
            // runOnUiThread runs progressUpdater at once when already on the UI thread and posts
            // it otherwise.
            parent.getActivity().runOnUiThread(parent.progressUpdater);
        }
    }

    /**
     * Only the head of the queue is sent. The app-wide intent is reused, so each putExtra replaces
     * the value left under the same key by an earlier start.
     */
    public final void startFirstDownload()
    {
        // Download service intent kept by the application
        Intent intent = ((VideoDownloaderApp) getActivity().getApplication()).downloadIntent;

        if(downloads.size() > 0)
        {
            DownloadItem download = downloads.get(0);

            intent.putExtra("link", download.link);
            intent.putExtra("name", download.name);
            intent.putExtra("type", download.type);
            intent.putExtra("size", download.size);
            intent.putExtra("page", download.page);
            intent.putExtra("chunked", download.chunked);
            intent.putExtra("website", download.website);

            // The button change is sent through runOnUiThread so it lands on the UI thread
            // whatever thread calls this method.
            getActivity().getApplication().startService(intent);

            // Change paused status
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public final void run()
                {
                    startPauseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pause, 0, 0, 0);
                    startPauseButton.setText("Pause All");
                    getDownloadsAdapter().paused = false;
                }
            });

            DownloadsFragment parent = downloadsFragment;
            parent.getActivity().runOnUiThread(parent.progressUpdater);
        }
        else
        {
            // Empty queue: the same view state that updateViews sets for an empty list.
            emptyView.setVisibility(View.VISIBLE);
            downloadingLayout.setVisibility(View.GONE);
            startPauseButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        // Kept for refreshDownloads, onDownloadCompleted and ResumeCallback; refreshDownloads and
        // onDownloadCompleted cast it to MainActivity, and nothing in this class clears it.
        this.context = context;
    }

    /**
     * Valid only after onCreateView has set recyclerView; the cast holds because onCreateView
     * installs a DownloadsAdapter.
     */
    public final DownloadsAdapter getDownloadsAdapter()
    {
        return (DownloadsAdapter) recyclerView.getAdapter();
    }

    public final void refreshDownloads()
    {
        // DownloadManager's static state is reset first, then UiRunnable with code 1 is run on the
        // UI thread when a context is attached.
        DownloadManager.reset();

        MainActivity act = (MainActivity)context;
        if(act != null)
        {
            act.runOnUiThread(new UiRunnable(HistoryFragment.this, 1));
        }
    }

    public final void reloadDownloads()
    {
        // The adapter does not learn of the reload by itself; callers such as onDownloadCompleted
        // follow it with notifyDataSetChanged.
        downloadStore.reload(getActivity());
    }

    /**
     * Nothing to prepare before the view is built; the store is read right after.
     */
    public final void initFragment()
    {
    }

    /**
     * Called on the DownloadManager worker thread once the queue head is finished: the service has
     * already dropped it from the store and listed it as finished, so both lists are read again.
     */
    @Override
    public final void onDownloadCompleted()
    {
        ((MainActivity)context).runOnUiThread(new Runnable()
        {
            @Override
            public final void run()
            {
                // Skips the refresh when the fragment was removed between the worker's callback
                // and this posted run.
                if(!isAdded())
                    return;
                reloadDownloads();
                getDownloadsAdapter().notifyDataSetChanged();
                downloadsFragment.onQueueChanged();
                downloadsFragment.onHistoryChanged();
            }
        });
    }

    /**
     * Stops the download service: the transfer stops and the partly written file stays for a later
     * resume.
     */
    public final void pauseDownloads()
    {
        getActivity().stopService(((VideoDownloaderApp) getActivity().getApplication()).downloadIntent);
        startPauseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play, 0, 0, 0);
        startPauseButton.setText("Resume All");
        getDownloadsAdapter().paused = true;
        // Rebinding makes rows of unknown size drop their spinning bar now that paused is true.
        getDownloadsAdapter().notifyDataSetChanged();
        downloadsFragment.onAllPaused();
    }

    /**
     * Stops the download service and drops the static listeners. It uses only app state, so it
     * works on a fragment that was never attached.
     */
    public final void clearAll()
    {
        VideoDownloaderApp.instance.stopService(VideoDownloaderApp.instance.downloadIntent);
        DownloadManager.progressListener = null;
        DownloadManager.completionListener = null;
    }

    public final void saveQueue()
    {
        // Writes the store's current list back, using the activity as context.
        downloadStore.save(getActivity());
    }

    /**
     * The empty view replaces the list and the start/pause button when the queue is empty.
     */
    public final void updateViews()
    {
        if(downloads.size() > 0)
        {
            emptyView.setVisibility(View.INVISIBLE);
            downloadingLayout.setVisibility(View.VISIBLE);
            startPauseButton.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.VISIBLE);
            downloadingLayout.setVisibility(View.GONE);
            startPauseButton.setVisibility(View.INVISIBLE);
        }
    }
}
