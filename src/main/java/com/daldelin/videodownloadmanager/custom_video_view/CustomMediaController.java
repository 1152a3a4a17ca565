package com.daldelin.videodownloadmanager.custom_video_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

/**
 * Media controls of the preview player.
 */
public class CustomMediaController extends MediaController {
    /**
     * Inflated from layout, hence the attribute-set constructor.
     */
    public CustomMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The preview player has no fullscreen mode, so there is nothing to switch.
    public void setFullscreenEnabled(boolean enabled) {
    }
}
