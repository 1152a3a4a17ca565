/*
 * Extends FoundVideoList only by keeping a DownloadFragment reference. The activity, RecyclerView
 * and action LinearLayout go unchanged to the superclass constructor.
 */
package app.download.ui;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A FoundVideoList that also keeps its owning fragment.
 */
public final class VideoPanel extends FoundVideoList {
    public final DownloadFragment host;

    public VideoPanel(DownloadFragment host, Activity activity, RecyclerView recyclerView, LinearLayout actionPanel) {
        super(activity, recyclerView, actionPanel);
        this.host = host;
    }
}
