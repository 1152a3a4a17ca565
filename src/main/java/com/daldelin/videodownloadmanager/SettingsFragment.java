/*
 * Builds and caches the settings screen, wiring every row's clicks either to this fragment's
 * onClick or to small listener objects that receive the fragment, a dialog or a button. On first
 * view creation it also starts a consent information refresh through the shared ConsentHelper. It
 * shows the ads personalization row only when the IAB TCF gdprApplies flag in default preferences
 * equals 1, and it reads or writes flags in the private "settings" preferences. While alive, the
 * fragment is registered as VideoDownloaderApp.instance.listener; navigateBack and onDestroy both
 * clear that registration.
 */
package com.daldelin.videodownloadmanager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import callbacks.ConsentGatheringCallback;
import app.support.ConsentHelper;
import consent.ConsentInfoFailureListener;
import listeners.ConsentInfoUpdateListener;
import app.ui.BackPressClickListener;
import app.ui.DailymotionClickListener;
import app.ui.DismissClickListener;
import app.ui.DownloadControlClickListener;
import app.ui.FeedbackClickListener;
import app.ui.MainBaseFragment;
import app.ui.RatingChangeListener;
import app.ui.RenameDownloadClickListener;
import app.ui.VibrateSwitchListener;

import java.io.File;
import java.util.Objects;

import consent.RequestParams;
import consent.DebugSettings;

/**
 * Fragment to display settings of the application
 */
