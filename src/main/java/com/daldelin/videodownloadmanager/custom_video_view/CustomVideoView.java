package com.daldelin.videodownloadmanager.custom_video_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Preview player of the found-videos list. It has no fullscreen mode.
 */
public class CustomVideoView extends VideoView {
    /**
     * Inflated from layout, hence the attribute-set constructor.
     */
    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always false, because this player has no fullscreen mode.
     */
    public boolean isFullscreen() {
        return false;
    }

    /**
     * Stops the preview and frees the player.
     */
    public void closePlayer(boolean release) {
        stopPlayback();
    }
}
