/*
 * Handles the popup menu of one recent-history row, reaching the activity and adapter through the
 * row's view holder. Delete removes the entry from the visited_pages table, from the shared
 * historyItems list and from the adapter; open stops any page load and loads the stored link in
 * the browser; copy puts the link on the clipboard. Every action reads the entry at the holder's
 * current adapter position, so historyItems and the adapter must agree when an item is picked.
 */
package com.daldelin.videodownloadmanager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import history.HistoryItem;

public final class HistoryMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity.RecentsAdapter.RecentsViewHolder viewHolder;

    public HistoryMenuListener(MainActivity.RecentsAdapter.RecentsViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Rows are matched by link, so every stored visit with this link is deleted from the
        // table, while only this one list entry is removed.
        if (id == R.id.history_delete) {
            viewHolder.ownerActivity().historyDb.database.delete("visited_pages", "link = ?",
                    new String[]{((HistoryItem) viewHolder.ownerActivity().historyItems.get(viewHolder.getAdapterPosition())).link});
            // The list removal must come before the adapter notification so the adapter count
            // matches the list. Both use the same getAdapterPosition() position.
            viewHolder.ownerActivity().historyItems.remove(viewHolder.getAdapterPosition());
            viewHolder.ownerAdapter().notifyItemRemoved(viewHolder.getAdapterPosition());
            // Once the last entry is gone, the whole list is refreshed and the empty-history hint
            // is shown again, which matches what onCreate shows for an empty table.
            if (viewHolder.ownerActivity().historyItems.size() == 0) {
                viewHolder.ownerActivity().recentList.getAdapter().notifyDataSetChanged();
                viewHolder.ownerActivity().historyHint.setVisibility(View.VISIBLE);
            }
            return true;
        } else if (id == R.id.history_open) {
            // Any page still loading is stopped before the stored link is loaded, and the browser
            // chrome then replaces the home layout.
            viewHolder.ownerActivity().stopBrowser();
            viewHolder.ownerActivity().browserFragment.loadUrl(
                    ((HistoryItem) viewHolder.ownerActivity().historyItems.get(viewHolder.getAdapterPosition())).link);
            viewHolder.ownerActivity().showBrowserChrome();
            return true;
        } else if (id == R.id.history_copy) {
            Toast.makeText(viewHolder.ownerActivity(), viewHolder.ownerActivity().getString(R.string.copy_msg), Toast.LENGTH_SHORT).show();
            ClipboardManager clipboard = (ClipboardManager) viewHolder.ownerActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied URL",
                    ((HistoryItem) viewHolder.ownerActivity().historyItems.get(viewHolder.getAdapterPosition())).link);
            clipboard.setPrimaryClip(clip);
            return true;
        } else {
            return onMenuItemClick(item);
        }
    }
}
