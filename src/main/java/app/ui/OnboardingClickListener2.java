/*
 * Handles three click actions by action code. Action 0 leaves onboarding: only when opened from
 * the splash flow does it count a click, store that onboarding was completed, and start
 * MainActivity; in every case it finishes the screen. Action 1 opens the privacy page from the
 * splash screen. Any other action dismisses an alert dialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.Onboarding;
import com.daldelin.videodownloadmanager.SplashActivity;

import app.ads.AdCounter;

public final class OnboardingClickListener2 implements View.OnClickListener {

    public final int action;
    public final Object target;

    public OnboardingClickListener2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
            {
                Onboarding onboarding = (Onboarding) target;
                // Only the "splash" key leads on to MainActivity; with any other key the screen
                // just finishes.
                if (onboarding.intentKey.equals("splash")) {
                    AdCounter.clickCount++;
                    Intent intent = new Intent(onboarding, MainActivity.class);
                    SharedPreferences prefs = onboarding.getSharedPreferences("onboarding", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    // The chk flag is written before MainActivity starts; apply updates the
                    // in-memory preferences at once, so any read that follows sees "ok".
                    edit.putString("chk", "ok");
                    edit.apply();
                    onboarding.startActivity(intent);
                }
                onboarding.finish();
                break;
            }
            case 1:
            {
                SplashActivity splashActivity = (SplashActivity) target;
                // If no browser is present, ActivityNotFoundException is thrown; it is caught and
                // logged, and the click is ignored.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse("http://privacy.appmaker.example/"));
                    splashActivity.startActivity(browserIntent);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
            {
                // The target must be an AlertDialog; any other Dialog fails this cast.
                Dialog alertDialog = (AlertDialog) target;
                alertDialog.dismiss();
                break;
            }
        }
    }
}
