/*
 * Keeps a stack of DownloadFragment browser windows in the list windows, where the last entry is
 * the top. It adds and removes them in main_content through the parent fragment manager. Each
 * change to the stack also moves VideoDownloaderApp.instance.listener, so back handling goes to
 * the visible window or is cleared. Opening a window hides the current top first, and closing one
 * shows and resumes the window beneath it. The view-level calls check rootView and webView for
 * null because a window's views may not exist yet or any more.
 */
package app.download.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.VideoDownloaderApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment (tag "BM") that keeps the browser windows. Each loadUrl opens a window in
 * main_content on top of the others; the top window is the app's back handler.
 */
public class BrowserFragment extends Fragment {
    public final List<DownloadFragment> windows = new ArrayList<>();

    /**
     * Null when no window is open; every other method reaches the top window through this.
     */
    public final DownloadFragment topWindow() {
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    public final void loadUrl(String url) {
        // Hides the current top before the new window is added, so only the newest one stays
        // visible.
        hideBrowser();
        Bundle args = new Bundle();
        args.putString("url", url);
        DownloadFragment window = new DownloadFragment();
        window.setArguments(args);
        getParentFragmentManager().beginTransaction().add(R.id.main_content, window).commit();
        // The list order follows the add order, so the new window becomes what topWindow()
        // returns.
        windows.add(window);
        VideoDownloaderApp.instance.listener = window;
    }

    public final void closeWindow(DownloadFragment window) {
        // Removed from the list before restoreBrowser runs, so that topWindow() there returns the
        // window beneath rather than the closed one.
        windows.remove(window);
        getParentFragmentManager().beginTransaction().remove(window).commit();
        // Cleared only when the closed window held the back handler; restoreBrowser then hands it
        // to the new top if there is one.
        if (VideoDownloaderApp.instance.listener == window) {
            VideoDownloaderApp.instance.listener = null;
        }
        restoreBrowser();
    }

    public final void hideBrowser() {
        DownloadFragment window = topWindow();
        if (window != null && window.rootView != null) {
            window.rootView.setVisibility(View.GONE);
        }
    }

    public final void pauseBrowser() {
        DownloadFragment window = topWindow();
        if (window != null && window.webView != null) {
            window.webView.onPause();
        }
    }

    public final void restoreBrowser() {
        DownloadFragment window = topWindow();
        if (window != null) {
            if (window.rootView != null) {
                window.rootView.setVisibility(View.VISIBLE);
            }
            if (window.webView != null) {
                window.webView.onResume();
            }
            VideoDownloaderApp.instance.listener = window;
        }
    }

    public final void stopLoading() {
        DownloadFragment window = topWindow();
        if (window != null && window.webView != null) {
            window.webView.stopLoading();
        }
    }

    /**
     * Closes every window.
     */
    public final void clearBrowser() {
        // Each window gets its own remove transaction; none of them checks whether the window is
        // still added.
        for (DownloadFragment window : windows) {
            getParentFragmentManager().beginTransaction().remove(window).commit();
        }
        if (windows.contains(VideoDownloaderApp.instance.listener)) {
            VideoDownloaderApp.instance.listener = null;
        }
        // Cleared after the loop, because removing entries inside the for-each would throw
        // ConcurrentModificationException.
        windows.clear();
    }

    /**
     * Drops windows that are no longer added to the activity (for example after main_content was
     * replaced).
     */
    public final void resetWindows() {
        // Walks from the end, so removing index i does not shift entries that are still to be
        // checked.
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (!windows.get(i).isAdded()) {
                windows.remove(i);
            }
        }
    }

    /**
     * Shows only the top window and makes it the back handler.
     */
    public final void updateWindows() {
        DownloadFragment top = topWindow();
        for (DownloadFragment window : windows) {
            if (window.rootView != null) {
                window.rootView.setVisibility(window == top ? View.VISIBLE : View.GONE);
            }
        }
        // With no windows the listener is left as it was.
        if (top != null) {
            VideoDownloaderApp.instance.listener = top;
        }
    }
}
