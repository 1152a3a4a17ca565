/*
 * Shows the finished downloads as a RecyclerView over the names list of a HistoryStore, whose
 * files live in the folder returned by getDirectory. Names are kept with their extension, and each
 * row splits them into base name and extension for playing and renaming. Row menus, share, rename
 * and the ad callbacks all act on items and then notify the adapter. Rename and scanDirectory
 * write the list back through storage.save. DownloadsFragment drives this tab through reload and
 * reads items to show or hide its delete-all action, while updateViews switches between the empty
 * image and the list.
 */
package app.download.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.browsing_feature.VideoPlayer;

import app.ads.AdCounter;
import app.support.RenameDialog;
import app.ui.AdManager;
import app.ui.BackPressClickListener;
import app.ui.MultiActionClickListener;
import app.ui.MultiActionClickListener2;
import storage.HistoryStore;

import java.io.File;
import java.util.List;

/**
 * The completed tab of the Downloads screen: the finished files listed in HistoryStore, newest
 * first. A tap plays the file; the row menu renames, shares or deletes it.
 */
public class DownloadFragment extends Fragment {

    /**
     * Set in onAttach; used by the dialogs, the adapter and the HistoryStore calls.
     */
    public Context context;
    public HistoryStore storage;
    /**
     * The same list object as storage.items, so changing it changes what storage.save writes.
     */
    public List<String> items;
    public RecyclerView recyclerView;
    public View emptyView;
    public View contentView;
    /**
     * Set by DownloadsFragment after it creates or finds this tab; told to refresh after a
     * delete-all.
     */
    public DownloadsFragment hostFragment;
    public Dialog menuDialog;
    public Dialog deleteDialog;
    public AdManager adManager;

    /** Row of one finished file; fileName and fileExtension are the two parts of "name.ext". */
    public static final class DownloadItemViewHolder extends RecyclerView.ViewHolder {
        public final DownloadFragment fragment;
        public final TextView nameText;
        public final TextView sizeText;
        public String fileName;
        public String fileExtension;

        public DownloadItemViewHolder(DownloadFragment fragment, View itemView) {
            super(itemView);
            this.fragment = fragment;
            nameText = itemView.findViewById(R.id.completedVideoName);
            sizeText = itemView.findViewById(R.id.completedVideoSize);
            itemView.setOnClickListener(new MultiActionClickListener2(this, 2));
        }

        /** Plays the file once the interstitial closes or fails to show. */
        public static final class AdDismissCallback extends android.support.v4.media.a_2 {
            public final DownloadItemViewHolder holder;

            public AdDismissCallback(DownloadItemViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void m() {
                // Clears the shared showing flag and drops the interstitial reference before
                // leaving for the player.
                AdCounter.isAdShowing = false;
                AdManager.mainInterstitialAd = null;
                Intent intent = new Intent(holder.fragment.requireActivity(), VideoPlayer.class);
                // Rebuilds the full file name from the two parts that onBindViewHolder stored,
                // then passes its FileProvider content URI as a string.
                intent.putExtra("uri", String.valueOf(holder.fragment.getUri(holder.fileName + "." + holder.fileExtension)));
                holder.fragment.startActivity(intent);
                AdCounter.videoOpened = true;
            }

            @Override
            public void o() {
                // A failure to show takes the same path as a dismissal, so the video still plays.
                m();
            }
        }
    }

    /** Deletes the files of "delete all" once the interstitial closes or fails to show, then refreshes the list. */
    public static final class DownloadAdCallback extends android.support.v4.media.a_2 {
        public final DownloadFragment fragment;

        public DownloadAdCallback(DownloadFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void m() {
            AdCounter.isAdShowing = false;
            AdManager.mainInterstitialAd = null;
            File dir = fragment.getDirectory();
            // Checked first because listFiles returns no array for a path that is not a directory;
            // every file in the folder is deleted, whether or not the store lists it.
            if (dir.isDirectory()) {
                for (File video : dir.listFiles())
                    video.delete();
            }
            // items is storage.items, so clearing it empties the stored list too; scanDirectory
            // then refills it with the stored names whose files survived and saves it.
            fragment.items.clear();
            fragment.scanDirectory(dir);
            fragment.recyclerView.getAdapter().notifyDataSetChanged();
            fragment.updateViews();
            // Lets the Downloads screen hide its delete-all action now that the list may be empty.
            fragment.hostFragment.refresh();
            fragment.deleteDialog.dismiss();
        }

        @Override
        public void o() {
            m();
        }
    }

    public final class VideoAdapter extends RecyclerView.Adapter<DownloadItemViewHolder> {

