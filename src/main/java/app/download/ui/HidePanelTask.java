/*
 * Slides the owning list's action panel down by its own height over 750 ms and keeps the end
 * position. It also turns off clicks on the panel and sets it GONE, and it runs 250 ms after a
 * permitted download.
 */
package app.download.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class HidePanelTask implements Runnable {
    public final FoundVideoList list;

    @Override
    public final void run() {
        FoundVideoList owner = this.list;
        Animation animation;
        animation = new TranslateAnimation(0, 0, 0, owner.actionPanel.getHeight());
        animation.setDuration(750);
        animation.setFillAfter(true);
        owner.actionPanel.setClickable(false);
        owner.actionPanel.startAnimation(animation);
        owner.actionPanel.setVisibility(View.GONE);
    }

    public HidePanelTask(FoundVideoList list) {
        this.list = list;
    }
}
