/*
 * Runs one of three UI updates chosen by an integer action code, casting the stored target to the
 * type that code expects. Action 0 greys out and disables a FoundFragment's download button and
 * hides its progress views. Action 1 restores the button of an ErrorCallback's owner fragment and
 * plays an expand animation. Any other code refreshes a HistoryFragment after all downloads pause,
 * moving the queue's first entry into the completed history. It touches views, so it has to run on
 * the UI thread.
 */
package app.download.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.emoji2.text.k_2;
import androidx.fragment.app.FragmentActivity;

import com.daldelin.videodownloadmanager.R;

import app.download.ui2.DownloadsFragment;
import app.download.ui2.HistoryFragment;
import storage.HistoryStore;

import java.util.Objects;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public ActionRunnable(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void run() {
        int action = this.action;
        if (action == 0) {
            FoundFragment fragment = (FoundFragment) this.target;
            fragment.downloadButton.setBackgroundTintList(fragment.I().getColorStateList(R.color.dark_gray));
            fragment.downloadButton.setEnabled(false);
            // The progress views are hidden only while the layout is showing; progressBar is a
            // static field, so it belongs to the class rather than to this fragment.
            if (fragment.progressLayout.getVisibility() == View.VISIBLE) {
                fragment.progressLayout.setVisibility(View.GONE);
                FoundFragment.progressBar.setVisibility(View.GONE);
            }
        }
        else if (action == 1) {
            ErrorCallback callback = (ErrorCallback) this.target;
            // A null target throws NullPointerException here, before the try block, so it is not
            // caught and logged.
            Objects.requireNonNull(callback);
            try {
                FoundFragment fragment = callback.owner;
                fragment.downloadButton.setBackgroundTintList(fragment.I().getColorStateList(R.color.colorAccent));
                callback.owner.downloadButton.setEnabled(true);
                callback.owner.loader.i();
                // Uses the host activity's application context when there is one, otherwise falls
                // back to P.l0().
                Context context = callback.owner.getHostActivity() != null ? callback.owner.getHostActivity().getApplicationContext() : callback.owner.P.l0();

                Animation anim = AnimationUtils.loadAnimation(context, R.anim.expand_in);
                callback.owner.downloadButton.startAnimation(anim);
            }catch (Exception e){
                Log.d("exception", "run: " + e);
            }
        }
        else {
            // Any action other than 0 or 1 treats the target as a HistoryFragment; a wrong target
            // type throws ClassCastException here.
            HistoryFragment queue = (HistoryFragment) this.target;
            queue.startPauseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_play, 0, 0, 0);
            queue.startPauseButton.setText("Resume All");
            queue.downloadsFragment.onAllPaused();
            if(queue.downloads.size() > 0) {
                // Name and type are read before remove(0), which drops the entry they come from.
                String name = queue.downloads.get(0).name;
                String extension = queue.downloads.get(0).type;

                queue.downloads.remove(0);
                // Persists the shortened queue before the history is updated.
                queue.saveQueue();
                app.download.ui2.DownloadFragment history = queue.downloadsFragment.completedFragment;
                if (history.storage == null) {
                    history.storage = new HistoryStore();
                }
                HistoryStore store = history.storage;

                // requireActivity() throws IllegalStateException if the history fragment is not
                // attached.
                FragmentActivity activity = history.requireActivity();

                // For example, name "clip" and type "mp4" give "clip.mp4". It is inserted at index
                // 0 so the newest completed file is listed first, then saved through the activity.
                final String fileName = name + "." + extension;
                store.items.add(0, fileName);
                store.save(activity);

                // The fragment's list becomes the store's own list, so the adapter refresh shows
                // the entry just added.
                history.items = history.storage.items;
                history.recyclerView.getAdapter().notifyDataSetChanged();

                history.hostFragment.onHistoryChanged();

                if(history.items.size()>0){
                    DownloadsFragment.toolbarAction.setVisibility(View.VISIBLE);
                    history.emptyView.setVisibility(View.INVISIBLE);
                    DownloadsFragment.toolbarAction.setEnabled(true);
                    history.contentView.setVisibility(View.VISIBLE);
                    // Queued on the content view's message queue, so it runs on a later UI-thread
                    // pass after the views above are made visible.
                    history.contentView.post(new k_2(history, 2));

                }
                else{
                    DownloadsFragment.toolbarAction.setVisibility(View.GONE);
                    history.emptyView.setVisibility(View.VISIBLE);
                    DownloadsFragment.toolbarAction.setEnabled(false);
                    history.contentView.setVisibility(View.GONE);
                }

                // Queue position 0 is removed in the adapter to match the downloads.remove(0)
                // above.
                queue.getDownloadsAdapter().notifyItemRemoved(0);

                queue.downloadsFragment.onQueueChanged();
            }
            else{
                // When the queue is empty, show the empty view and hide the downloading layout and
                // the start/pause button.
                queue.emptyView.setVisibility(View.VISIBLE);
                queue.downloadingLayout.setVisibility(View.GONE);
                queue.startPauseButton.setVisibility(View.INVISIBLE);
            }
            // Runs in both branches so the fragment's views reflect the queue either way.
            queue.updateViews();
        }
    }
}
