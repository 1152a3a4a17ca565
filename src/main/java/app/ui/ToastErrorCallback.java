package app.ui;

import android.widget.Toast;

import com.daldelin.videodownloadmanager.SettingsFragment;

import consent.FormError;
import consent.ConsentForm;

/**
 * Shows the feedback form's error as a short toast; a dismissal without an error shows nothing.
 */
public final class ToastErrorCallback implements ConsentForm.OnDismissedListener {
    public final SettingsFragment activity;

    public ToastErrorCallback(SettingsFragment activity) {this.activity = activity;}

    @Override
    public void onConsentInfoUpdated(FormError error) {
        androidx.fragment.app.Fragment fragment = activity;
        // show the error message, if there is one
        if (error != null) {
            Toast.makeText(fragment.requireContext(), error.message, Toast.LENGTH_SHORT).show();
        }
    }
}
