/*
 * A shared singleton listener whose consent-done callback reads SplashActivity.requestCode into a
 * local and takes no other action.
 */
package app.ui;

import com.daldelin.videodownloadmanager.SplashActivity;

import initialization.CompletionListener;

public final class SplashConsentCallback implements CompletionListener {

    public static final SplashConsentCallback instance = new SplashConsentCallback();

    @Override
    public final void onConsentDone() {
        int i = SplashActivity.requestCode;
    }
}
