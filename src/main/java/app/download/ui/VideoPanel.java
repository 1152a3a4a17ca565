package app.download.ui;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A FoundVideoList that also keeps its owning fragment.
 */
public final class VideoPanel extends FoundVideoList {
    public final DownloadFragment host;

    public VideoPanel(DownloadFragment downloadFragment, Activity activity, RecyclerView recyclerView, LinearLayout linearLayout) {
        super(activity, recyclerView, linearLayout);
        this.host = downloadFragment;
    }
}
