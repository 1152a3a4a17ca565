/*
 * Runs the app's home screen: a grid of site cards, a search bar with paste, a recent-history list
 * read from the visited_pages table, and a BrowserFragment that search results load into. Two
 * visual states are switched by showBrowserChrome and resetHome. Downloads and Settings fragments
 * are added to main_content, and these, along with History and Whatsapp, are looked up by fragment
 * tag. Back handling checks these tags in a fixed order and, when it leaves Downloads or the last
 * screen a back handler owned, shows a loading layout and relaunches the activity through
 * restartActivity. Site dialogs and the search button share one static tap counter in AdCounter,
 * and an interstitial runs first when the count is a multiple of three and an ad is loaded.
 */
package com.daldelin.videodownloadmanager;

import mobileads.BannerAdView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdCounter;

import app.download.ui.BrowserFragment;

import com.daldelin.videodownloadmanager.download_feature.DownloadManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import app.download.ui2.DownloadsFragment;
import app.download.ui2.HistoryFragment;
import app.support.NetworkUtils;

import settings.SettingsTask;

import history.HistoryDatabase;
import history.HistoryItem;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import m9.q;

import app.ui.AdManager;
import app.ui.ClearAllClickListener;
import app.ui.ClearRecentsClickListener;
import app.ui.ClearSearchClickListener;
import app.ui.ClickTaskListener;
import app.ui.ComingSoonClickListener;
import app.ui.ComingSoonClickListener2;
import app.ui.ConfirmDialogClickListener;
import app.ui.DailymotionClickListener;
import app.ui.DeleteDialogClickListener;
import app.ui.DialogsDismissClickListener;
import app.ui.DisclaimerClickListener;
import app.ui.DownloadControlClickListener;
import app.ui.HideBannerRunnable2;
import app.ui.HideBannerRunnable3;
import app.ui.MainActionClickListener;
import app.ui.MainActionClickListener2;
import app.ui.MainTaskRunnable;
import app.ui.MultiActionClickListener;
import app.ui.MultiActionClickListener2;
import app.ui.OnboardingClickListener;
import app.ui.OpenDownloadsClickListener;
import app.ui.PasteClickListener;
import app.ui.RenameDownloadClickListener;
import app.ui.ResolutionClickListener;
import app.ui.ReviewCallback;
import app.ui.ReviewInfoListener;
import app.ui.ScanClickListener;
import app.ui.SearchTextWatcher;
import app.ui.ShareClickListener;
import app.ui.TabClickListener;
import app.ui.UrlSearchLoader;
import app.ui.UrlValidateClickListener;
import app.ui.ViewTaskRunnable;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    public AdManager adManager;
    public ConstraintLayout topHomeLayout;
    /**
     * Static views: each onCreate reassigns them, so after restartActivity starts a new instance
     * they refer to that instance's views.
     */
    public static LinearLayout navCustomDownload;
    public ImageView mainBackBtn, deleteHistoryBtn, settingsBtn, howToUseBtn;
    public ImageView searchCancelBtn;
    public LinearLayout toolbarLayout, dailymotionCard, facebookCard, instagramCard, likeeCard, veohCard,
            imdbCard, tiktokCard, tumblrCard, twitterCard, buzzVideoCard, snackCard, tedtalkCard, threadsCard,
            gagsCard, vimeoCard, tubidyCard, utreonCard;
    public static LinearLayout customBottomNav;

    /**
     * Made visible by onBackPressed just before each restartActivity call.
     */
    public static RelativeLayout loadingLayout;
    public playreview.ReviewInfo reviewInfo;
    public FrameLayout bannerContainer;
    public BannerAdView bannerAdView;
    public static BottomNavigationView bottomNav;
    public BrowserFragment browserFragment;
    public ConstraintLayout containerLayout;
    public EditText searchInput;
    public RelativeLayout mainContent;
    public FragmentManager fragmentManager;
    public RecyclerView recentList;
    public Button searchButton;
    public Uri launchUri;
    /**
     * Recent history, newest first as loaded in onCreate. RecentsAdapter reads its size and items
     * directly, so every change to this list must be followed by an adapter notification before
     * the next layout pass.
     */
    public ArrayList historyItems;
    public HistoryDatabase historyDb;
    public ActivityCompat.OnRequestPermissionsResultCallback permissionListener;
    /**
     * Starts true and is cleared in onCreate when the launch intent has no action. onCreate shows
     * the browser chrome only while it is still true, and onBackPressed uses it to decide whether
     * back leaves the app.
     */
    public boolean launchedWithAction = true;
    public Handler mainHandler;
    public Dialog loadingDialog;
    public l9.f_2 reviewManager;
    /**
     * Set by the search button to the last link that matched the site pattern, or left null when
     * nothing matched.
     */
    public String lastUrl;
    public remote.RemoteConfig remoteConfig;
    public BottomNavigationView.OnNavigationItemSelectedListener bottomNavListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Settings opens its screen and leaves Home selected; Home leaves the Downloads screen
            // the way back does.
            if (item.getItemId() == R.id.navigation_settings) {
                // Settings takes the back handler, so a Downloads screen under it closes first.
                Fragment downloads = fragmentManager.findFragmentByTag("Downloads");
                if (downloads != null)
                    ((BackNavigable) downloads).navigateBack();
                openSettings();
                return false;
            }
            // A Downloads fragment and a registered back handler are both needed. Otherwise
            // selecting Home just returns true and changes no screen.
            if (fragmentManager.findFragmentByTag("Downloads") != null && VideoDownloaderApp.instance.listener != null) {
                VideoDownloaderApp.instance.listener.navigateBack();
                browserFragment.restoreBrowser();
                resetHome();
            }
            return true;
        }
    };

    public static final class MainAdHost {
        public MainActivity activity;
    }

    /**
     * commit only schedules the removal, so the fragment can still be found by its tag until the
     * transaction runs.
     */
    public final void closeHistory(){
        Fragment fragment = fragmentManager.findFragmentByTag("History");
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }
    }
    /**
     * Follows the same pattern as closeHistory, for the fragment tagged Whatsapp. Calling either
     * method when the tag is absent does nothing.
     */
    public final void closeWhatsapp(){
        Fragment fragment = fragmentManager.findFragmentByTag("Whatsapp");
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }
    }
    public Toolbar topAppBar;

    public ScrollView sitesScroll;
    public TextView historyHint;

    /**
     * Builds a new full-screen dialog for one site on every call, with the site title, logo and
     * hint, a banner container, a paste button and a search button. A second dialog, whose text
     * asks whether to proceed with a link that is not a URL for this site, is handed to the search
     * button's listener and to its own proceed button. AdCounter.clickCount, at the end of the
     * method, decides whether the dialog opens at once or only after an interstitial.
     */
    public final void showSiteDialog(String site) {
        Dialog dialogSearch = new Dialog(MainActivity.this, android.R.style.Theme_Light);
        dialogSearch.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View sheetView = getLayoutInflater().inflate(R.layout.dialog_download_sites, null, true);

        dialogSearch.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        dialogSearch.setContentView(sheetView);

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        dialogSearch.getWindow().setBackgroundDrawable(back);
        dialogSearch.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView siteTitle = sheetView.findViewById(R.id.tv_tittle_site);
        siteTitle.setText(site);
        // A new AdManager replaces the field on each call, so the banner posted below and any
        // interstitial load later in this method go through this instance.
        adManager = new AdManager(MainActivity.this);
        bannerContainer = sheetView.findViewById(R.id.adaptive_banner_sub_category);

        // Posting to the container defers the runnable until the dialog's view is attached.
        bannerContainer.post(new ViewTaskRunnable(MainActivity.this, 0));

        ImageView backImage = sheetView.findViewById(R.id.search_dialog_backbtn);
        ImageView searchImage = sheetView.findViewById(R.id.search_dialog_btndownload);
        ImageView siteLogo = sheetView.findViewById(R.id.dialog_goto_platform);
        TextView siteHint=sheetView.findViewById(R.id.sub_category_first_text);
        // Names are matched exactly and case-sensitively. A name not in this chain keeps the
        // layout's default logo and hint text.
        if (site.equals("Facebook")){
            Drawable logo = ContextCompat.getDrawable(MainActivity.this, R.drawable.icon_fb);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the Facebook.");
        }
        else if (site.equals("Dailymotion")) {
            Drawable logo=ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_dailymotion);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the Dailymotion.");
        }
        else if (site.equals("Instagram")) {
            Drawable logo=ContextCompat.getDrawable(MainActivity.this, R.drawable.icon_instagram);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the Instagram.");
        }
        else if (site.equals("Threads")) {
            Drawable logo=ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_threads);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the Threads.");
        }
        else if (site.equals("Twitter")) {
            Drawable logo=ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_twitter);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the Twitter.");
        }
        else if (site.equals("Likee")) {
            Drawable logo=ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_likee);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the Likee.");
        }
        else if (site.equals("Veoh")) {
            Drawable logo=ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_veoh);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the Veoh.");
        }
        else if (site.equals("IMDb")) {
            Drawable logo=ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_imdb);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the IMDb.");
        } else if (site.equals("Tumblr")) {
            Drawable logo=ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_tumblr);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the Tumblr.");
        } else if (site.equals("Tiktok")) {
            Drawable logo=ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_tiktok);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the Tiktok.");
        } else if (site.equals("Tedtalk")) {
            Drawable logo=ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_tedtalk);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the Tedtalk.");
        } else if (site.equals("Buzz Video")) {
            Drawable logo=ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_buzzvideo);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the Buzz Video.");
        } else if (site.equals("SnackVideo")) {
            Drawable logo=ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_snack);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the SnackVideo.");
        } else if (site.equals("9 Gags")) {
            Drawable logo=ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_9gags);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the 9 Gags.");
        } else if (site.equals("Vimeo")) {
            Drawable logo=ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_vimeo);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the Vimeo.");
        } else if (site.equals("Tubidy")) {
            Drawable logo=ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_tubidy);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the Tubidy.");
        } else if (site.equals("Utreon")) {
            Drawable logo=ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_utreon);
            siteLogo.setImageDrawable(logo);
            siteHint.setText("Copy url from the Utreon.");
        }


        backImage.setOnClickListener(new ClearSearchClickListener(MainActivity.this, dialogSearch));

        Button pasteBtn = sheetView.findViewById(R.id.btnpaste_dialog);
        Button btnSearch = sheetView.findViewById(R.id.btnsearch_dialog);


        searchImage.setOnClickListener(new ClearAllClickListener(MainActivity.this, dialogSearch));

        siteLogo.setOnClickListener(new ConfirmDialogClickListener(MainActivity.this, site));
        // This wrong-URL dialog is not shown here. setCancelable(false) below means back presses
        // and outside taps do not dismiss it once it is shown.
        Dialog dialog = new Dialog(MainActivity.this);
        View allSheetView = getLayoutInflater().inflate(R.layout.dialog_alert_wrong_url, null, false);

        dialog.setContentView(allSheetView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);


        Button proceedButton = allSheetView.findViewById(R.id.btn_proceed);
        Button cancelButton = allSheetView.findViewById(R.id.btn_no_alert_url);
        TextView alertText = allSheetView.findViewById(R.id.tv_sub_alert_url);
        alertText.setText("You are searching not a " + site + " URL. Are you want to proceed with this link?");

        cancelButton.setOnClickListener(new RenameDownloadClickListener(dialog, 1));
        proceedButton.setOnClickListener(new DialogsDismissClickListener(MainActivity.this, dialog, dialogSearch));
        dialog.setCancelable(false);


        EditText etSearch = sheetView.findViewById(R.id.et_search_bar_dialog);


        // The paste and search listeners work on this dialog's own input field, not on the
        // activity's searchInput.
        pasteBtn.setOnClickListener(new PasteClickListener(MainActivity.this, etSearch));


        btnSearch.setOnClickListener(new UrlValidateClickListener(MainActivity.this, etSearch, site, dialogSearch, dialog));

        // Worked example with clickCount starting at 1: the first call shows the dialog and sets
        // 2; the second shows it, loads an interstitial if none is held, and sets 3; the third
        // finds 3 % 3 == 0 and, with an ad loaded, resets the count to 1 and shows the dialog only
        // through AdDismissCallback. With no ad at that point, the dialog opens directly and the
        // count stays 3, so every later call takes this branch until an ad is held.
        if (AdCounter.clickCount % 3 == 0) {
            if (AdManager.mainInterstitialAd != null) {
                // isAdShowing is set before the ad calls and cleared in AdDismissCallback.m, which
                // runs on dismissal and, through o, when the ad fails to show.
                AdCounter.isAdShowing = true;
                AdCounter.clickCount = 1;
                AdManager.mainInterstitialAd.e(MainActivity.this);
                AdManager.mainInterstitialAd.c(new AdDismissCallback(dialogSearch));
            } else {
                dialogSearch.show();
            }
        } else {
            dialogSearch.show();
            dialogSearch.setCancelable(false);
            // Preloading at count 2 gives the ad one more tap to load before the count reaches the
            // next multiple of three.
            int dialogSearchShowCount = AdCounter.clickCount;
            if (dialogSearchShowCount == 2) {
                if (AdManager.mainInterstitialAd == null) {
                    adManager.loadMainInterstitial();
                }
            }
            dialogSearchShowCount++;
            AdCounter.clickCount = dialogSearchShowCount;
            Log.d("chkvalue", "dialog_search: " + AdCounter.clickCount);
        }
    }


    /**
     * Removes History and Whatsapp first, hides the home header and shows main_content. The
     * browser is hidden and paused, and a Downloads fragment is added, only when no fragment with
     * that tag is found, so repeated calls do not stack copies.
     */
    public final void showDownloads() {
        closeHistory();
        closeWhatsapp();
       topHomeLayout.setVisibility(View.GONE);

        mainContent.setVisibility(View.VISIBLE);
        if (fragmentManager.findFragmentByTag("Downloads") == null) {
            browserFragment.hideBrowser();
            browserFragment.pauseBrowser();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.main_content, new DownloadsFragment(), "Downloads");
            ft.commit();
        }

    }

    /**
     * Returns to the home state, the inverse of showBrowserChrome. The back button hides, the
     * search text and the browser are cleared, the header buttons, site list and custom bottom bar
     * come back, and main_content is hidden. It also shows toolbarLayout, which showBrowserChrome
     * does not change.
     */
    public final void resetHome() {

         mainBackBtn.setVisibility(View.GONE);
        showToolbar();
        searchInput.getText().clear();
        browserFragment.clearBrowser();
        settingsBtn.setVisibility(View.VISIBLE);
        howToUseBtn.setVisibility(View.VISIBLE);
        deleteHistoryBtn.setVisibility(View.VISIBLE);
        // invalidate, requestLayout and refreshDrawableState make the container redraw and
        // re-measure after the visibility changes around it.
        containerLayout.invalidate();
        containerLayout.requestLayout();
        containerLayout.refreshDrawableState();
       topHomeLayout.setVisibility(View.VISIBLE);
        customBottomNav.setVisibility(View.VISIBLE);
        sitesScroll.setVisibility(View.VISIBLE);
        mainContent.setVisibility(View.GONE);
    }


    @SuppressLint("NewApi")
    public final String readClipboardText(Context context) {
        String textToPaste = null;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ContentResolver resolver = context.getContentResolver();
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData != null) {
            ClipData.Item clip = clipData.getItemAt(0);
            Uri uri = clip.getUri();
            if (clip.getText() != null) {
                textToPaste = clip.getText().toString();
            } else {
                if (uri != null) {
                    FileInputStream input = null;
                    try {
                        AssetFileDescriptor assetFileDescriptor = resolver.openTypedAssetFileDescriptor(uri, "text/*", null);
                        input = assetFileDescriptor.createInputStream();
                        Reader reader = new InputStreamReader(input, "UTF-8");
                        final int size = 128;
                        // The 128 passed to StringBuilder is only an initial capacity. Reads fill
                        // an 8192-char buffer and stop when read returns -1 at the end of the
                        // stream.
                        final char[] buffer = new char[8192];
                        final StringBuilder out = new StringBuilder(size);
                        for (int read; (read = reader.read(buffer)) > 0; ) {
                            out.append(buffer, 0, read);
                        }
                        textToPaste = out.toString();
                    } catch (FileNotFoundException e) {
                        textToPaste = uri.toString();
                    } catch (IOException e) {
                        Log.w("ClippedData", "Failure loading text", e);
                        // On any other read failure, the exception's text becomes the result, so a
                        // paste can put that message into the search field.
                        textToPaste = e.toString();
                    } finally {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                } else {
                    // An item with no text and no URI falls back to its intent. Only when that is
                    // also missing is the empty string returned.
                    Intent intent = clip.getIntent();
                    if (intent != null)
                        textToPaste = intent.toUri(Intent.URI_INTENT_SCHEME);
                    else
                        textToPaste = "";
                }
            }

        }
        return textToPaste;
    }

    public boolean backPressedOnce = false;

    /**
     * Starts a fresh copy of this activity from the same intent, with transition animations turned
     * off on both sides of startActivity; this instance is not finished here. It then builds
     * remote config settings, submits SettingsTask on the config's executor, and posts
     * MainTaskRunnable on mainHandler after 3000 ms, so onCreate must already have set
     * mainHandler.
     */
    public final void restartActivity() {
        overridePendingTransition(0, 0);
        startActivity(getIntent());
        overridePendingTransition(0, 0);
        remoteConfig = core.AppRegistry.getInstance().get(remote.RemoteConfigComponent.class).getDefault();

        remote.RemoteConfigSettings.Builder config = new remote.RemoteConfigSettings.Builder();
        config.minimumFetchIntervalSeconds = 60L;

        // Build the config settings
        remote.RemoteConfigSettings configSettings = new remote.RemoteConfigSettings(config);

        Tasks.call(remoteConfig.executor, new SettingsTask(remoteConfig, configSettings, 1));
        remoteConfig.ensureInitialized();
        remoteConfig.ensureInitialized();

        mainHandler.postDelayed(new MainTaskRunnable(this, 0), 3000);
    }

    /**
     * Routes the search text through substring checks taken in order, so the first matching group
     * wins. Trimmed-empty text, whitespace included, gives a toast; the first keyword group gives
     * Coming Soon and loads nothing; the other groups show the browser chrome and hand the text to
     * UrlSearchLoader. For example, text with words from both the first and second groups only
     * gets the Coming Soon toast.
     */
    public final void performSearch() {
        Toast toast;
        if (searchInput.getText().toString().trim().equalsIgnoreCase("")) {
            Log.d("chktoast", "search_content: search");
            toast = Toast.makeText(this, "Please enter some URL!", Toast.LENGTH_SHORT);
            toast.show();
        } else if (searchInput.getText().toString().contains("snapchat") || searchInput.getText().toString().contains("twitter") || searchInput.getText().toString().contains("tiktok") || searchInput.getText().toString().contains("vimeo")) {
            toast = Toast.makeText(this, "Coming Soon...", Toast.LENGTH_SHORT);
            toast.show();
        } else if (searchInput.getText().toString().contains("facebook") || searchInput.getText().toString().contains("fb.com") || searchInput.getText().toString().contains("fb.watch")) {
            showBrowserChrome();
            stopBrowser();
            String text = searchInput.getText().toString();
            try {
                String pattern = "(https?://(?:www\\.)?(?:facebook\\.com|fb\\.watch)\\S+)";

                Pattern r = Pattern.compile(pattern);
                Matcher m = r.matcher(text);
                System.out.println("Found URLs in text:");

                String url;
                while (true) {
                    if (!m.find()) {
                        break;
                    }

                    url = m.group();
                    System.out.println(url);
                    Log.d("chk_url", "urlChecker: " + url);
                    // Each match overwrites the field, so when there are several links the last
                    // one is kept; when there are none, the text stays as typed. Exceptions here
                    // are swallowed, and loading goes on with the current text.
                    searchInput.setText(url);
                }
            } catch (Exception ignored) {
            }
            // The 1500 ms task is posted before loading starts, so it runs only after loadInput
            // has been called and this method has returned.
            mainHandler.postDelayed(new d0.a_2(MainActivity.this, 1), 1500);
            new UrlSearchLoader(searchInput, this).loadInput();
        } else if (searchInput.getText().toString().contains("instagram") || searchInput.getText().toString().contains("threads")) {
            showBrowserChrome();
            new UrlSearchLoader(searchInput, this).loadInput();

        } else {
            showBrowserChrome();
            new UrlSearchLoader(searchInput, this).loadInput();
        }
        Log.d("TAG", "The ad was dismissed.");
    }

    /**
     * Adds the Settings fragment only when none is tagged Settings. The browser is hidden and
     * paused and the chrome shown only in that case, so a second call does nothing.
     */
    public final void openSettings() {
        if (fragmentManager.findFragmentByTag("Settings") == null) {
            browserFragment.hideBrowser();
            browserFragment.pauseBrowser();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.main_content, new SettingsFragment(), "Settings");
            ft.commit();
            showBrowserChrome();

        }

    }

    /**
     * bottomNavListener casts the fragment tagged Downloads to this type, so that fragment must
     * implement it or the cast throws.
     */
    public interface BackNavigable {
        void navigateBack();
    }

    @Override
    public final void onBackPressed() {
        // Branches are tried in this order: History or Whatsapp, Settings, the exit check,
        // Downloads, and finally the registered back handler. The first two branches delegate to
        // VideoDownloaderApp.instance.listener, which must be non-null there, then restore the
        // browser and fall through to resetHome.
        if ((fragmentManager.findFragmentByTag("History") != null) || (fragmentManager.findFragmentByTag("History") != null)
                || (fragmentManager.findFragmentByTag("Whatsapp") != null)) {
            VideoDownloaderApp.instance.listener.navigateBack();
            browserFragment.restoreBrowser();

            bottomNav.setSelectedItemId(R.id.navigation_home);
        } else if (fragmentManager.findFragmentByTag("Settings") != null) {

            VideoDownloaderApp.instance.listener.navigateBack();
            browserFragment.restoreBrowser();
        } else {
            // launchedWithAction is true only when the launch intent had an action, as set in onCreate.
            // In that case back exits the app, unless a DownloadManager service is running, when
            // it asks first. Open Downloads is closed first by the branch below.
            if (launchedWithAction && fragmentManager.findFragmentByTag("Downloads") == null) {
                // While a DownloadManager service is running, back opens the non-cancelable
                // dialogexit layout instead of leaving.
                if (NetworkUtils.isServiceRunning(DownloadManager.class, getApplicationContext())) {
                    Dialog dialog = new Dialog(MainActivity.this);
                    dialog.setContentView(R.layout.dialogexit);
                    dialog.setCancelable(false);

                    dialog.findViewById(R.id.btnexitoutside).setOnClickListener(new ResolutionClickListener(MainActivity.this, dialog, 0));

                    dialog.findViewById(R.id.closedialog).setOnClickListener(new MainActionClickListener(dialog, 1));
                    dialog.findViewById(R.id.btncontinueoutside).setOnClickListener(new ClickTaskListener(dialog, 1));
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                } else {
                    try {
                        // finishAndRemoveTask, finishAffinity and moveTaskToBack are called in
                        // turn inside one try, so an exception from one skips the rest and is
                        // ignored.
                        finishAndRemoveTask();
                        finishAffinity();
                        moveTaskToBack(false);
                    } catch (Exception e){
                    }
                }
                // Returning here skips resetHome, because the activity is leaving or the exit
                // dialog is up.
                return;
            } else if (fragmentManager.findFragmentByTag("Downloads") != null) {
                VideoDownloaderApp.instance.listener.navigateBack();
                browserFragment.restoreBrowser();

                bottomNav.setSelectedItemId(R.id.navigation_home);

                // The loading layout is made visible, HideBannerRunnable2 is posted for 500 ms
                // later on the main looper, and then restartActivity launches the new copy before
                // resetHome runs on this one.
                loadingLayout.setVisibility(View.VISIBLE);

                new Handler(Looper.getMainLooper()).postDelayed(HideBannerRunnable2.instance, 500);
                restartActivity();


            } else {
                if(VideoDownloaderApp.instance.listener==null){
                    // Double press to exit when no back handler is registered. The first press
                    // sets backPressedOnce and shows a toast, and a second press within 2000 ms
                    // finishes. Example: presses at 0 ms and 1500 ms exit; presses at 0 ms and
                    // 2500 ms only show the toast twice, because the posted task cleared the flag
                    // at 2000 ms.
                    if (backPressedOnce) {
                        finish();
                        finishAffinity();
                        moveTaskToBack(true);
                    } else {
                       backPressedOnce = true;
                        Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> backPressedOnce = false, 2000);
                    }
                    return;
                   }
                else {
                    VideoDownloaderApp.instance.listener.navigateBack();
                    // A browser window that went back a page, or closed its list, is still open.
                    if (VideoDownloaderApp.instance.listener != null) {
                        return;
                    }
                    // Reached only when the handler cleared itself during navigateBack. The
                    // activity then relaunches as in the Downloads branch.
                    loadingLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(HideBannerRunnable3.instance, 500);
                    restartActivity();

                }
            }
        }
        // Reached by the History/Whatsapp, Settings and Downloads branches and by a handler that
        // cleared itself. The exit check, the double-press branch and a handler still open all
        // return before this line.
        resetHome();
    }

    /**
     * Adapter over the activity's historyItems list. It keeps no copy, so its size and positions
     * always follow that list.
     */
    public final class RecentsAdapter extends RecyclerView.Adapter {
        public RecentsAdapter() {
        }

        @Override
        public final int getItemCount() {
            return historyItems.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates history_item without attaching it to the parent, because
            // RecyclerView attaches rows itself.
            return new RecentsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item, parent, false));
        }


        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            RecentsViewHolder holder = (RecentsViewHolder) viewHolder;
            // historyItems is a raw list, so each element is cast back to HistoryItem.
            HistoryItem item = (HistoryItem) historyItems.get(position);
            holder.titleView.setText(item.title);
            holder.linkView.setText(item.link);
        }



        /**
         * Holds the title and link views of one row and wires the row tap and its options button.
         * The outer-instance accessors let the history menu reach the adapter and the activity.
         */
        public final class RecentsViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView linkView;


            public RecentsViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.row_history_title);
                linkView = itemView.findViewById(R.id.row_history_subtitle);
                View options = itemView.findViewById(R.id.row_history_menu);
                // options for this item (delete, open, copy link)
               itemView.setOnClickListener(new MultiActionClickListener2(this, 1));
                // The row and its options button get different listener classes, and each receives
                // this holder.
                options.setOnClickListener(new MultiActionClickListener(this, 2));
            }

            // Outer instances, used by the history item menu
            public final RecentsAdapter ownerAdapter() {
                return RecentsAdapter.this;
            }

            public final MainActivity ownerActivity() {
                return MainActivity.this;
            }

        }
    }

    public final void stopBrowser() {
        browserFragment.stopLoading();
    }

    /**
     * hideToolbar and showToolbar change only toolbarLayout; resetHome and the home button call
     * showToolbar.
     */
    public final void hideToolbar() {
        toolbarLayout.setVisibility(View.GONE);
    }

    public final void showToolbar() {
        toolbarLayout.setVisibility(View.VISIBLE);
    }

    // Called by a HistoryFragment resumed outside the Downloads screen; the home screen shows no
    // download count, so there is nothing to refresh.
    public final void refreshDownloadCount() {
    }

    /**
     * Switches from home to the browsing state: shows the back button and main_content, and hides
     * the header buttons, home header, custom bottom bar and site list. toolbarLayout and the
     * search text are left as they are, so resetHome is the way back.
     */
    public final void showBrowserChrome() {

        mainBackBtn.setVisibility(View.VISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        settingsBtn.setVisibility(View.GONE);
        howToUseBtn.setVisibility(View.GONE);
        deleteHistoryBtn.setVisibility(View.GONE);
       topHomeLayout.setVisibility(View.GONE);
        customBottomNav.setVisibility(View.GONE);
        sitesScroll.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        // Calls clearAll on a newly created HistoryFragment, not on any attached instance.
        new HistoryFragment().clearAll();


        super.onDestroy();
    }

    /**
     * Only the GO action loads the typed text, here before the chrome is shown. Returning false
     * leaves the event unconsumed, so the keyboard's own handling of the action still runs.
     */
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            new UrlSearchLoader(searchInput, this).loadInput();
            showBrowserChrome();
        }
        return false;
    }

    /**
     * Results for request code 1337 are forwarded to permissionListener, so it must be set before
     * any request with that code returns. Code 123 is the one onCreate uses for the notification
     * permission.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("chk_permission", "checkPermissions: result main, req code: " + requestCode);
        switch (requestCode) {
            case 123: {
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
            }
            case 1337: {
                Log.d("chk_permission", "checkPermissions: case 1337");
               permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so a launch URI from the intent
        // data is loaded again on every return, not just the first.
        if (launchUri != null) {
            browserFragment.loadUrl(launchUri.toString());
        }
    }


    /**
     * Sets up the screen in stages: first-run preferences and an in-app review request, the
     * notification permission, dialogs and ads, the history list from the database, site card and
     * button listeners, the browser fragment, and the bottom bar. mainHandler, historyItems and
     * browserFragment are set here and used by later callbacks such as onStart, restartActivity
     * and the history menu.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // A relaunch leaves the old instance behind; none of its screens handles back here.
        VideoDownloaderApp.instance.listener = null;

        SharedPreferences disclaimerPrefs = getSharedPreferences("disclaimer", Context.MODE_PRIVATE);

        // A missing key reads as the default text, so only a stored value of exactly ok skips the
        // disclaimer later in this method. The review check below works the same way.
        String disclaimerChoice = disclaimerPrefs.getString("chk_disc", "No name defined");
        Intent intent = getIntent();

        // An intent without an action clears launchedWithAction, so the home layout is kept and
        // back from home goes to the double-press exit.
        if (intent.getAction() == null) {
            Log.d("intent", "onCreate: null");

            launchedWithAction = false;

        }
        SharedPreferences reviewPrefs = getSharedPreferences("app_review", Context.MODE_PRIVATE);

        String reviewChoice = reviewPrefs.getString("chk_review", "No name defined");
        // Starts a review request unless the stored review choice is ok, using this activity when
        // the application context is null.
        if (!"ok".equals(reviewChoice)){
            Context context = getApplicationContext();
            if (context == null) {
                context = this;
            }
            l9.i_2 manager = new l9.i_2(context);
            reviewManager = new l9.f_2(manager);
            l9.i_2 reviewClient = reviewManager.a;
            m9.h_2 logger = l9.i_2.c;
            logger.b("requestInAppReview (%s)", reviewClient.b);
            Task reviewInfoTask;
            // reviewInfoTask fails at once with an exception when reviewClient.a is null.
            // Otherwise it is the task of a new TaskCompletionSource, registered below and passed
            // to work posted through connection.a(). In both cases ReviewInfoListener receives the
            // completion.
            if (reviewClient.a == null) {
                Object[] args = new Object[0];
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Log.e("PlayCore", m9.h_2.c(logger.a,
                            "Play Store app is either not installed or not the official version", args));
                }
                reviewInfoTask = Tasks.forException(new l9.a_2());
            } else {
                TaskCompletionSource taskSource = new TaskCompletionSource();
                q connection = reviewClient.a;
                l9.g_2 requestTask = new l9.g_2(reviewClient, taskSource, taskSource);
                // Both blocks lock on connection.f. The first adds the pending source to
                // connection.e and attaches a completion listener; the second increments
                // connection.k and logs only when it was already above zero.
                synchronized (connection.f) {
                    connection.e.add(taskSource);
                    taskSource.getTask().addOnCompleteListener(new s2.i_2(connection, taskSource, 6));
                }
                synchronized (connection.f) {
                    if (connection.k.getAndIncrement() > 0) {
                        m9.h_2 connectionLogger = connection.b;
                        Object[] args = new Object[0];
                        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                            Log.d("PlayCore", m9.h_2.c(connectionLogger.a, "Already connected to the service.", args));
                        }
                    }
                }
                m9.k_2 bindTask = new m9.k_2(connection, taskSource, requestTask);
                connection.a().post(bindTask);
                reviewInfoTask = taskSource.getTask();
            }
            reviewInfoTask.addOnCompleteListener(new ReviewInfoListener(MainActivity.this));
            // This block runs only when AdCounter.reviewEnabled is set and reviewInfo is already
            // non-null at this point in onCreate.
            if (AdCounter.reviewEnabled) {

                if (reviewInfo != null) {
                    Task flowTask;
                    // When reviewInfo.b() is true, no activity starts and the flow completes with
                    // a null result. Otherwise PlayCoreDialogWrapperActivity is started with the
                    // confirmation intent, the window's system UI flags and a result receiver that
                    // completes resultSource. ReviewCallback gets the completion either way.
                    if (reviewInfo.b()) {
                        flowTask = Tasks.forResult(null);
                    } else {
                        Intent reviewIntent = new Intent(this, PlayCoreDialogWrapperActivity.class);
                        reviewIntent.putExtra("confirmation_intent", reviewInfo.a());
                        reviewIntent.putExtra("window_flags", getWindow().getDecorView().getWindowSystemUiVisibility());
                        TaskCompletionSource resultSource = new TaskCompletionSource();
                        reviewIntent.putExtra("result_receiver", new l9.e_2(reviewManager.b, resultSource));
                        startActivity(reviewIntent);
                        flowTask = resultSource.getTask();
                    }
                    flowTask.addOnCompleteListener(new ReviewCallback(MainActivity.this));
                }

            }
        }
        // On API 33 and above, the notification permission is requested with code 123 whenever
        // shouldShowRequestPermissionRationale returns false. That is the case both before the
        // first request and after a permanent denial, when the system returns a denial without
        // showing a prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    try {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 123);
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        // restartActivity posts on this handler, so it must not run before this line.
        mainHandler = new Handler(Looper.getMainLooper());

        // Non-cancelable, so a back press does not dismiss it once shown.
        loadingDialog = new Dialog(MainActivity.this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        loadingDialog.setContentView(R.layout.loadingdialog);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(false);
        // A non-cancelable disclaimer is shown on every start until the stored choice reads ok.
        // Its continue button is wired to DisclaimerClickListener.
        if (!disclaimerChoice.equals("ok")) {
            androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                    .create();

            View allSheetView = getLayoutInflater().inflate(R.layout.dialogdisclaimer, null, false);
            dialog.setView(allSheetView);
            Button btnContinue = allSheetView.findViewById(R.id.btncontinue);
            btnContinue.setOnClickListener(new DisclaimerClickListener(MainActivity.this, dialog, 0));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            dialog.setCancelable(false);
        }
        // A fresh AdManager loads the native ad into the home container; showSiteDialog later
        // replaces this field with another instance.
        adManager = new AdManager(MainActivity.this);
        FrameLayout nativeAdContainer = findViewById(R.id.nativeadvance_main);
        adManager.loadNativeAd(AdCounter.mainNativeId, nativeAdContainer);
        recentList = findViewById(R.id.rvRecentList);
        deleteHistoryBtn = findViewById(R.id.btn_delete_history);
        customBottomNav = findViewById(R.id.custom_bottom_nav);
        navCustomDownload = findViewById(R.id.nav_custom_download);
        sitesScroll = findViewById(R.id.scroll_sites);

        // History is read once per creation, newest first by the time column. Later deletions
        // change historyItems and the table separately.
        historyDb = new HistoryDatabase(this);

        Cursor allEntries = historyDb.database.query("visited_pages", new String[]{"title", "link"}, null, null, null, null,
                "time DESC");
        ArrayList<HistoryItem> items = new ArrayList<>();

        // Each row becomes one HistoryItem. Both columns are named in the query, so
        // getColumnIndexOrThrow finds them.
        while (allEntries.moveToNext()) {
            HistoryItem item = new HistoryItem();
            item.title = allEntries.getString(allEntries.getColumnIndexOrThrow("title"));
            item.link = allEntries.getString(allEntries.getColumnIndexOrThrow("link"));
            items.add(item);
        }

        // The cursor is closed as soon as the rows are copied, and historyItems is set before any
        // adapter reads it.
        allEntries.close();
        historyItems = items;
        historyHint = findViewById(R.id.tvhinthistory);

        loadingLayout = findViewById(R.id.loadingmain);
        mainContent = findViewById(R.id.main_content);
        topHomeLayout = findViewById(R.id.constraint_top_home);
        topAppBar = findViewById(R.id.topAppBar);
        dailymotionCard = findViewById(R.id.cv_dailymotion);
        facebookCard = findViewById(R.id.cv_facebook);
        instagramCard = findViewById(R.id.cv_instagram);
        likeeCard = findViewById(R.id.cv_likee);
        veohCard = findViewById(R.id.cv_veoh);
        imdbCard = findViewById(R.id.cv_lmdb);
        tumblrCard = findViewById(R.id.cv_tumbler);
        twitterCard = findViewById(R.id.cv_twitter);
        tiktokCard = findViewById(R.id.cv_tiktok);

        threadsCard = findViewById(R.id.cv_threads);
        buzzVideoCard = findViewById(R.id.cv_buzz_video);
        tedtalkCard = findViewById(R.id.cv_tedtalk);
        snackCard = findViewById(R.id.cv_snack);
        gagsCard = findViewById(R.id.cv_gags);
        vimeoCard = findViewById(R.id.cv_vimeo);
        tubidyCard = findViewById(R.id.cv_tubidy);
        utreonCard = findViewById(R.id.cv_utreon);


        // Several listener classes each serve two cards with different int arguments, for example
        // TabClickListener with 1 for veohCard and 0 for threadsCard, so a change to one class can
        // affect both cards.
        dailymotionCard.setOnClickListener(new DailymotionClickListener(MainActivity.this, 0));
        facebookCard.setOnClickListener(new DeleteDialogClickListener(MainActivity.this, 0));
        instagramCard.setOnClickListener(new MultiActionClickListener2(MainActivity.this, 0));
        likeeCard.setOnClickListener(new MultiActionClickListener(MainActivity.this, 0));
        veohCard.setOnClickListener(new TabClickListener(MainActivity.this, 1));
        imdbCard.setOnClickListener(new OnboardingClickListener(MainActivity.this, 1));
        tumblrCard.setOnClickListener(new ShareClickListener(MainActivity.this, 1));
        twitterCard.setOnClickListener(new ComingSoonClickListener2(MainActivity.this, 1));
        tiktokCard.setOnClickListener(new ComingSoonClickListener(MainActivity.this, 1));
        threadsCard.setOnClickListener(new TabClickListener(MainActivity.this, 0));
        buzzVideoCard.setOnClickListener(new OnboardingClickListener(MainActivity.this, 0));
        tedtalkCard.setOnClickListener(new ShareClickListener(MainActivity.this, 0));
        snackCard.setOnClickListener(new ComingSoonClickListener2(MainActivity.this, 0));
        gagsCard.setOnClickListener(new ComingSoonClickListener(MainActivity.this, 0));
        vimeoCard.setOnClickListener(new RenameDownloadClickListener(MainActivity.this, 0));
        tubidyCard.setOnClickListener(new MainActionClickListener(MainActivity.this, 0));
        utreonCard.setOnClickListener(new ClickTaskListener(MainActivity.this, 0));
        navCustomDownload.setOnClickListener(new ScanClickListener(MainActivity.this));


        // An interstitial is loaded at start only when none is held, so a relaunch keeps a static
        // ad that is already loaded.
        if (AdManager.mainInterstitialAd == null) {
            adManager.loadMainInterstitial();
        }

        // show a hint when there is no history

        RecentsAdapter adapter = new RecentsAdapter();
       // This first adapter only counts items for the hint. The list gets a second adapter below,
       // which ClearRecentsClickListener also receives.
       int itemCount = adapter.getItemCount();
         if (itemCount == 0) {
            historyHint.setVisibility(View.VISIBLE);
        }
        else {
            historyHint.setVisibility(View.GONE);
        }
        RecentsAdapter recentsAdapter = new RecentsAdapter();
        recentList.setAdapter(recentsAdapter);
        // setHasFixedSize tells RecyclerView its own size does not depend on the adapter contents,
        // so item inserts and removals need not re-measure the list itself.
        recentList.setHasFixedSize(true);
        recentList.setLayoutManager(new LinearLayoutManager(this));
        // clear recent history

        Dialog dialog = new Dialog(MainActivity.this);

        deleteHistoryBtn.setOnClickListener(new ClearRecentsClickListener(MainActivity.this, dialog, recentsAdapter));

        containerLayout = findViewById(R.id.container);

        // launch browser if started with a view action

        launchUri = getIntent().getData();
        fragmentManager = getSupportFragmentManager();
        // A BrowserFragment kept by the fragment manager across recreation is found by the tag BM
        // and reused. Only when none exists is a new one added with container id 0, which attaches
        // it without placing it in any view.
        browserFragment = (BrowserFragment) getSupportFragmentManager().findFragmentByTag("BM");

        if (browserFragment == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            browserFragment = new BrowserFragment();
            ft.add(0, browserFragment, "BM");
            ft.commit();
        }


        bottomNav =
                findViewById(R.id.nav_view);
        // setItemIconTintList(null) keeps the menu icons' own colours instead of applying a tint.
        bottomNav.setOnNavigationItemSelectedListener(bottomNavListener);
        bottomNav.setItemIconTintList(null);
        toolbarLayout = findViewById(R.id.toolbar);
        settingsBtn = findViewById(R.id.btn_settings);
        howToUseBtn = findViewById(R.id.btn_howtouse);
        mainBackBtn = findViewById(R.id.btnmainback);
        // When the intent has an action, the browser chrome is shown at once, before onStart loads
        // any URL.
        if (launchedWithAction) {
            showBrowserChrome();

        }


        howToUseBtn.setOnClickListener(new DownloadControlClickListener(MainActivity.this, 0));
        topAppBar.setNavigationOnClickListener(new OpenDownloadsClickListener(MainActivity.this, 0));
        topAppBar.setOnMenuItemClickListener(new ReviewInfoListener(MainActivity.this));
        mainBackBtn.setOnClickListener(new MainActionClickListener2(MainActivity.this, 0));

        searchCancelBtn = findViewById(R.id.btn_search_cancel);


        // These buttons share this activity's onClick, which dispatches on the view id.
        searchCancelBtn.setOnClickListener(this);
        settingsBtn.setOnClickListener(this);

        searchButton = findViewById(R.id.btnsearch);
        searchInput = findViewById(R.id.et_search_bar);


        Button pasteBtn = findViewById(R.id.btnpaste);
        pasteBtn.setOnClickListener(this);
        TextWatcher textWatcherSearch = new SearchTextWatcher(MainActivity.this);


        searchInput.addTextChangedListener(textWatcherSearch);
        // GO on the keyboard goes through onEditorAction, which bypasses the search button's URL
        // check and its counter and ad logic.
        searchInput.setOnEditorActionListener(this);


        searchButton.setOnClickListener(this);
        ImageView homeBtn = findViewById(R.id.btn_home);
        homeBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Home clears the search text and the browser and shows the toolbar, but unlike
            // resetHome it leaves the other views' visibility as it is.
            case R.id.btn_home:
                showToolbar();
                searchInput.getText().clear();
                browserFragment.clearBrowser();

                break;
            case R.id.btn_search_cancel:
                searchInput.getText().clear();
                break;
            case R.id.btn_settings:
                openSettings();
                break;
            case R.id.btnpaste:
                Log.d("pasteftn", "paste: function");
                // The field is emptied first. Null comes back only when the clipboard has no
                // primary clip; that case shows the toast and leaves the field empty.
                searchInput.setText("");
                String textToPaste = readClipboardText(this);
                Log.d("sizechk", "paste: " + textToPaste);
                if (textToPaste != null) {
                    searchInput.setText(textToPaste);
                    Log.d("btnpress", "onClick: else if");
                } else {
                    Toast.makeText(this, "Text Not Copied..", Toast.LENGTH_SHORT).show();
                }
                Log.d("txt", "textToPaste: " + textToPaste);
                Log.d("txt", "textpaste: null");
                break;

            case R.id.btnsearch:
                // For a facebook.com or fb.watch link, only the last matched URL is validated.
                // Otherwise lastUrl is null. A null lastUrl makes matcher() throw, so the
                // fallback validates the whole trimmed text.
                boolean result = true;
                String searchText = searchInput.getText().toString().trim();
                lastUrl = null;

                try {
                    String pattern = "(https?://(?:www\\.)?(?:facebook\\.com|fb\\.watch)\\S+)";

                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(searchText);
                    System.out.println("Found URLs in text:");

                    while (m.find()) {
                        lastUrl = m.group();
                        System.out.println(lastUrl);
                        Log.d("chk_url", "urlChecker: " + lastUrl);
                        searchInput.setText(lastUrl);
                    }

                    result = Patterns.WEB_URL.matcher(lastUrl).matches();
                } catch (Exception e) {

                    result = Patterns.WEB_URL.matcher(searchText).matches();
                }

                // result is false for text that Patterns.WEB_URL does not match as a whole, and
                // nothing is loaded then.
                if (result == false) {
                    Toast.makeText(this, "Please enter some URL", Toast.LENGTH_SHORT).show();
                } else {
                    if (!(searchInput.getText().toString().equals(""))) {

                        // Uses the same counting scheme as showSiteDialog, with performSearch in
                        // place of the dialog. On a multiple of three with an ad held, the count
                        // resets to 1 and the search runs from the ad callback; otherwise the
                        // search runs at once.
                        if (AdCounter.clickCount % 3 == 0) {
                            // True only when the text contains all four words together. In that
                            // case the ad is skipped and the search runs at once, with the count
                            // unchanged.
                            boolean ifTikTokVidURL = (searchInput.getText().toString().contains("tiktok") && searchInput.getText().toString().contains("youtube") && searchInput.getText().toString().contains("google") && searchInput.getText().toString().contains("snapchat"));
                            if (AdManager.mainInterstitialAd != null && !(ifTikTokVidURL)) {
                                AdCounter.isAdShowing = true;
                                AdCounter.clickCount = 1;
                                AdManager.mainInterstitialAd.e(MainActivity.this);
                                // m clears isAdShowing, runs the search and drops the used ad. o
                                // calls m, so a failed show still searches.
                                AdManager.mainInterstitialAd.c(new android.support.v4.media.a_2() {
                                    @Override
                                    public final void m() {
                                        AdCounter.isAdShowing = false;
                                        performSearch();
                                        AdManager.mainInterstitialAd = null;
                                    }

                                    @Override
                                    public final void o() {
                                        Log.d("TAG", "The ad failed to show.");
                                        m();
                                    }

                                    @Override
                                    public final void q() {
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                            } else {
                                performSearch();
                            }
                        } else {
                            // The search starts before the count changes. At count 2 an
                            // interstitial is loaded if none is held, and then the count goes up
                            // by one.
                            performSearch();
                            int mainShowCount = AdCounter.clickCount;
                            if (mainShowCount == 2) {
                                if (AdManager.mainInterstitialAd == null) {
                                    adManager.loadMainInterstitial();
                                }
                            }
                            mainShowCount++;
                            AdCounter.clickCount = mainShowCount;
                        }
                    }
                }
        }
    }

}
