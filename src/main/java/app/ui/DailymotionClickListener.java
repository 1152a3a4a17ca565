/*
 * Serves two click actions. Action 0 opens MainActivity's site dialog for one named site. Any
 * other action opens the privacy page in a browser, started from a SettingsFragment.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.SettingsFragment;

public final class DailymotionClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public DailymotionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
            {
                MainActivity activity = (MainActivity) target;
                activity.showSiteDialog("Dailymotion");
                break;
            }
            default:
            {
                SettingsFragment fragment = (SettingsFragment) target;
                // If no app can open the link, startActivity throws ActivityNotFoundException,
                // which is a RuntimeException; it is caught and logged, so the click then does
                // nothing.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("http://privacy.appmaker.example/"));
                    fragment.startActivity(browserIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
