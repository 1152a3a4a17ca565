/*
 * Hosts the Downloads screen. It creates or reuses two tagged child fragments inside the layout's
 * two pager pages, wires the tab buttons and the toolbar action, and registers itself as the app's
 * back listener while its view exists. The in-progress tab reports queue and history changes
 * through onQueueChanged and onHistoryChanged, which update the child lists, the toolbar action
 * and the tab state. While a download runs, progressUpdater posts itself on the main looper every
 * second. Each time, it recomputes speed and remaining time from DownloadManager's shared
 * startTime and downloadedBytes; onAllPaused and onDestroyView remove it.
 */
package app.download.ui2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.VideoDownloaderApp;
import com.daldelin.videodownloadmanager.download_feature.DownloadManager;

import app.ads.AdCounter;
import app.download.model.DownloadItem;
import app.ui.AdLoadRunnable;
import app.ui.AdManager;
import app.ui.ClickTaskListener;
import app.ui.DownloadControlClickListener;
import app.ui.MainActionClickListener;
import app.ui.RenameDownloadClickListener;

import java.io.File;

/**
 * The Downloads screen (tag "Downloads"): a pager with the in-progress tab (HistoryFragment, tag
 * "downloadsInProgress") and the completed tab (DownloadFragment, tag "downloadsCompleted"), the
 * speed and remaining time of the running download, and the "delete all" toolbar action.
 */
public class DownloadsFragment extends Fragment implements MainActivity.BackNavigable, HistoryFragment.ProgressHost {

    /** The toolbar "delete all" action; shown while the completed list has items. */
    public static ImageView toolbarAction;

