/*
 * Handles a confirm button and then closes its dialog. Action 0 records that the disclaimer was
 * accepted by storing "ok" under chk_disc in the disclaimer preferences. Any other action deletes
 * the history row bound to the holder, saves the list, updates the adapter, and tells the
 * downloads fragment that the queue changed.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

import app.download.ui2.DownloadsFragment;
import app.download.ui2.HistoryFragment.HistoryViewHolder;

public final class DisclaimerClickListener implements View.OnClickListener {

    public final int action;
    public final Dialog dialog;

    public final Object target;

    public DisclaimerClickListener(Object target, Dialog dialog, int action) {
        this.action = action;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
            {
                MainActivity activity = (MainActivity) target;
                SharedPreferences disclaimerPrefs = activity.getSharedPreferences("disclaimer", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = disclaimerPrefs.edit();
                editor.putString("chk_disc", "ok");
                // apply writes to disk in the background, but the in-memory value changes at once,
                // so a later read in the same process sees "ok".
                editor.apply();
                dialog.dismiss();
                break;
            }
            default:
            {
                HistoryViewHolder holder = (HistoryViewHolder) target;
                // When the holder is no longer bound, getAdapterPosition returns -1; that fails
                // the first test, and remove(-1) in the second branch throws into the catch, so
                // nothing is saved.
                int position =  holder.getAdapterPosition();
                try {
                    // Both branches remove the same row; only position 0 or an out-of-range
                    // position also calls refreshDownloads.
                    if (position != 0 && position < holder.fragment.downloads.size()) {
                        holder.fragment.downloads.remove(position);
                        // Saving right after each removal keeps the stored list in step with the
                        // in-memory one.
                        holder.fragment.downloadStore.save(holder.fragment.context);
                        holder.fragment.getDownloadsAdapter().notifyItemRemoved(position);

                    } else {
                        holder.fragment.downloads.remove(position);
                        holder.fragment.downloadStore.save(holder.fragment.context);
                        holder.fragment.getDownloadsAdapter().notifyItemRemoved(position);
                        holder.fragment.refreshDownloads();
                    }

                    DownloadsFragment downloadsFragment = holder.fragment.downloadsFragment;
                    // Reached only when the removal steps above did not throw.
                    downloadsFragment.onQueueChanged();

                } catch (Exception ignored) {
                }
                // This sits outside the try, so the dialog closes even when the removal fails.
                dialog.dismiss();
                break;
            }
        }
    }
}
