/*
 * Modes 0 and 1 open MainActivity's site dialog for two fixed names. Any other mode drives the
 * Onboarding carousel forward. Below the page threshold it advances the pager. Past that threshold
 * it saves completion in the "onboarding" preferences and closes onboarding, starting MainActivity
 * only when intentKey is "splash".
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.Onboarding;

import app.ads.AdCounter;
import androidx.appcompat.app.AppCompatActivity;

public final class OnboardingClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity host;

    public OnboardingClickListener(AppCompatActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ((MainActivity) host).showSiteDialog("Buzz Video");
                return;
            case 1:
                ((MainActivity) host).showSiteDialog("IMDb");
                return;
            default: {
                // Onboarding intro carousel logic
                Onboarding onboarding = (Onboarding) host;
                // 3 is the threshold at which a click stops paging and completes onboarding
                // instead.
                if (onboarding.offsetFromCurrentItem(0) < 3) {
                    onboarding.viewPager.setCurrentItem(onboarding.offsetFromCurrentItem(1));
                } else {
                    SharedPreferences.Editor edit = onboarding.getSharedPreferences("onboarding", Context.MODE_PRIVATE).edit();
                    // "chk" set to "ok" matches the "ok" that ComingSoonClickListener2 compares
                    // savedChoice against when it chooses MainActivity over Onboarding.
                    edit.putString("chk", "ok");
                    // apply() writes in the background; finish() below does not wait for the
                    // write.
                    edit.apply();
                    // intentKey must be non-null or equals() throws; for any value other than
                    // "splash", finishing simply returns to the screen under Onboarding.
                    if (onboarding.intentKey.equals("splash")) {
                        AdCounter.clickCount++;
                        onboarding.startActivity(new Intent(onboarding, MainActivity.class));
                    }
                    onboarding.finish();
                }
                return;
            }
        }
    }
}