public class SettingsFragment extends MainBaseFragment implements MainActivity.BackNavigable, View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Inflated once and kept for the fragment's lifetime; onCreateView returns it again instead of
     * inflating anew when it is already set.
     */
    public View settingsView;
    /**
     * Same object as ConsentHelper.instance, stored here once the consent request has been
     * started.
     */
    public ConsentHelper consentManager;

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Retaining the instance keeps settingsView across configuration changes, so the cached
        // view and its listeners are reused rather than rebuilt.
        setRetainInstance(true);
        // Only the first call builds the view; later calls skip all wiring below, including the
        // consent request and the preference writes.
        if (settingsView == null) {
            settingsView = inflater.inflate(R.layout.settings, container, false);
            // Fails fast with NullPointerException if activity() gives null, before any listener
            // or preference work is done.
            Objects.requireNonNull(activity());
            // Registers this fragment as the app-wide back handler, so navigateBack can be
            // reached from outside.
            VideoDownloaderApp.instance.listener = this;
            // The private "settings" preferences hold the vibrate, sound and ad block flags that
            // are read and written below.
            SharedPreferences permSettings = requireActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);

            settingsView.findViewById(R.id.btn_settings_back).setOnClickListener(this);
            //check consent ads
            FragmentActivity activity = requireActivity();
            // Lazily creates the process-wide helper on first use with this activity; later
            // fragments reuse the same instance.
            if (ConsentHelper.instance == null) {
                ConsentHelper.instance = new ConsentHelper(activity);
            }
            ConsentHelper consentHelper = ConsentHelper.instance;
            consentManager = consentHelper;
            FragmentActivity consentActivity = requireActivity();
            // The success and failure listeners below are both built around this one callback, so
            // either outcome of the request reaches it.
            ConsentGatheringCallback gatheringCallback = new ConsentGatheringCallback(this);
            // Request a consent information update with default debug settings
            DebugSettings debugSettings = new DebugSettings.Builder(consentActivity).build();
            RequestParams.Builder paramsBuilder = new RequestParams.Builder();
            // The builder's a field carries the debug settings into the params object built from
            // it.
            paramsBuilder.a = debugSettings;
            RequestParams params = new RequestParams(paramsBuilder);
            consentHelper.consentInfo.requestConsentInfoUpdate(consentActivity, params,
                    new ConsentInfoUpdateListener(consentActivity, gatheringCallback),
                    new ConsentInfoFailureListener(gatheringCallback));
            TextView adsPersonalization = settingsView.findViewById(R.id.ads_personalization);


            // The IAB TCF standard stores 1 under this key in default shared preferences when GDPR
            // applies; a missing key falls back to 0 and hides the row.
            if (PreferenceManager.getDefaultSharedPreferences(requireContext())
                    .getInt("IABTCF_gdprApplies", 0) == 1) {
                adsPersonalization.setVisibility(View.VISIBLE);
            } else {
                adsPersonalization.setVisibility(View.GONE);
            }
            // Click handling goes to a listener built with this fragment and the selector 2.
            adsPersonalization.setOnClickListener(new RenameDownloadClickListener(this, 2));
            // Defaults to true when the key has never been written, so a fresh install shows the
            // switch on; the switch listener receives the same preferences object for writing
            // changes.
            boolean vibrateOn = permSettings.getBoolean(getString(R.string.vibrateON), true);
            ((Switch) settingsView.findViewById(R.id.vibrateSwitch)).setChecked(vibrateOn);
            ((Switch) settingsView.findViewById(R.id.vibrateSwitch)).setOnCheckedChangeListener(new VibrateSwitchListener(this, permSettings));
            // These two flags are set to false each time the view is first built, whatever they
            // held before.
            permSettings.edit().putBoolean(getString(R.string.soundON), false).apply();
            permSettings.edit().putBoolean(getString(R.string.adBlockON), false).apply();
            // These rows share onClick, which tells them apart by view id.
            settingsView.findViewById(R.id.disclaimer).setOnClickListener(this);
            settingsView.findViewById(R.id.rateApp).setOnClickListener(this);
            settingsView.findViewById(R.id.shareApp).setOnClickListener(this);
            settingsView.findViewById(R.id.moreApp).setOnClickListener(this);
            settingsView.findViewById(R.id.privacyPolicy).setOnClickListener(this);

        }

        // After the first call this is the same view object every time.
        return settingsView;
    }

    @Override
    public void navigateBack() {
        // Pops the activity's back stack first, then drops the app-wide handler, then removes this
        // fragment through the parent manager; commit schedules the removal rather than running it
        // at once.
        activity().fragmentManager.popBackStack();
        VideoDownloaderApp.instance.listener = null;
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed Settings screen no longer handles back, and the app lets go of it.
        if (VideoDownloaderApp.instance.listener == this) {
            VideoDownloaderApp.instance.listener = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settings_back:
                // Routes through the activity's back handling, so the activity decides what
                // happens, as it does for the system back key.
                requireActivity().onBackPressed();
                break;
            case R.id.disclaimer:
                // The custom view is set on the dialog before show().
                androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(requireContext()).create();
                LayoutInflater inflater = getLayoutInflater();
                @SuppressLint("InflateParams")
                View view = inflater.inflate(R.layout.dialogdisclaimer, null, false);
                dialog.setView(view);
                view.findViewById(R.id.btncontinue).setOnClickListener(new DismissClickListener(dialog));
                // A transparent window background lets the inflated layout's own shape show
                // without the default dialog frame.
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                // Made non-cancelable after show, so back presses and outside touches don't close
                // it; the continue button's listener receives the dialog.
                dialog.setCancelable(false);
                break;
            case R.id.shareApp:
                // Uses ACTION_SEND with text/plain; the chooser makes the user pick a target app
                // each time instead of using a default.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Hey, \n\n Let me recommend you simple, fast and secure video downloader to download videos from all video websites. Try it now! \n\n https://play.google.com/store/apps/details?id=com.daldelin.videodownloadmanager";
                String shareSub = "Video Downloader App";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "choose one"));
                break;
            case R.id.tvlocation:
                // Resolves a folder named after the app inside the public Downloads directory, for
                // example Download/<app_name>.
                File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + getString(R.string.app_name));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_GET_CONTENT);
                Uri folderUri = Uri.fromFile(downloadsDir);
                intent.setDataAndType(folderUri, "video/*");
                // NEW_TASK starts the picker in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.moreApp:
                // startActivity throws ActivityNotFoundException if no installed app handles this
                // view intent.
                Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
                moreAppsIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps"));
                startActivity(moreAppsIntent);
                break;
            case R.id.privacyPolicy:
                // Reuses the user agreement layout: its rrsplash part is hidden and the title and
                // button text are replaced so it reads as a privacy dialog.
                AlertDialog alert = new AlertDialog.Builder(requireContext()).create();
                LayoutInflater dialogInflater = getLayoutInflater();
                @SuppressLint("InflateParams")
                View policyView = dialogInflater.inflate(R.layout.user_agreement, null, false);

                policyView.findViewById(R.id.rrsplash).setVisibility(View.GONE);
                TextView policyLink = policyView.findViewById(R.id.privacy_policy);
                TextView title = policyView.findViewById(R.id.tittleuseragreement);
                Button agree = policyView.findViewById(R.id.agree);
                title.setText("Privacy and Policy");
                agree.setText("Done");
                alert.setView(policyView);
                // Set before show, so back presses and outside touches don't dismiss it; the Done
                // button's listener receives the dialog and the selector 1.
                alert.setCancelable(false);
                // The link's listener is built with this fragment and the selector 1.
                policyLink.setOnClickListener(new DailymotionClickListener(this, 1));
                agree.setOnClickListener(new DownloadControlClickListener(alert, 1));
                alert.show();
                break;
            case R.id.rateApp:
                AlertDialog alertDialog = new AlertDialog.Builder(requireContext()).create();
                LayoutInflater factory = getLayoutInflater();
                @SuppressLint("InflateParams")
                View ratingView = factory.inflate(R.layout.rating_dialog, null, false);
                alertDialog.setView(ratingView);
                Button btnNo = ratingView.findViewById(R.id.ratingBtnNot);
                Button btnYes = ratingView.findViewById(R.id.ratingBtnSure);
                RatingBar ratingBar = ratingView.findViewById(R.id.ratingBar);
                btnYes.setText("Rate Us");
                // Starts the bar at four stars; parsing the literal gives the same float as 4.0f.
                ratingBar.setRating(Float.parseFloat("4.0"));
                // The change listener gets the Rate Us button, and that button's click listener
                // receives both the button and the dialog.
                ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(btnYes));
                btnYes.setOnClickListener(new FeedbackClickListener(this, btnYes, alertDialog));

                // The No button's listener receives the dialog and the selector 0.
                btnNo.setOnClickListener(new BackPressClickListener(alertDialog, 0));
                Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);
                break;
        }
    }

}
