package app.ui;

import android.widget.Toast;

import com.daldelin.videodownloadmanager.SettingsFragment;

import feedback.FeedbackError;
import feedback.FeedbackForm;

/**
 * Shows the feedback form's error as a short toast; a dismissal without an error shows nothing.
 */
public final class ToastErrorCallback implements FeedbackForm.OnDismissedListener {
    public final SettingsFragment activity;

    public ToastErrorCallback(SettingsFragment activity) {this.activity = activity;}

    @Override
    public void onDismissed(FeedbackError error) {
        androidx.fragment.app.m_2 fragment = activity;
        // show the error message, if there is one
        if (error != null) {
            Toast.makeText(fragment.y(), error.message, Toast.LENGTH_SHORT).show();
        }
    }
}
