/*
 * Opens the video_player layout and attaches a MediaController, anchored on the custom video view,
 * so the user gets playback controls. It then plays the uri string from the launching intent's
 * "uri" extra and hands the back view's clicks to ClickDispatcher kind 0.
 */
package com.daldelin.videodownloadmanager.browsing_feature;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;

import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.custom_video_view.CustomVideoView;

import app.download.ui.ClickDispatcher;

/**
 * Plays the downloaded file given as the content uri in the extra "uri".
 */
public class VideoPlayer extends Activity {
    public CustomVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        videoView = findViewById(R.id.videoPlayerView);
        MediaController controller = new MediaController(this);
        // The anchor tells the controller which view to place its control bar over.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // The extra must be present, because Uri.parse does not accept null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("uri")));
        videoView.start();
        findViewById(R.id.videoPlayerBack).setOnClickListener(new ClickDispatcher(this, 0));
    }
}
