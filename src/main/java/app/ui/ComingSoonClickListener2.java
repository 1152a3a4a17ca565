/*
 * One click handler serves two hosts, chosen by the mode given at construction. Modes 0 and 1 show
 * a short "Coming soon..." toast on a MainActivity. Any other mode moves a SplashActivity on to
 * either MainActivity or Onboarding. The host is cast to the class its mode expects, so pairing a
 * mode with the wrong activity throws ClassCastException on the first click.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.Onboarding;
import com.daldelin.videodownloadmanager.SplashActivity;

import app.ads.AdCounter;
import androidx.appcompat.app.AppCompatActivity;

public final class ComingSoonClickListener2 implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity host;

    public ComingSoonClickListener2(AppCompatActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                Toast.makeText((MainActivity) host, "Coming soon...", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Toast.makeText((MainActivity) host, "Coming soon...", Toast.LENGTH_SHORT).show();
                return;
            default: {
                SplashActivity splashActivity = (SplashActivity) host;
                // The dialog is dismissed before navigating, but only while the splash is not
                // already finishing.
                if (splashActivity.dialog != null && !splashActivity.isFinishing()) {
                    splashActivity.dialog.dismiss();
                }
                Intent goToNextActivity;
                // savedChoice must be non-null; "ok" means onboarding was completed and the
                // app goes straight to MainActivity.
                if (splashActivity.savedChoice.equals("ok")) {
                    goToNextActivity = new Intent(splashActivity, MainActivity.class);
                } else {
                    goToNextActivity = new Intent(splashActivity, Onboarding.class);
                    // OnboardingClickListener compares onboarding.intentKey with this same
                    // "splash" value before it starts MainActivity when onboarding completes.
                    goToNextActivity.putExtra("key", "splash");
                }
                splashActivity.startActivity(goToNextActivity);
                // finish() after startActivity takes the splash off the back stack, so pressing
                // back on the next screen does not return here; the shared click counter then
                // counts this step.
                splashActivity.finish();
                AdCounter.clickCount++;
                return;
            }
        }
    }
}