        @Override
        public DownloadItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloads_completed_item, parent, false);
            DownloadItemViewHolder holder = new DownloadItemViewHolder(DownloadFragment.this, view);
            view.findViewById(R.id.completedVideoMenu).setOnClickListener(new VideoViewHolder(holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(DownloadItemViewHolder holder, int position) {
            String name = items.get(position);
            // Splits at the last dot: "clip.final.mp4" gives the name "clip.final" and the
            // extension "mp4", while a name without a dot keeps the whole name and an empty
            // extension.
            int dot = name.lastIndexOf('.');
            holder.fileName = dot >= 0 ? name.substring(0, dot) : name;
            holder.fileExtension = dot >= 0 ? name.substring(dot + 1) : "";
            holder.nameText.setText(name);
            // The size is read from the file on disk at bind time; a missing file reports a length
            // of 0.
            holder.sizeText.setText(Formatter.formatShortFileSize(context, new File(getDirectory(), name).length()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /** Opens the menu of one row. */
        public final class VideoViewHolder implements View.OnClickListener {
            public final DownloadItemViewHolder holder;

            public VideoViewHolder(DownloadItemViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void onClick(View view) {
                // The position is read at click time, not at bind time, so it matches the row's
                // current place in items.
                String name = items.get(holder.getAdapterPosition());
                ItemMenuClickHandler handler = new ItemMenuClickHandler(this);
                menuDialog = new Dialog(context);
                menuDialog.setContentView(R.layout.completed_item_menu);
                ((TextView) menuDialog.findViewById(R.id.menuTitle)).setText(name);
                menuDialog.findViewById(R.id.menuRename).setOnClickListener(handler);
                menuDialog.findViewById(R.id.menuShare).setOnClickListener(handler);
                // Delete gets the file in the app folder and also a file of the same name directly
                // in Downloads.
                menuDialog.findViewById(R.id.menuDelete).setOnClickListener(new DeleteFileClickListener(handler,
                        new File(getDirectory(), name),
                        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name)));
                menuDialog.findViewById(R.id.menuCancel).setOnClickListener(new MultiActionClickListener(handler, 3));
                // The width is set after setContentView so the menu spans the screen, and the
                // default dialog background is replaced with a transparent one.
                menuDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                menuDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                menuDialog.show();
            }

            /** Rename and share in the row menu. */
            public final class ItemMenuClickHandler implements View.OnClickListener {
                public final VideoViewHolder parent;

                public ItemMenuClickHandler(VideoViewHolder parent) {
                    this.parent = parent;
                }

                @Override
                public void onClick(View view) {
                    // Captured before the dialog closes; the rename callback later writes into
                    // this same index.
                    final int position = parent.holder.getAdapterPosition();
                    final String name = items.get(position);
                    menuDialog.dismiss();
                    if (view.getId() == R.id.menuShare) {
                        // Share sends a content URI from getUri with a read grant, so the
                        // receiving app can open the file.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_STREAM, getUri(name));
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent, "Share"));
                        return;
                    }
                    // The dialog edits only the base name, and the old extension is appended
                    // again: "trip" with "mp4" gives "trip.mp4".
                    final String extension = parent.holder.fileExtension;
                    new RenameDialog(requireActivity(), parent.holder.fileName) {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                        }

                        @Override
                        public void onRename(String newName) {
                            String renamed = newName + "." + extension;
                            // The list and the store are updated only when the file rename
                            // succeeds, so a failed rename leaves both unchanged.
                            if (new File(getDirectory(), name).renameTo(new File(getDirectory(), renamed))) {
                                items.set(position, renamed);
                                storage.save(context);
                                recyclerView.getAdapter().notifyItemChanged(position);
                            }
                        }
                    };
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so it is available to onCreateView and to callbacks that run while the fragment is
        // attached.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.downloads_completed, container, false);
        adManager = new AdManager(context);
        // Loaded fresh on each view creation; items then aliases its list.
        storage = HistoryStore.load(context);
        items = storage.items;
        emptyView = rootView.findViewById(R.id.imgemptycompleted);
        contentView = rootView.findViewById(R.id.llcompleted);
        rootView.findViewById(R.id.btnsearchemptycompleted).setOnClickListener(new BackPressClickListener(this, 2));
        recyclerView = rootView.findViewById(R.id.downloadsCompletedList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new VideoAdapter());
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.greydivider));
        recyclerView.addItemDecoration(divider);
        updateViews();
        return rootView;
    }

    public final File getDirectory() {
        // The public Downloads folder plus a subfolder named by the app_name string; every name in
        // items is resolved against it.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + getString(R.string.app_name));
    }

    public final Uri getUri(String name) {
        // The authority must match a provider declared for this app, otherwise getUriForFile
        // throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.daldelin.videodownloadmanager.provider", new File(getDirectory(), name));
    }

    /** Reads the finished list again after a download completed. */
    public final void reload() {
        // Replaces both storage and items, so the adapter reads the newly saved list.
        storage = HistoryStore.load(context);
        items = storage.items;
        recyclerView.getAdapter().notifyDataSetChanged();
        updateViews();
    }

    /** Refills items with the stored names whose files are still in dir, and saves them. */
    public final void scanDirectory(File dir) {
        // Iterates a freshly loaded copy of the store, not items, because DownloadAdCallback
        // clears items first and items aliases storage.items.
        for (String name : HistoryStore.load(context).items) {
            if (new File(dir, name).exists())
                items.add(name);
        }
        // Saves the filtered list, so names whose files are gone drop out of the store.
        storage.save(context);
    }

    public final void updateViews() {
        // Either the empty image or the list is shown, never both.
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }
}