    public HistoryFragment inProgressFragment;
    public DownloadFragment completedFragment;
    public ViewPager viewPager;
    public View inProgressTab;
    public View completedTab;
    public TextView progressText;
    public TextView speedText;
    public TextView remainingText;
    public AdManager adManager;
    /**
     * A main-looper handler, so the progress updates touch views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /** Updates speed, remaining time and the running row every second while a download runs. */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            refreshProgress();
            // Removing first keeps a single pending post, so repeated starts do not stack several
            // once-a-second chains.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000);
        }
    };

    /** Shows the in-progress tab after the interstitial closes or fails to show. */
    public static class AdDismissCallback extends android.support.v4.media.a_2 {
        public final DownloadsFragment fragment;
        /**
         * The pager index to show: 0 is the in-progress tab and 1 the completed tab.
         */
        public final int page;

        public AdDismissCallback(DownloadsFragment fragment) {
            this(fragment, 0);
        }

        AdDismissCallback(DownloadsFragment fragment, int page) {
            this.fragment = fragment;
            this.page = page;
        }

        @Override
        public void m() {
            AdCounter.isAdShowing = false;
            // Clears the shared showing flag and drops the interstitial reference before switching
            // pages.
            AdManager.mainInterstitialAd = null;
            fragment.viewPager.setCurrentItem(page);
        }

        @Override
        public void o() {
            // A failure to show still switches the tab.
            m();
        }
    }

    /** Shows the completed tab after the interstitial closes or fails to show. */
    public static final class DownloadsFragmentInner extends AdDismissCallback {
        public DownloadsFragmentInner(DownloadsFragment fragment) {
            super(fragment, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.downloads, container, false);
        adManager = new AdManager(requireContext());
        speedText = rootView.findViewById(R.id.downloadSpeed);
        remainingText = rootView.findViewById(R.id.downloadRemaining);
        inProgressTab = rootView.findViewById(R.id.tabInProgress);
        completedTab = rootView.findViewById(R.id.tabCompleted);
        progressText = rootView.findViewById(R.id.tabInProgress);
        toolbarAction = rootView.findViewById(R.id.downloadsDeleteAll);

        FragmentManager fragmentManager = getChildFragmentManager();
        // After recreation the children are found by tag instead of being added twice; both are
        // created together when the in-progress one is missing.
        inProgressFragment = (HistoryFragment) fragmentManager.findFragmentByTag("downloadsInProgress");
        completedFragment = (DownloadFragment) fragmentManager.findFragmentByTag("downloadsCompleted");
        if (inProgressFragment == null) {
            inProgressFragment = new HistoryFragment();
            completedFragment = new DownloadFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.downloadsInProgressPage, inProgressFragment, "downloadsInProgress")
                    .add(R.id.downloadsCompletedPage, completedFragment, "downloadsCompleted")
                    .commit();
        }
        // Set on every view creation, so both found and newly created children point to this
        // instance.
        inProgressFragment.host = this;
        inProgressFragment.downloadsFragment = this;
        completedFragment.hostFragment = this;

        // The two pages are the pager's own children from the layout.
        viewPager = rootView.findViewById(R.id.downloadsPager);
        // The pages are views already in the layout, so instantiateItem only looks them up and
        // returns the view itself as the key. isViewFromObject compares identity, and destroyItem
        // leaves the pages in place.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return container.findViewById(position == 0 ? R.id.downloadsInProgressPage : R.id.downloadsCompletedPage);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Both tabs are reset before the selected one is coloured, so only one appears
                // selected.
                resetTabs();
                selectTab(position == 0 ? inProgressTab : completedTab);
            }
        });

        rootView.findViewById(R.id.downloadsBack).setOnClickListener(new RenameDownloadClickListener(this, 3));
        inProgressTab.setOnClickListener(new MainActionClickListener(this, 3));
        completedTab.setOnClickListener(new ClickTaskListener(this, 2));
        toolbarAction.setOnClickListener(new DownloadControlClickListener(completedFragment, 2));

        // Starts on the in-progress tab, which matches the pager's first page.
        resetTabs();
        selectTab(inProgressTab);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VideoDownloaderApp.instance.listener = this;
    }

    /** The child tabs have their views by now. */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
        inProgressFragment.onStartPauseClick(inProgressFragment.startPauseButton);
    }

    @Override
    public void onDestroyView() {
        // Stops the once-a-second updates before the views they write to go away.
        handler.removeCallbacks(progressUpdater);
        // Cleared only if the listener is still this screen, so a listener set since then is kept.
        if (VideoDownloaderApp.instance.listener == this)
            VideoDownloaderApp.instance.listener = null;
        super.onDestroyView();
    }

    /** Removes the screen; MainActivity then restores home. */
    @Override
    public void navigateBack() {
        VideoDownloaderApp.instance.listener = null;
        getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    public final void resetTabs() {
        for (View tab : new View[]{inProgressTab, completedTab}) {
            tab.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
            ((TextView) tab).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary));
        }
    }

    public final void selectTab(View tab) {
        tab.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primarybluecolor));
        ((TextView) tab).setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
    }

    /** The text with its trailing count drawn at sizeSp. */
    public final SpannableStringBuilder buildProgressText(int sizeSp, int count, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String number = String.valueOf(count);
        // The text must end with the count's digits: for "Downloads 12" and a count of 12, the
        // span covers the last two characters.
        builder.setSpan(new AbsoluteSizeSpan(sizeSp, true), text.length() - number.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** Updates the tab label and the toolbar action after either list changed. */
    public final void refresh() {
        new AdLoadRunnable(this, 2).run();
        // The delete-all action is shown and enabled only while the completed list has items.
        if (completedFragment.items.size() > 0) {
            toolbarAction.setVisibility(View.VISIBLE);
            toolbarAction.setEnabled(true);
        } else {
            toolbarAction.setVisibility(View.GONE);
            toolbarAction.setEnabled(false);
        }
    }

    /** Speed and remaining time of the queue head, and its row. */
    public final void refreshProgress() {
        if (inProgressFragment.downloads.size() > 0) {
            DownloadItem item = inProgressFragment.downloads.get(0);
            // Average speed since the start: 5,000,000 bytes after 10 s gives 500,000 B/s. Under
            // one elapsed second the speed stays 0, which avoids dividing by zero.
            long seconds = (System.currentTimeMillis() - DownloadManager.startTime) / 1000;
            long speed = seconds > 0 ? DownloadManager.downloadedBytes / seconds : 0;
            speedText.setText(Formatter.formatShortFileSize(requireContext(), speed) + "/s");
            File file = new File(completedFragment.getDirectory(), item.name + "." + item.type);
            // Remaining time is size minus the bytes on disk, floored at 0, divided by speed. A
            // size of 8,000,000 with 5,000,000 on disk at 500,000 B/s gives 6 s, shown as 00:06.
            // An unknown size or a zero speed shows the undefined text instead.
            if (item.size != null && speed > 0)
                remainingText.setText(DateUtils.formatElapsedTime(Math.max(0, Long.parseLong(item.size) - file.length()) / speed));
            else
                remainingText.setText(R.string.remaining_undefine);
            // Only the head row is rebound, since its figures are the ones computed here.
            inProgressFragment.getDownloadsAdapter().notifyItemChanged(0);
        }
    }

    /** Stops the progress updates and shows the idle speed and remaining time. */
    public final void onAllPaused() {
        handler.removeCallbacks(progressUpdater);
        // Runs at once on the calling thread rather than being posted.
        new DownloadStatusRunnable(this, 0).run();
    }

    public final void onQueueChanged() {
        inProgressFragment.updateViews();
        refresh();
        // With nothing queued there is no head for refreshProgress to read, so the updates stop
        // here.
        if (inProgressFragment.downloads.isEmpty())
            onAllPaused();
    }

    public final void onHistoryChanged() {
        // The completed list is reloaded before refresh, so the toolbar action sees the new item
        // count.
        completedFragment.reload();
        refresh();
    }
}
