/*
 * Receives the result of loading and showing the consent form and starts the splash screen's ads
 * when allowed.
 */
package app.ui;

import android.util.Log;

import com.daldelin.videodownloadmanager.SplashActivity;

import consent.ConsentForm;
import consent.FormError;

public final class SplashConsentListener implements ConsentForm.OnDismissedListener {
    public final SplashActivity activity;

    public SplashConsentListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdated(FormError error) {
        SplashActivity splashActivity = this.activity;
        // Ads start when consent allows requesting them or when the form reported an error, so a
        // form failure does not block ads; with no error and no permission, nothing starts.
        if (splashActivity.consentInformation.canRequestAds() || error != null) {
            splashActivity.initAds();
        }
        Log.d("chkgdpr", "initConsentForm: request load and show");
    }
}
