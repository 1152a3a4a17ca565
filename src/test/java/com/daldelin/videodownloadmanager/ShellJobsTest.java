/*
 * Drives the app shell by building SplashActivity, Onboarding and MainActivity under Robolectric
 * and clicking their views and dialogs as a user would. The covered flows are splash and
 * agreement, onboarding, the disclaimer, home search, site cards, recent pages, settings, back
 * handling, navigation and interstitial pacing. Helpers move the main looper's clock forward after
 * each click so posted and delayed work runs. They read each activity's started intents to see
 * where navigation went, and they seed preferences, the clipboard and the history database. Ad
 * pacing lives in static fields of AdCounter and AdManager, so resetAdState runs before every
 * test. adThatFailsToShow is shared with DownloadJobsTest.
 */
package com.daldelin.videodownloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdCounter;
import app.download.ui.DownloadFragment;
import app.support.LoadingDialog;
import app.ui.AdManager;
import com.daldelin.videodownloadmanager.download_feature.DownloadManager;
import history.HistoryDatabase;
import interstitial.InterstitialAd;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app shell (splash, onboarding, home, settings, navigation, back, ads), from SplashActivity or MainActivity, clicked as a user would. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    /**
     * Robolectric gives each test a fresh application, so preferences, the clipboard and the
     * database start empty.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void resetAdState() {
        // The app keeps its ad pacing in statics, which outlive one test's application.
        AdCounter.clickCount = 1;
        // The last test sets this flag to true itself, and the reset keeps such a value from
        // carrying into the next test.
        AdCounter.isAdShowing = false;
        AdCounter.dismissCount = 0;
        AdManager.mainInterstitialAd = null;
        AdManager.splashInterstitialAd = null;
    }

    private static void idle(long millis) {
        // The clock moves forward by millis and every task due by then runs. Tests use longer
        // spans such as 600, 1000 or 2500 where the code under test waits longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void click(View view) {
        view.performClick();
        idle(100);
    }

    private static void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private MainActivity home() {
        // Accepting the disclaimer first keeps its dialog from covering the home screen.
        prefs("disclaimer").edit().putString("chk_disc", "ok").commit();
        return start(new Intent(app, MainActivity.class));
    }

    private MainActivity start(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(100);
        // Each call removes one started intent, so the loop drains everything the launch started.
        // Later started calls then see only intents from the test's own clicks.
        while (started(main) != null) {
            // drops the notification permission request
        }
        return main;
    }

    /** Builds the MainActivity that main relaunched on its own intent, as the device does for a launch mode that makes a new instance. */
    private MainActivity relaunched(MainActivity main) throws Exception {
        Intent intent = started(main);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // LAUNCH_MULTIPLE makes a new instance on each start, which is why the relaunched intent
        // is built into a second MainActivity.
        assertEquals(ActivityInfo.LAUNCH_MULTIPLE, app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode);
        return start(intent);
    }

    private static String windowUrl(MainActivity main) {
        DownloadFragment window = main.browserFragment.topWindow();
        // Returns null when no browser window is open, and otherwise the "url" argument of the top
        // window.
        return window == null ? null : window.getArguments().getString("url");
    }

    private static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk the queue
        // and return null once it is empty.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void setClip(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("t", text));
    }

    private static void type(MainActivity main, String text) {
        main.searchInput.setText(text);
    }

    /** An interstitial that reports, as the ads library does, that it could not be shown. */
    static InterstitialAd adThatFailsToShow() {
        return new InterstitialAd() {
            @Override
            public void e(Activity activity) {
                // The callback runs from the main looper and not inside the show call, so its
                // effect appears only after the test idles.
                new Handler(Looper.getMainLooper()).post(() -> callback.o());
            }
        };
    }

    private static void toast(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        // Resetting after each check makes the next toast call see only newer toasts, so stale
        // text cannot match.
        ShadowToast.reset();
    }

    // Consent -> ads -> remote config -> splash content, the splash interstitial, then the agreement.
    @Test
    public void splashLeadsThroughAgreementToOnboardingFirstTimeElseHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second is enough for the whole start-up chain and the splash ad's dismissal to
        // finish.
        idle(1000);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progressbar).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.contains_ad).getVisibility());
        assertEquals("", AdCounter.splashInterstitialId);
        // The splash interstitial was shown and dismissed; its dismissal shows the agreement.
        assertEquals(1, AdCounter.dismissCount);
        assertNull(AdManager.splashInterstitialAd);
        assertTrue(splash.dialog.isShowing());
        // The update check found nothing, so no update flow was started.
        assertNull(started(splash));

        // The privacy link opens the policy page with ACTION_VIEW.
        click(splash.dialog.findViewById(R.id.privacy_policy));
        Intent privacy = started(splash);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://privacy.appmaker.example/", privacy.getDataString());

        // On a first run, agreeing finishes the splash and starts Onboarding with the "splash"
        // key.
        click(splash.dialog.findViewById(R.id.agree));
        assertFalse(splash.dialog.isShowing());
        assertTrue(splash.isFinishing());
        Intent next = started(splash);
        assertEquals(Onboarding.class.getName(), next.getComponent().getClassName());
        assertEquals("splash", next.getStringExtra("key"));

        // With onboarding marked as seen, the next splash goes straight to MainActivity after the
        // agreement.
        prefs("onboarding").edit().putString("chk", "ok").commit();
        // A splash interstitial that fails to show still leads to the agreement.
        AdManager.splashInterstitialAd = adThatFailsToShow();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(100);
        assertTrue(again.dialog.isShowing());
        assertFalse(AdCounter.isAdShowing);
        click(again.dialog.findViewById(R.id.agree));
        assertEquals(MainActivity.class.getName(), started(again).getComponent().getClassName());
    }

    // Four slides with dots, Next/Back/Skip/Finish, "seen" stored; home "how to use" opens it again.
    @Test
    public void onboardingSlidesAndStoresThatItWasSeen() {
        Intent fromSplash = new Intent(app, Onboarding.class).putExtra("key", "splash");
        Onboarding onboarding = Robolectric.buildActivity(Onboarding.class, fromSplash).setup().get();
        ViewPager pager = onboarding.findViewById(R.id.slideViewPager);
        LinearLayout dots = onboarding.findViewById(R.id.indicator_layout);
        // The dot for the current slide takes this colour, and the others do not.
        int active = app.getColor(R.color.active);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        assertEquals(active, ((TextView) dots.getChildAt(0)).getCurrentTextColor());

        // Back on the first slide stays on slide 0.
        click(onboarding.findViewById(R.id.backbtn));
        assertEquals(0, pager.getCurrentItem());
        click(onboarding.findViewById(R.id.nextbtn));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(active, ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        assertFalse(active == ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        click(onboarding.findViewById(R.id.backbtn));
        assertEquals(0, pager.getCurrentItem());
        // Three Next clicks from slide 0 reach the last slide, index 3, where the button reads
        // Finish. The seen flag is still unset until it is pressed.
        for (int i = 0; i < 3; i++) {
            click(onboarding.findViewById(R.id.nextbtn));
        }
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Finish", ((TextView) onboarding.findViewById(R.id.nextbtn)).getText().toString());
        assertNull(prefs("onboarding").getString("chk", null));
        click(onboarding.findViewById(R.id.nextbtn));
        assertEquals("ok", prefs("onboarding").getString("chk", null));
        assertEquals(MainActivity.class.getName(), started(onboarding).getComponent().getClassName());
        assertTrue(onboarding.isFinishing());

        prefs("onboarding").edit().clear().commit();
        // With the flag cleared, Skip on any slide stores it and moves on to MainActivity, just as
        // Finish does.
        Onboarding skipped = Robolectric.buildActivity(Onboarding.class, fromSplash).setup().get();
        click(skipped.findViewById(R.id.skipButton));
        assertEquals("ok", prefs("onboarding").getString("chk", null));
        assertEquals(MainActivity.class.getName(), started(skipped).getComponent().getClassName());

        MainActivity main = home();
        click(main.findViewById(R.id.btn_howtouse));
        Intent howTo = started(main);
        assertEquals(Onboarding.class.getName(), howTo.getComponent().getClassName());
        // Opened from home's how-to button, Skip only finishes and starts nothing.
        Onboarding again = Robolectric.buildActivity(Onboarding.class, howTo).setup().get();
        click(again.findViewById(R.id.skipButton));
        assertTrue(again.isFinishing());
        assertNull(started(again));
    }

    // The disclaimer shows on the first run only; Continue stores that it was accepted.
    @Test
    public void disclaimerShowsUntilContinueIsPressed() {
        // No accepted flag is stored yet, so the disclaimer dialog opens on create.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        click(disclaimer, R.id.btncontinue);
        assertFalse(disclaimer.isShowing());
        assertEquals("ok", prefs("disclaimer").getString("chk_disc", null));

        Robolectric.buildActivity(MainActivity.class).setup();
        // After Continue, a second launch opens no dialog, so the latest dialog is still the first
        // one.
        assertSame(disclaimer, ShadowDialog.getLatestDialog());
    }

    // The home search bar.
    @Test
    public void searchBarTypesPastesClearsAndOpensTheBrowserWindow() {
        MainActivity main = home();
        View cancel = main.findViewById(R.id.btn_search_cancel);
        // Typing shows the cancel button, which clears the field and hides itself again.
        type(main, "abc");
        assertEquals(View.VISIBLE, cancel.getVisibility());
        click(cancel);
        assertEquals("", main.searchInput.getText().toString());
        assertEquals(View.GONE, cancel.getVisibility());

        // With an empty clipboard, paste shows a toast and fills nothing.
        click(main.findViewById(R.id.btnpaste));
        toast("Text Not Copied..");
        setClip("https://example.com/clip");
        click(main.findViewById(R.id.btnpaste));
        assertEquals("https://example.com/clip", main.searchInput.getText().toString());

        View search = main.findViewById(R.id.btnsearch);
        type(main, "");
        click(search);
        toast("Please enter some URL");
        // A link from an unsupported site gets a toast and opens no window.
        type(main, "https://www.tiktok.com/@a/video/1");
        click(search);
        toast("Coming Soon...");
        assertNull(windowUrl(main));

        // When the text holds two links, the later one is used and written back into the field, so
        // the result here is the second link.
        type(main, "see https://www.facebook.com/a/videos/1 or https://fb.watch/xyz/ now");
        click(search);
        assertEquals("https://fb.watch/xyz/", main.searchInput.getText().toString());
        assertEquals("https://fb.watch/xyz/", windowUrl(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_content).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.scroll_sites).getVisibility());
        // Text that is no URL is refused, whatever link was searched before.
        type(main, "funny cats");
        click(search);
        toast("Please enter some URL");
        assertEquals("https://fb.watch/xyz/", windowUrl(main));

        type(main, "example.com/video");
        click(search);
        assertEquals("http://example.com/video", windowUrl(main));

        type(main, "funny cats");
        // Plain words sent with the keyboard's Go action become a web search, with the space
        // encoded as %20.
        main.searchInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle(100);
        assertEquals("https://google.com/search?q=funny%20cats", windowUrl(main));
    }

    private Dialog openSite(MainActivity main, int card) {
        // The latest dialog is recorded first, so the checks below prove that the click opened a
        // new one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(main.findViewById(card));
        Dialog site = ShadowDialog.getLatestDialog();
        assertNotSame(before, site);
        assertTrue(site.isShowing());
        return site;
    }

    // Site cards with the URL dialog, and the "coming soon" cards.
    @Test
    public void siteCardDialogChecksTheUrlForItsSite() {
        MainActivity main = home();
        // The card sets the dialog's title and hint text to its site.
        Dialog site = openSite(main, R.id.cv_facebook);
        assertEquals("Facebook", ((TextView) site.findViewById(R.id.tv_tittle_site)).getText().toString());
        assertEquals("Copy url from the Facebook.", ((TextView) site.findViewById(R.id.sub_category_first_text)).getText().toString());
        EditText field = site.findViewById(R.id.et_search_bar_dialog);
        click(site, R.id.btnsearch_dialog);
        toast("Please enter some URL!");

        setClip("https://example.com/v/1");
        click(site, R.id.btnpaste_dialog);
        assertEquals("https://example.com/v/1", field.getText().toString());
        // A link from another site opens a wrong-site alert. "No" closes only the alert, while
        // "Proceed" closes both dialogs and opens the link anyway.
        click(site, R.id.btnsearch_dialog);
        Dialog wrong = ShadowDialog.getLatestDialog();
        assertNotSame(site, wrong);
        assertTrue(wrong.isShowing());
        assertTrue(((TextView) wrong.findViewById(R.id.tv_sub_alert_url)).getText().toString().contains("not a Facebook URL"));
        click(wrong, R.id.btn_no_alert_url);
        assertFalse(wrong.isShowing());
        assertTrue(site.isShowing());
        assertNull(windowUrl(main));
        click(site, R.id.btnsearch_dialog);
        click(wrong, R.id.btn_proceed);
        assertFalse(wrong.isShowing());
        assertFalse(site.isShowing());
        // The scheme is normalised before comparing, so this passes whichever scheme the opened
        // window uses.
        assertEquals("http://example.com/v/1", windowUrl(main).replace("https://", "http://"));

        // A right link for the card goes straight to the browser window (Tumblr was checked as "Tumbler").
        main.resetHome();
        site = openSite(main, R.id.cv_tumbler);
        ((EditText) site.findViewById(R.id.et_search_bar_dialog)).setText("https://www.tumblr.com/a/post/1");
        click(site, R.id.btnsearch_dialog);
        assertFalse(site.isShowing());
        assertEquals("https://www.tumblr.com/a/post/1", windowUrl(main));

        main.resetHome();
        site = openSite(main, R.id.cv_instagram);
        // The dialog's back button closes it and also clears the home search field.
        type(main, "left over");
        click(site, R.id.search_dialog_backbtn);
        assertFalse(site.isShowing());
        assertEquals("", main.searchInput.getText().toString());

        site = openSite(main, R.id.cv_likee);
        // The dialog's download button opens the Downloads screen after a delay that the 600 ms
        // idle covers.
        click(site, R.id.search_dialog_btndownload);
        assertFalse(site.isShowing());
        idle(600);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("Downloads"));

        // The logo opens the site's app when it is installed, else its page.
        site = openSite(main, R.id.cv_dailymotion);
        // The logo asks for confirmation first, and "No" closes that dialog without starting
        // anything.
        click(site, R.id.dialog_goto_platform);
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm, R.id.btnno);
        assertFalse(confirm.isShowing());
        click(site, R.id.dialog_goto_platform);
        confirm = ShadowDialog.getLatestDialog();
        // No app for the site is installed, so "Yes" opens the site's web page.
        click(confirm, R.id.btnYes);
        Intent page = started(main);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.dailymotion.com", page.getDataString());
        assertFalse(confirm.isShowing());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dailymotion.dailymotion");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.dailymotion.dailymotion";
        info.activityInfo.name = "com.dailymotion.Main";
        // Once a launcher activity resolves for the site's package, "Yes" starts that app instead
        // of the page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, info);
        click(site, R.id.dialog_goto_platform);
        click(ShadowDialog.getLatestDialog(), R.id.btnYes);
        assertEquals("com.dailymotion.dailymotion", started(main).getComponent().getPackageName());

        int[] comingSoon = {R.id.cv_twitter, R.id.cv_tiktok, R.id.cv_tedtalk, R.id.cv_snack, R.id.cv_gags,
                R.id.cv_vimeo, R.id.cv_tubidy, R.id.cv_utreon};
        // These cards only show a toast and open no dialog.
        for (int card : comingSoon) {
            Dialog before = ShadowDialog.getLatestDialog();
            click(main.findViewById(card));
            toast("Coming soon...");
            assertSame(before, ShadowDialog.getLatestDialog());
        }
    }

    private void visit(HistoryDatabase db, String title, String link, String time) {
        // The row is inserted straight into the table with bound arguments. The list orders rows
        // by their time strings, newest first.
        db.database.execSQL("INSERT INTO visited_pages (title, link, time) VALUES (?, ?, ?)", new Object[]{title, link, time});
    }

    private TextView rowTitle(MainActivity main, int position) {
        idle(100);
        return main.recentList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.row_history_title);
    }

    private void rowMenu(MainActivity main, int position, int item) {
        click(main.recentList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.row_history_menu));
        // The row menu is a popup window holding a ListView, so the click goes through
        // performItemClick. Item 0 opens the link, item 1 copies it and item 2 deletes the row.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        idle(100);
    }

    // Recent pages on home.
    @Test
    public void recentPagesListNewestFirstWithRowMenuAndClearAll() {
        HistoryDatabase db = new HistoryDatabase(app);
        // The rows are inserted out of order to show that the list sorts them by time and not by
        // insertion.
        visit(db, "Old", "https://old.example/", "2024 01 01 10 00 00 000");
        visit(db, "New", "https://new.example/", "2024 03 01 10 00 00 000");
        visit(db, "Mid", "https://mid.example/", "2024 02 01 10 00 00 000");
        MainActivity main = home();
        assertEquals(View.GONE, main.historyHint.getVisibility());
        assertEquals("New", rowTitle(main, 0).getText().toString());
        assertEquals("Mid", rowTitle(main, 1).getText().toString());
        assertEquals("Old", rowTitle(main, 2).getText().toString());

        // Tapping a row opens its link in a browser window.
        click(main.recentList.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("https://mid.example/", windowUrl(main));
        main.resetHome();

        rowMenu(main, 2, 0);
        assertEquals("https://old.example/", windowUrl(main));
        main.resetHome();
        rowMenu(main, 0, 1);
        toast("Link copied");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://new.example/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Delete removes the row both from the list and from the database.
        rowMenu(main, 0, 2);
        assertEquals(2, main.historyItems.size());
        assertEquals("Mid", rowTitle(main, 0).getText().toString());
        Cursor left = db.database.rawQuery("SELECT link FROM visited_pages WHERE link = ?", new String[]{"https://new.example/"});
        assertEquals(0, left.getCount());
        left.close();

        // Clear-all asks first. "No" keeps both rows, while delete empties the list and the table
        // and shows the hint.
        click(main.findViewById(R.id.btn_delete_history));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        click(confirm, R.id.btnno);
        assertEquals(2, main.historyItems.size());
        click(main.findViewById(R.id.btn_delete_history));
        click(confirm, R.id.btndelete);
        assertFalse(confirm.isShowing());
        assertEquals(0, main.historyItems.size());
        assertEquals(View.VISIBLE, main.historyHint.getVisibility());
        assertEquals(0, DatabaseUtils.queryNumEntries(db.database, "visited_pages"));
        // With the history empty, clear-all only shows a toast.
        click(main.findViewById(R.id.btn_delete_history));
        toast("There is no recent url!");

        // An empty history shows the hint from the start.
        assertEquals(View.VISIBLE, home().historyHint.getVisibility());
    }

    private SettingsFragment settings(MainActivity main) {
        // The gear click adds the Settings fragment under the "Settings" tag.
        click(main.findViewById(R.id.btn_settings));
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag("Settings");
        assertNotNull(settings);
        return settings;
    }

    // Settings.
    @Test
    public void settingsScreenEntries() throws Exception {
        MainActivity main = home();
        View screen = settings(main).getView();
        Switch vibrate = screen.findViewById(R.id.vibrateSwitch);
        // Vibration starts on, and toggling it stores false under the vibrate key in the
        // "settings" preferences.
        assertTrue(vibrate.isChecked());
        click(vibrate);
        assertFalse(prefs("settings").getBoolean(app.getString(R.string.vibrateON), true));
        // The ads personalization entry stays hidden unless GDPR applies.
        assertEquals(View.GONE, screen.findViewById(R.id.ads_personalization).getVisibility());

        click(screen.findViewById(R.id.disclaimer));
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        click(disclaimer, R.id.btncontinue);
        assertFalse(disclaimer.isShowing());

        // At the dialog's default rating the button reads Rate Us and opens the store page.
        click(screen.findViewById(R.id.rateApp));
        Dialog rate = ShadowDialog.getLatestDialog();
        TextView rateButton = rate.findViewById(R.id.ratingBtnSure);
        assertEquals("Rate Us", rateButton.getText().toString());
        click(rateButton);
        assertEquals("https://play.google.com/store/apps/details?id=com.daldelin.videodownloadmanager", started(main).getDataString());
        assertFalse(rate.isShowing());
        click(screen.findViewById(R.id.rateApp));
        rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(2f);
        rateButton = rate.findViewById(R.id.ratingBtnSure);
        assertEquals("Submit your opinion", rateButton.getText().toString());
        click(rateButton);
        Intent feedback = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        click(screen.findViewById(R.id.rateApp));
        rate = ShadowDialog.getLatestDialog();
        // The decline button closes the dialog and starts nothing.
        click(rate, R.id.ratingBtnNot);
        assertFalse(rate.isShowing());
        assertNull(started(main));

        // Share opens a chooser whose text holds the store link to the app's package.
        click(screen.findViewById(R.id.shareApp));
        Intent share = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.daldelin.videodownloadmanager"));
        click(screen.findViewById(R.id.moreApp));
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps"), started(main).getData());

        // The splash agreement dialog is reused here, with its splash-only part hidden.
        click(screen.findViewById(R.id.privacyPolicy));
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertEquals("Privacy and Policy", ((TextView) privacy.findViewById(R.id.tittleuseragreement)).getText().toString());
        assertEquals(View.GONE, privacy.findViewById(R.id.rrsplash).getVisibility());
        click(privacy, R.id.privacy_policy);
        assertEquals("http://privacy.appmaker.example/", started(main).getDataString());
        click(privacy, R.id.agree);
        assertFalse(privacy.isShowing());

        // The settings back button removes the fragment and shows the site cards again.
        click(screen.findViewById(R.id.btn_settings_back));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Settings"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.scroll_sites).getVisibility());

        // The search row's back arrow relaunches home, where the gear opens Settings again.
        settings(main);
        // The relaunch is checked and continued on the new instance, where the gear must still
        // work.
        click(main.findViewById(R.id.btnmainback));
        settings(relaunched(main));

        // Where the consent platform says GDPR applies, the ads personalization entry shows and opens the privacy options.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("IABTCF_gdprApplies", 1).commit();
        // A new home is built so that Settings reads the GDPR flag again.
        MainActivity other = home();
        View screen2 = settings(other).getView();
        assertEquals(View.VISIBLE, screen2.findViewById(R.id.ads_personalization).getVisibility());
        // The toast queue is cleared so the null check proves this click showed no toast.
        ShadowToast.reset();
        click(screen2.findViewById(R.id.ads_personalization));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // Back out of the browser window, settings and downloads; then press back twice to exit.
    @Test
    public void backClosesWindowsAndScreensThenTwiceExits() throws Exception {
        MainActivity main = home();
        type(main, "https://example.com/page");
        click(main.findViewById(R.id.btnsearch));
        assertNotNull(windowUrl(main));
        // Back closes the browser window and also starts MainActivity again, which relaunched
        // checks below.
        main.onBackPressed();
        idle(1000);
        assertNull(windowUrl(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.scroll_sites).getVisibility());
        assertEquals(View.GONE, MainActivity.loadingLayout.getVisibility());
        main = relaunched(main);

        settings(main);
        main.onBackPressed();
        idle(100);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Settings"));

        // Downloads, Settings from the bottom bar over it and back, then Downloads again: back leaves it.
        click(main.findViewById(R.id.nav_custom_download));
        // bottomNav is a static field of MainActivity, set by the latest instance.
        MainActivity.bottomNav.setSelectedItemId(R.id.navigation_settings);
        idle(100);
        main.onBackPressed();
        idle(100);
        click(main.findViewById(R.id.nav_custom_download));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("Downloads"));
        main.onBackPressed();
        idle(1000);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Downloads"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.scroll_sites).getVisibility());
        main = relaunched(main);

        // The first back press only shows the press-again toast. After the 2500 ms wait that press
        // has lapsed, so it takes two more quick presses to finish.
        main.onBackPressed();
        toast(app.getString(R.string.press_again_to_exit));
        assertFalse(main.isFinishing());
        idle(2500);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // Opened from a link, back exits, but asks first while a download runs; back from Downloads stays in the app.
    @Test
    public void backAsksBeforeExitWhileADownloadRuns() {
        prefs("disclaimer").edit().putString("chk_disc", "ok").commit();
        // A VIEW intent with a link opens it straight away in a browser window.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/v"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        idle(100);
        assertEquals("https://example.com/v", windowUrl(main));
        // Once the download service is reported as running, back asks before exiting.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DownloadManager.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Continue closes the dialog and keeps the activity, and exit finishes it.
        click(exit, R.id.btncontinueoutside);
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        click(exit, R.id.btnexitoutside);
        assertTrue(main.isFinishing());

        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.emptyList());
        // This is a new instance, with no service running.
        MainActivity idleMain = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // Back from Downloads goes back to the app, not out of it.
        click(idleMain.findViewById(R.id.nav_custom_download));
        // Back from Downloads returns to the app. Only the next back finishes the activity,
        // because it was opened from a link.
        idleMain.onBackPressed();
        idle(1000);
        assertNull(idleMain.getSupportFragmentManager().findFragmentByTag("Downloads"));
        assertFalse(idleMain.isFinishing());
        idleMain.onBackPressed();
        assertTrue(idleMain.isFinishing());
    }

    // Top bar, bottom navigation and the custom bottom "download" entry.
    @Test
    public void topBarAndBottomNavigationOpenSettingsAndDownloads() throws Exception {
        MainActivity main = home();
        Toolbar bar = main.findViewById(R.id.topAppBar);
        // performIdentifierAction returns true when the menu item was handled, and here it opens
        // Downloads.
        assertTrue(bar.getMenu().performIdentifierAction(R.id.action_downloads, 0));
        idle(100);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("Downloads"));
        main.onBackPressed();
        idle(1000);
        main = relaunched(main);
        bar = main.findViewById(R.id.topAppBar);

        click(main.findViewById(R.id.nav_custom_download));
        idle(600);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("Downloads"));
        assertEquals(View.GONE, MainActivity.loadingLayout.getVisibility());
        MainActivity.bottomNav.setSelectedItemId(R.id.navigation_settings);
        idle(100);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("Settings"));
        // Settings opened from the bottom bar, yet the selected item stays on Home.
        assertEquals(R.id.navigation_home, MainActivity.bottomNav.getSelectedItemId());
        main.onBackPressed();
        idle(100);

        // Downloads again after Settings was over it: bottom Home leaves it.
        click(main.findViewById(R.id.nav_custom_download));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("Downloads"));
        // Selecting Home while Downloads is open closes it and shows the site cards.
        MainActivity.bottomNav.setSelectedItemId(R.id.navigation_home);
        idle(100);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Downloads"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.scroll_sites).getVisibility());

        // Each ImageButton child of the toolbar is clicked, and one of them has to open Settings.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                click(bar.getChildAt(i));
            }
        }
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("Settings"));
    }

    // An interstitial before every third search or site dialog; the action runs after the ad closes or fails to show.
    @Test
    public void interstitialShowsEveryThirdActionAndTheActionRunsAfterIt() {
        MainActivity main = home();
        // Home preloads the main interstitial.
        assertNotNull(AdManager.mainInterstitialAd);
        View search = main.findViewById(R.id.btnsearch);
        // With the count at 0, the next search shows the ad first. The window opens only after the
        // looper idles, the ad is used up and the count becomes 1.
        AdCounter.clickCount = 0;
        type(main, "https://example.com/1");
        search.performClick();
        assertTrue(AdCounter.isAdShowing);
        assertNull(windowUrl(main));
        idle(100);
        assertEquals("https://example.com/1", windowUrl(main));
        assertNull(AdManager.mainInterstitialAd);
        assertEquals(1, AdCounter.clickCount);

        type(main, "https://example.com/2");
        click(search);
        assertEquals("https://example.com/2", windowUrl(main));
        type(main, "https://example.com/3");
        // The third action takes the count to 3 and loads a fresh ad.
        click(search);
        // The third action preloads the next ad.
        assertEquals(3, AdCounter.clickCount);
        assertNotNull(AdManager.mainInterstitialAd);

        main.resetHome();
        Dialog before = ShadowDialog.getLatestDialog();
        // At a count of 3 the card shows the ad before the dialog, so no dialog appears until the
        // looper idles. The count then restarts at 1.
        main.findViewById(R.id.cv_facebook).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, AdCounter.clickCount);

        // An ad that fails to show lets the action run all the same.
        ShadowDialog.getLatestDialog().dismiss();
        main.resetHome();
        // A failing ad is cleared and the site dialog still opens, and a failing ad before a
        // search still lets the link open.
        AdCounter.clickCount = 3;
        AdManager.mainInterstitialAd = adThatFailsToShow();
        openSite(main, R.id.cv_instagram).dismiss();
        assertFalse(AdCounter.isAdShowing);
        assertNull(AdManager.mainInterstitialAd);
        AdCounter.clickCount = 3;
        AdManager.mainInterstitialAd = adThatFailsToShow();
        type(main, "https://example.com/4");
        click(search);
        assertEquals("https://example.com/4", windowUrl(main));
    }

    // The app-open ad on return to the app, not over the splash or another ad; the review request fails and stores nothing;
    // declined notifications are not asked for again.
    @Test
    public void appOpenAdOnReturnAndReviewRequestFails() {
        prefs("disclaimer").edit().putString("chk_disc", "ok").commit();
        // The user declined notifications before: they are not asked again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle(100);
        // Because the user declined before, no notification permission request is made.
        assertNull(shadowOf(main).getLastRequestedPermission());
        // The review request fails, so no review info is kept and nothing is stored under
        // "app_review".
        assertNull(main.reviewInfo);
        assertNull(prefs("app_review").getString("chk_review", null));

        Dialog before = ShadowDialog.getLatestDialog();
        // Stopping and restarting the activity stands for a return from the background, which
        // shows a loading dialog that closes within 300 ms.
        controller.pause().stop();
        controller.start().resume();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotSame(before, loading);
        assertTrue(loading instanceof LoadingDialog);
        assertTrue(loading.isShowing());
        idle(300);
        assertFalse(loading.isShowing());
        assertFalse(AdCounter.isAdShowing);

        // While an ad is already showing, returning to the app opens no new dialog.
        AdCounter.isAdShowing = true;
        controller.pause().stop();
        controller.start().resume();
        assertSame(loading, ShadowDialog.getLatestDialog());
    }
}
