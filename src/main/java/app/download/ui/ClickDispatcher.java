/*
 * Dispatches one click according to kind, which is fixed when the listener is built. The target is
 * cast on every click, so it must be the type that kind expects.
 */
package app.download.ui;

import android.view.View;

import app.support.RenameDialog;

import com.daldelin.videodownloadmanager.browsing_feature.VideoPlayer;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    // kind 0 goes back on the video player, any other kind closes the rename dialog
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                VideoPlayer activity = (VideoPlayer) target;
                activity.onBackPressed();
                return;
            default:
                RenameDialog dialog = (RenameDialog) target;
                dialog.dialog.dismiss();
        }
    }

    /**
     * Neither argument is checked here, so a kind that doesn't match the target only fails when a
     * click arrives.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
