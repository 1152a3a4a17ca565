/*
 * Deletes a downloaded video when its item-menu entry is clicked, trying the primary file and then
 * the secondary one. It then keeps the fragment's list, saved storage, empty-state views and menu
 * dialog in step with the outcome. The handler chain (handler.parent.holder.fragment) leads to the
 * fragment whose list, views and storage are updated here.
 */
package app.download.ui2;

import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.View;

import app.download.ui2.DownloadFragment.VideoAdapter.VideoViewHolder.ItemMenuClickHandler;

import java.io.File;

public final class DeleteFileClickListener implements View.OnClickListener {
    public final ItemMenuClickHandler ownerListener;
    public final File primaryFile;
    public final File secondaryFile;

    @Override
    public void onClick(View view) {
        ItemMenuClickHandler handler = this.ownerListener;
        File primary = this.primaryFile;
        File secondary = this.secondaryFile;
        // Position and size are both read before any removal: the position indexes the item to
        // drop, and the old size is compared afterwards to tell whether a removal happened.
        int position = handler.parent.holder.getAdapterPosition();
        int count = handler.parent.holder.fragment.items.size();
        if (primary.exists() && primary.isFile() && primary.canWrite()) {
            // The list entry is removed only when the delete succeeds; a failed delete still
            // saves and dismisses below, but the adapter is told of a removal only when one
            // happened.
            if (primary.delete()) {
                // Rescanning the deleted path lets the media store update its entry for that file.
                MediaScannerConnection.scanFile(handler.parent.holder.fragment.context, new String[]{primary.toString()}, null, ScanCallbacks.INSTANCE);
                handler.parent.holder.fragment.items.remove(position);
            }
            Log.d("d_file", new StringBuilder().append("").append(primary.getName()).toString());
        } else if (secondary.exists() && secondary.isFile() && secondary.canWrite()) {
            // Falls back to the secondary file when the primary one can't be deleted
            if (secondary.delete()) {
                MediaScannerConnection.scanFile(handler.parent.holder.fragment.context, new String[]{secondary.toString()}, null, ScanCallbacks.INSTANCE);
                handler.parent.holder.fragment.items.remove(position);
            }
            Log.d("d_file", new StringBuilder().append("").append(secondary.getName()).toString());
        } else {
            Log.d("chk_file", new StringBuilder("onMenuItemClick: file not exist").append(primary.exists()).append(primary.isFile()).append(primary.canWrite()).toString());
        }
        // When the last item is gone, the empty view replaces the content and the shared toolbar
        // action is hidden and disabled.
        if (handler.parent.holder.fragment.items.size() < 1) {
            handler.parent.holder.fragment.emptyView.setVisibility(View.VISIBLE);
            DownloadsFragment.toolbarAction.setVisibility(View.GONE);
            DownloadsFragment.toolbarAction.setEnabled(false);
            handler.parent.holder.fragment.contentView.setVisibility(View.GONE);
        }
        handler.parent.holder.fragment.storage.save(handler.parent.holder.fragment.requireActivity());
        // For example, with 3 items and a successful delete the size becomes 2, which is below 3,
        // so the adapter is notified; a failed or skipped delete leaves 3 and sends no
        // notification.
        if (handler.parent.holder.fragment.items.size() < count)
            handler.parent.holder.fragment.recyclerView.getAdapter().notifyItemRemoved(position);
        handler.parent.holder.fragment.hostFragment.refresh();
        handler.parent.holder.fragment.menuDialog.dismiss();
    }

    public DeleteFileClickListener(ItemMenuClickHandler handler, File primary, File secondary) {
        this.ownerListener = handler;
        this.primaryFile = primary;
        this.secondaryFile = secondary;
    }
}
