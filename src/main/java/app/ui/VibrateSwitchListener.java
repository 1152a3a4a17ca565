/*
 * Writes the switch's new checked state to shared preferences each time it changes, under the key
 * held in the vibrateON string resource.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.daldelin.videodownloadmanager.R;
import com.daldelin.videodownloadmanager.SettingsFragment;

/**
 * Vibrate switch of the settings screen: stores its state under the vibrateON key.
 */
public final class VibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsFragment fragment;
    public final SharedPreferences prefs;

    public VibrateSwitchListener(SettingsFragment fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so the switch does not wait on storage.
        prefs.edit().putBoolean(fragment.getString(R.string.vibrateON), isChecked).apply();
    }
}
