package app.ui;

import android.widget.Toast;

import com.daldelin.videodownloadmanager.SettingsFragment;

import consent.FormError;
import consent.ConsentForm;

/**
 * Shows the consent form's error as a short toast; a dismissal without an error shows nothing.
 */
public final class ToastErrorCallback implements ConsentForm.OnDismissedListener {
    public final SettingsFragment fragment;

    public ToastErrorCallback(SettingsFragment fragment) {this.fragment = fragment;}

    @Override
    public void onConsentInfoUpdated(FormError error) {
        // show the error message, if there is one
        if (error != null) {
            Toast.makeText(fragment.requireContext(), error.message, Toast.LENGTH_SHORT).show();
        }
    }
}
