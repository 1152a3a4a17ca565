/*
 * Opens MainActivity's site dialog for a source chosen by tab index: 0 opens Threads, and any
 * other index, negative ones included, opens Veoh.
 */
package app.ui;

import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;

public final class TabClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int tabIndex;

    public TabClickListener(MainActivity activity, int tabIndex) {
        this.tabIndex = tabIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (tabIndex) {
            case 0:
                activity.showSiteDialog("Threads");
                break;
            default:
                activity.showSiteDialog("Veoh");
                break;
        }
    }
}
